package app.shape;

/** A rounded corner. A radius of -1 means that the treatment sets no corner size. */
public class RoundedCornerTreatment extends CornerTreatment {
    float radius = -1;

    public RoundedCornerTreatment() {
    }

    public RoundedCornerTreatment(float radius) {
        this.radius = radius;
    }
}
