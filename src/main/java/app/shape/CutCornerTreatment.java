package app.shape;

/** A cut corner. A radius of -1 means that the treatment sets no corner size. */
public class CutCornerTreatment extends CornerTreatment {
    float radius = -1;

    public CutCornerTreatment() {
    }

    public CutCornerTreatment(float radius) {
        this.radius = radius;
    }
}
