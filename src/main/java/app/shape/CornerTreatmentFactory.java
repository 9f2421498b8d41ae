/*
 * Maps a cornerFamily value to a new corner treatment: 1 gives a cut corner and any other value a
 * rounded one. Edges default to the plain straight treatment.
 */
package app.shape;

/** Makes the treatments for the cornerFamily values: rounded 0, cut 1. */
public class CornerTreatmentFactory {
    static final int CUT = 1;

    static CornerTreatment createDefaultCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }

    static CornerTreatment getCornerTreatment(int cornerFamily) {
        return cornerFamily == CUT ? new CutCornerTreatment() : createDefaultCornerTreatment();
    }
}
