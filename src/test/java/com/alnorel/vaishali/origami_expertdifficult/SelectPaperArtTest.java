/*
 * Tests the section picker, SelectPaperArt, opened the way the app opens it, from Welcome_screen's
 * Start button. openPicker reuses the intent that Welcome_screen really started, and it skips
 * setup's later steps so that posted work such as the banner load stays queued until a test drains
 * the looper. The tests check the section buttons, the number each one stores under "p" in prefs
 * "s", the share chooser, the ways back to Welcome_screen, and the banner that appears only when
 * ads are on.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectPaperArtTest {

    /** Opens the picker as the app does (Welcome_screen's Start), without running its posted work yet. */
    private static SelectPaperArt openPicker() {
        // Welcome_screen builds the picker's intent, so any extras it adds reach the picker
        // exactly as in the app.
        Welcome_screen welcome = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        welcome.findViewById(R.id.btnPlay).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Only create, start and resume are run; with Robolectric's paused main looper, the posted
        // work stays queued until a test idles it.
        return Robolectric.buildActivity(SelectPaperArt.class, next).create().start().resume().get();
    }

    private static String clickAndGetStarted(SelectPaperArt picker, int id) {
        picker.findViewById(id).performClick();
        // Returns the class name of the activity that the click started.
        return shadowOf(picker).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachSectionStoresItsNumberAndOpensItsScreen() {
        SelectPaperArt picker = openPicker();
        SharedPreferences s = picker.getSharedPreferences("s", 0);
        // ids[i] opens screens[i] and stores i + 1 under "p": easy 1, medium 2, expert 3, about 4.
        int[] ids = {R.id.easyLayout, R.id.mediumLayout, R.id.expertLayout, R.id.aboutLayout};
        Class<?>[] screens = {EasyPaperArt.class, MediumPaperArt.class, MainActivity.class, Aboutus.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(picker, ids[i]));
            assertEquals(i + 1, s.getInt("p", 0));
        }
    }

    @Test
    public void shareSendsTheStoreLinkAndBackReturnsToWelcome() {
        SelectPaperArt picker = openPicker();
        // Share wraps an ACTION_SEND text intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        picker.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Hey! I recommend this App for Amazing Paper Art and Origami Designing."));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.paperapps.PaperArtOrigamiExpert"));

        // The back-to-contact button and the system back both start Welcome_screen.
        assertEquals(Welcome_screen.class.getName(), clickAndGetStarted(picker, R.id.addbackcontact));
        picker.onBackPressed();
        assertEquals(Welcome_screen.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsAfterLoadOnlyWhenAdsAreOn() {
        View banner = openPicker().findViewById(R.id.financial_skill_ad);
        // The banner stays hidden until the queued load work runs on the looper.
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With "check" false, a fresh picker keeps its banner hidden even after the looper is
        // drained.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        View noBanner = openPicker().findViewById(R.id.financial_skill_ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noBanner.getVisibility());
    }
}
