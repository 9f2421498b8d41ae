package app.shape;

/** How an edge of a shape is drawn; this plain one is a straight line. */
public class EdgeTreatment {
}
