package util;

import java.util.ResourceBundle;

/** Releases memory between the pages of an image-heavy screen. */
public class StepHelper {
    public void reset() {
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }
}
