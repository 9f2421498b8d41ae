/*
 * Tests Welcome_screen, the first screen. The tests cover its Application type and HTML terms
 * text, the Start button that opens SelectPaperArt, the confirmation dialog shared by the Exit
 * button and system back, and the timing of consent, the countdown and the app-open ad. The timing
 * test reads logs under the tags "Abc" and "AppOpenAdManager" while advancing Robolectric's
 * main-looper clock in set steps, so it depends on the paused looper running posted work only when
 * it is idled.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    private static Object appOpenLog() {
        // Returned as Object because the callers only compare it with assertEquals against a List.
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void welcomeScreenStartsFromTheManifestAndShowsTheTerms() {
        // The startup initializers are run first, as they would be when the app starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Welcome_screen activity = Robolectric.buildActivity(Welcome_screen.class).setup().get();

        // The Application class is the one the manifest names, so the app-open ad manager is live
        // for these tests.
        assertTrue(activity.getApplication() instanceof OpenAdsActivity);
        TextView terms = activity.findViewById(R.id.textView);
        // The terms are stored as HTML; the rendered plain text is compared because the view's
        // text also carries spans.
        String expected = Html.fromHtml(activity.getString(R.string.terms_txt), Html.FROM_HTML_MODE_LEGACY).toString();
        assertEquals(expected, terms.getText().toString());
        // This guards against a match of two empty strings.
        assertTrue(expected.length() > 0);
    }

    @Test
    public void startOpensThePicker() {
        Welcome_screen welcome = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        welcome.findViewById(R.id.btnPlay).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectPaperArt.class.getName(), next.getComponent().getClassName());
        SelectPaperArt picker = Robolectric.buildActivity(SelectPaperArt.class, next).setup().get();
        assertFalse(picker.isFinishing());
    }

    @Test
    public void exitAndBackAskBeforeClosingTheApp() {
        Welcome_screen welcome = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        welcome.findViewById(R.id.btnExit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You really want to Exit?", shadowOf(exit).getMessage().toString());
        // The negative button closes the dialog and leaves the screen open.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(welcome.isFinishing());

        // Back builds a new dialog with the same question instead of reusing the earlier one.
        welcome.onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(exit, back);
        assertEquals("You really want to Exit?", shadowOf(back).getMessage().toString());
        // The positive button finishes the screen.
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void consentStartsAdsAndTheAppOpenAdComesThreeSecondsLater() {
        // Ads off: consent still runs, but no countdown and no app-open ad.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        // Only create runs; idling for 4 seconds passes the 3-second mark, and with ads off
        // nothing is logged under either tag.
        Robolectric.buildActivity(Welcome_screen.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ShadowLog.getLogsForTag("Abc").isEmpty());
        assertEquals(Arrays.asList(), appOpenLog());

        RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0).edit().putBoolean("check", true).commit();
        Robolectric.buildActivity(Welcome_screen.class).create();
        // Nothing is logged before the looper runs, so the countdown starts only after the consent
        // step posted from create.
        assertTrue(ShadowLog.getLogsForTag("Abc").isEmpty()); // the countdown waits for consent
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("Abc").isEmpty());
        // After 2 more seconds there is still no ad request; the next second reaches 3 seconds,
        // when the request finds no ad ready and starts loading one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(), appOpenLog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("The app open ad is not ready yet.", "onAdLoaded."), appOpenLog());
    }
}
