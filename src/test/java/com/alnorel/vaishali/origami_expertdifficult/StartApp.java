/*
 * Launches the app the way Android does: it brings up the manifest's Application, runs
 * androidx.startup's provider, resolves the launcher activity from the manifest and sets it up. It
 * then draws the activity's window into a bitmap and saves it as target/start.png. It asserts
 * nothing, and the native graphics mode together with a fixed screen qualifier make the picture
 * come from real rendering at a known size.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.startup.InitializationProvider;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app as Android does (the manifest's Application, androidx.startup's
 * provider, then the manifest's launcher activity) and writes its first screen to target/start.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Running the provider runs the androidx.startup initializers, as the platform does when
        // the process starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The launch intent comes from the manifest's launcher entry, so the activity class is
        // read from it instead of being named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view at the configured size: 360x640dp at xhdpi
        // (2 pixels per dp) gives 720x1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory; for PNG, which is lossless, the quality
        // of 100 has no effect.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + app.getClass().getName() + " and " + launcher.getName()
                + "; its first screen is in target/start.png");
    }
}
