/*
 * Runs Medium_StepByStep pages under Robolectric by starting the screen directly with a "key"
 * page, and idles the main looper after each click so posted work lands before the checks. State
 * is kept in statics and preferences: SelectPaperArt's countdown fields,
 * Medium_StepByStep.showAds, "payment" check, and the "MyPref" values "key" (the stage) and
 * "key1". @Before and @After clear the statics and the billing hook. The tests cover the rows and
 * banner each of the 84 pages shows, the stage cycle that leads to a dialog, the countdown on
 * back, and the buy flow.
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

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Medium section's step screen (Medium_StepByStep, 84 pages) and its remove-ads purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class MediumStepByStepTest {
    /**
     * adsName is visible only on these pages and hidden on every other. Page 0 is not listed, so
     * it shows no banner.
     */
    private static final List<Integer> BANNER_PAGES = Arrays.asList(1, 2, 4, 9, 11, 12, 14, 18, 19, 20, 25, 26,
            31, 34, 40, 42, 43, 44, 47, 49, 50, 51, 64, 68, 69, 70, 72, 76, 80, 82);
    /**
     * ROWS[i] pairs with IMAGES[i], since row i+1 holds step image i+1, so both arrays must keep
     * the same order.
     */
    private static final int[] ROWS = {R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5, R.id.row6,
            R.id.row7, R.id.row8};
    private static final int[] IMAGES = {R.id.stepByImage1, R.id.stepByImage2, R.id.stepByImage3,
            R.id.stepByImage4, R.id.stepByImage5, R.id.stepByImage6, R.id.stepByImage7, R.id.stepByImage8};

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Started directly instead of through the section screen, so the page comes only from the
     * extra.
     */
    private static Medium_StepByStep open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Medium_StepByStep.class).putExtra("key", page);
        return Robolectric.buildActivity(Medium_StepByStep.class, intent).setup().get();
    }

    /**
     * Idling after the click runs whatever the click posted, such as the dialog or the billing
     * callbacks.
     */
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

    private static ImageView image(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.stepByTitle)).getText().toString();
    }

    /**
     * Returns -1 when nothing is stored, which keeps "never set" apart from 0.
     */
    private static int stage() {
        return prefs("MyPref").getInt("key", -1);
    }

    @Before
    public void resetStatics() {
        // Statics can outlive a single test, so the countdown state and the billing hook are reset
        // before each one.
        SelectPaperArt.secondsLeft = 0L;
        SelectPaperArt.countDownTimer = null;
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    @After
    public void stopCountdown() {
        // Cancelling keeps a countdown that a back click started from running on into the next
        // test.
        if (SelectPaperArt.countDownTimer != null) SelectPaperArt.countDownTimer.cancel();
        SelectPaperArt.secondsLeft = 0L;
    }

    @Test
    public void everyPageShowsItsStepsPagesWrapAndTheBannerIsOnlyOutsideTheList() {
        prefs("MyPref").edit().putInt("key", 6).commit(); // past the dialog cycle
        Medium_StepByStep a = open(0);
        assertEquals("Flower ", title(a));
        // getCreatedFromResId tells which resource the drawable came from.
        assertEquals(R.drawable.flower2, shadowOf(image(a, R.id.stepByImage2).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(a, R.id.row3));
        assertEquals(View.GONE, visibility(a, R.id.adsName));

        // Previous from page 0 wraps to 83, the same page the loop below ends on.
        click(a.findViewById(R.id.previousStep));
        assertEquals("Duck Fly ", title(a));
        assertEquals(R.drawable.origami_duck_flying3,
                shadowOf(image(a, R.id.stepByImage3).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(a, R.id.row4));

        // From 83 "next" wraps to 0 and then visits every page: a row is shown exactly when this
        // page put an image in it, and the banner only on the pages outside the list.
        for (int page = 0; page <= 83; page++) {
            // Clearing every image first means any drawable found after the click came from this
            // page and not the one before.
            for (int img : IMAGES) image(a, img).setImageDrawable(null);
            click(a.findViewById(R.id.nextStep));
            for (int i = 0; i < ROWS.length; i++) {
                assertEquals("page " + page + " row " + (i + 1), image(a, IMAGES[i]).getDrawable() != null,
                        visibility(a, ROWS[i]) == View.VISIBLE);
            }
            assertEquals("page " + page, BANNER_PAGES.contains(page), visibility(a, R.id.adsName) == View.VISIBLE);
        }
        // 84 next clicks from page 83 come back to 83.
        assertEquals("Duck Fly ", title(a));

        // Page 1 is in BANNER_PAGES, so both the banner name and its layout show.
        Medium_StepByStep b = open(1);
        assertEquals(View.VISIBLE, visibility(b, R.id.adsName));
        assertEquals(View.VISIBLE, visibility(b, R.id.adLL));
    }

    @Test
    public void stageCountsToThreeThenTheDialogRunsTheReviewThenSendsToTheStore() {
        Medium_StepByStep a = open(0);
        // Next, previous, next from stage 0 give 1, 2 and 3, moving 0 to 1 to 0 to 1, so page 1 is
        // Trooper Helmet.
        click(a.findViewById(R.id.nextStep));
        assertEquals(1, stage());
        click(a.findViewById(R.id.previousStep));
        assertEquals(2, stage());
        click(a.findViewById(R.id.nextStep));
        assertEquals(3, stage());
        assertEquals("Trooper Helmet ", title(a));

        // At stage 3, next shows the dialog instead of moving, so the title stays.
        click(a.findViewById(R.id.nextStep));
        assertTrue(dialog().isShowing());
        assertEquals("Trooper Helmet ", title(a));
        click(dialog().findViewById(R.id.premium));
        assertEquals(3, prefs("MyPref").getInt("key1", 0));
        assertFalse(dialog().isShowing());

        // After premium the move goes ahead to page 2, and the stage count starts again at 1.
        click(a.findViewById(R.id.nextStep));
        assertEquals("Lily ", title(a));
        assertEquals(1, stage());

        prefs("MyPref").edit().putInt("key", 3).commit();
        Medium_StepByStep b = open(0);
        // This second premium click in the test comes after key1 was stored as 3. It opens the
        // store page, writes stage 6, and finishes.
        click(b.findViewById(R.id.nextStep));
        click(dialog().findViewById(R.id.premium));
        Intent store = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.SendGroupSMS.PaperArtOrigamiExpert",
                store.getDataString());
        // 6 is the value the first test stores to be past the dialog cycle.
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void stageThreeDialogResetsToZeroOrExitsWithSix() {
        prefs("MyPref").edit().putInt("key", 3).commit();
        Medium_StepByStep a = open(0);
        click(a.findViewById(R.id.nextStep));
        // reset sets the stage to 0, closes the dialog, and keeps the screen open.
        click(dialog().findViewById(R.id.reset));
        assertEquals(0, stage());
        assertFalse(dialog().isShowing());
        assertFalse(a.isFinishing());

        prefs("MyPref").edit().putInt("key", 3).commit();
        Medium_StepByStep b = open(0);
        // At stage 3, back also shows the dialog instead of leaving.
        click(b.findViewById(R.id.backButton));
        assertTrue(dialog().isShowing());
        assertFalse(b.isFinishing());
        // exit writes stage 6 and finishes.
        click(dialog().findViewById(R.id.exitStepByStep));
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialAndStartsTheCountdownOnlyWithAdsOn() {
        // With check false, back only finishes and creates no countdown.
        prefs("payment").edit().putBoolean("check", false).commit();
        Medium_StepByStep noAds = open(0);
        click(noAds.findViewById(R.id.backButton));
        assertTrue(noAds.isFinishing());
        assertNull(SelectPaperArt.countDownTimer);

        prefs("payment").edit().putBoolean("check", true).commit();
        Medium_StepByStep a = open(0);
        // With ads on, back creates SelectPaperArt's countdown with time left, then finishes.
        click(a.findViewById(R.id.backButton));
        assertNotNull(SelectPaperArt.countDownTimer);
        assertTrue(SelectPaperArt.secondsLeft > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyButtonWritesCheckFalseOnlyForAPurchaseOrAnOwnedItem() {
        Medium_StepByStep a = open(5);
        // The hook is USER_CANCELED from @Before, so this first click writes nothing and the
        // screen stays.
        click(a.findViewById(R.id.workbtn));
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());

        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.OK);
        // An OK answer writes check false, turns showAds off, and starts the screen again on the
        // same page 5.
        click(a.findViewById(R.id.workbtn));
        assertFalse(prefs("payment").getBoolean("check", true));
        assertFalse(Medium_StepByStep.showAds);
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(Medium_StepByStep.class.getName(), again.getComponent().getClassName());
        assertEquals(5, again.getIntExtra("key", -1));

        prefs("payment").edit().putBoolean("check", true).commit();
        Medium_StepByStep b = open(0);
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        // An owned item writes check false too.
        click(b.findViewById(R.id.workbtn));
        assertFalse(prefs("payment").getBoolean("check", true));
    }
}
