package common;

import java.util.ResourceBundle;

/** Releases memory when an image-heavy screen is left. */
public class ExitHelper {
    public void onExit() {
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }
}
