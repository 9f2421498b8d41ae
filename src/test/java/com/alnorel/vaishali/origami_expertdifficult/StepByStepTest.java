/*
 * Tests the Easy section's step screen, StepByStep, in the same way as the Expert screen's tests.
 * The tests cover titles and step images by resource id, wrap-around in both directions, the
 * banner on list-outside pages, the stage counter and its rating dialog with its premium, reset
 * and exit buttons, the back-button interstitial countdown, and the stop-ads purchase. The helpers
 * drain the main looper after clicks, and the static countdown and billing answer are reset around
 * each test.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Easy section's step screen (StepByStep, 104 pages) and its remove-ads purchase. Each page
 * change runs System.gc(), so tests navigate little.
 */
@RunWith(RobolectricTestRunner.class)
public class StepByStepTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static StepByStep open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepByStep.class).putExtra("key", page);
        // The page goes in the "key" extra; setup() runs the whole lifecycle up to visible.
        return Robolectric.buildActivity(StepByStep.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static int image(Activity a, int id) {
        // Returns the drawable resource the ImageView was filled from, so images are compared by
        // id and not by their pixels.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static int stage() {
        // The stage counter in "MyPref"; -1 when it was never written.
        return prefs("MyPref").getInt("key", -1);
    }

    @Before
    public void resetStatics() {
        // Countdown fields are static in SelectPaperArt and survive between tests, so they are
        // cleared; billing answers USER_CANCELED unless a test scripts another answer.
        SelectPaperArt.secondsLeft = 0L;
        SelectPaperArt.countDownTimer = null;
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    @After
    public void stopCountdown() {
        // A timer left running would tick into the next test.
        if (SelectPaperArt.countDownTimer != null) SelectPaperArt.countDownTimer.cancel();
        SelectPaperArt.secondsLeft = 0L;
    }

    @Test
    public void pagesShowTheirStepsWrapAroundAndShowTheBannerOnlyOutsideTheList() {
        prefs("MyPref").edit().putInt("key", 6).commit(); // past the dialog cycle
        // Page 0 fills three sections, so lay_4 and lay_5 are hidden, and it shows no banner.
        StepByStep a = open(0);
        assertEquals("Gorilla", title(a));
        assertEquals(R.drawable.gorilla_1, image(a, R.id.img1));
        assertEquals(R.drawable.gorilla_3, image(a, R.id.img3));
        assertEquals(View.GONE, visibility(a, R.id.lay_4));
        assertEquals(View.GONE, visibility(a, R.id.lay_5));
        assertEquals(View.GONE, visibility(a, R.id.adContainer2));

        // Prev from page 0 wraps to the last page, which fills only two sections, so lay_3 is
        // hidden.
        click(a.findViewById(R.id.prev));
        assertEquals("Tadpole", title(a));
        assertEquals(R.drawable.tadpole_2, image(a, R.id.img2));
        assertEquals(View.GONE, visibility(a, R.id.lay_3));

        // Coming back shows lay_3 again, which proves that each page sets every section's
        // visibility and does not keep the previous page's state.
        click(a.findViewById(R.id.next));
        assertEquals("Gorilla", title(a));
        assertEquals(View.VISIBLE, visibility(a, R.id.lay_3));
        assertEquals(View.GONE, visibility(a, R.id.lay_4));

        // Page 9 shows the banner; page 8 hides it and page 9 shows it again, so the banner
        // follows the page and not the path taken.
        StepByStep b = open(9);
        assertEquals(View.VISIBLE, visibility(b, R.id.adContainer2));
        assertEquals(View.VISIBLE, visibility(b, R.id.adLayout2));
        click(b.findViewById(R.id.prev));
        assertEquals(View.GONE, visibility(b, R.id.adContainer2));
        click(b.findViewById(R.id.next));
        assertEquals(View.VISIBLE, visibility(b, R.id.adContainer2));
    }

    @Test
    public void stageCountsToThreeThenTheDialogRunsTheReviewThenSendsToTheStore() {
        // Each page change moves the stage up by one in either direction, reaching 3 after three
        // clicks.
        StepByStep a = open(0);
        click(a.findViewById(R.id.next));
        assertEquals(1, stage());
        click(a.findViewById(R.id.prev));
        assertEquals(2, stage());
        click(a.findViewById(R.id.next));
        assertEquals(3, stage());
        assertEquals("Frog", title(a));

        // At stage 3, next opens the dialog instead of moving; the first premium click only stores
        // 3 under "key1" and closes it.
        click(a.findViewById(R.id.next));
        assertTrue(dialog().isShowing());
        assertEquals("Frog", title(a));
        click(dialog().findViewById(R.id.premium));
        assertEquals(3, prefs("MyPref").getInt("key1", 0));
        assertFalse(dialog().isShowing());

        // The next click then moves the page and starts the stage again at 1.
        click(a.findViewById(R.id.next));
        assertEquals("CAR", title(a));
        assertEquals(1, stage());

        // With "key1" already 3, premium opens the store listing, stores 6 and finishes.
        prefs("MyPref").edit().putInt("key", 3).commit();
        StepByStep b = open(0);
        click(b.findViewById(R.id.next));
        click(dialog().findViewById(R.id.premium));
        Intent store = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.SendGroupSMS.PaperArtOrigamiExpert",
                store.getDataString());
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void stageThreeDialogResetsToZeroOrExitsWithSix() {
        prefs("MyPref").edit().putInt("key", 3).commit();
        StepByStep a = open(0);
        click(a.findViewById(R.id.next));
        // Reset puts the stage back to 0 and keeps the screen open.
        click(dialog().findViewById(R.id.reset));
        assertEquals(0, stage());
        assertFalse(dialog().isShowing());
        assertFalse(a.isFinishing());

        prefs("MyPref").edit().putInt("key", 3).commit();
        StepByStep b = open(0);
        // At stage 3, back opens the dialog instead of leaving; exitStepByStep stores 6 and
        // finishes.
        click(b.findViewById(R.id.back_button));
        assertTrue(dialog().isShowing());
        assertFalse(b.isFinishing());
        click(dialog().findViewById(R.id.exitStepByStep));
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialAndStartsTheCountdownOnlyWithAdsOn() {
        // With ads off, back finishes without creating a countdown.
        prefs("payment").edit().putBoolean("check", false).commit();
        StepByStep noAds = open(0);
        click(noAds.findViewById(R.id.back_button));
        assertTrue(noAds.isFinishing());
        assertNull(SelectPaperArt.countDownTimer);

        prefs("payment").edit().putBoolean("check", true).commit();
        StepByStep a = open(0);
        // With ads on, back starts the static countdown with time left and finishes.
        click(a.findViewById(R.id.back_button));
        assertNotNull(SelectPaperArt.countDownTimer);
        assertTrue(SelectPaperArt.secondsLeft > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void stopAdsWritesCheckFalseOnlyForAPurchaseOrAnOwnedItem() {
        StepByStep a = open(0);
        // The default USER_CANCELED answer leaves "check" untouched and the screen open.
        click(a.findViewById(R.id.stop_button));
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());

        // An OK purchase writes "check" false, clears the static showAds, finishes and starts
        // MainActivity.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.OK);
        click(a.findViewById(R.id.stop_button));
        assertFalse(prefs("payment").getBoolean("check", true));
        assertFalse(StepByStep.showAds);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        prefs("payment").edit().putBoolean("check", true).commit();
        StepByStep b = open(0);
        // ITEM_ALREADY_OWNED also writes "check" false.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        click(b.findViewById(R.id.stop_button));
        assertFalse(prefs("payment").getBoolean("check", true));
    }
}
