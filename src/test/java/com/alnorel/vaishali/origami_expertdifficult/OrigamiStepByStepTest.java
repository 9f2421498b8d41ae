/*
 * Tests the Expert section's step screen, Origami_step_by_step, through Robolectric. The tests
 * cover page contents and wrap-around, the per-page visited flags in "MyPref2", the banner pages,
 * the rating dialog driven by the stage counter "key" in "MyPref", the back-button interstitial
 * countdown kept in SelectPaperArt's statics, and the remove-ads purchase. Every click drains the
 * main looper so that its effects are visible before the asserts. Static state and the scripted
 * BillingClient answer are reset before each test, and the countdown is cancelled after each test.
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
import java.util.Collections;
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
 * The Expert section's step screen (Origami_step_by_step, 64 pages) and its remove-ads purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class OrigamiStepByStepTest {
    /**
     * These are the 0-based pages whose layout shows the banner container adContainer2; every
     * other page must hide it.
     */
    private static final List<Integer> BANNER_PAGES = Arrays.asList(2, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 21, 22,
            31, 39, 44, 45, 46, 47, 58, 59, 61, 62, 63);
    /**
     * SECTIONS[i] is the layout that holds IMAGES[i]; the page loop pairs them by index.
     */
    private static final int[] SECTIONS = {R.id.lay_1, R.id.lay_2, R.id.lay_3, R.id.lay_4, R.id.lay_5, R.id.lay_6,
            R.id.lay_7, R.id.lay_8, R.id.lay_9, R.id.lay_10};
    private static final int[] IMAGES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6,
            R.id.img7, R.id.img8, R.id.img9, R.id.img10};

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * The page index goes in the "key" extra; setup() runs the whole create, start, resume and
     * visible sequence.
     */
    private static Origami_step_by_step open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Origami_step_by_step.class).putExtra("key", page);
        return Robolectric.buildActivity(Origami_step_by_step.class, intent).setup().get();
    }

    /**
     * Dialogs, page changes and preference writes that follow a click can be posted, so the looper
     * is drained before anything is checked.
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
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Reads the stage counter; -1 means it was never written, which keeps "absent" apart from 0.
     */
    private static int stage() {
        return prefs("MyPref").getInt("key", -1);
    }

    /**
     * SelectPaperArt's countdown fields are static and outlive an activity, so they are cleared
     * here; the scripted billing answer defaults to USER_CANCELED so that a purchase click buys
     * nothing unless the test says otherwise.
     */
    @Before
    public void resetStatics() {
        SelectPaperArt.secondsLeft = 0L;
        SelectPaperArt.countDownTimer = null;
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    @After
    public void stopCountdown() {
        // A running timer would keep ticking into the next test, so it is cancelled here.
        if (SelectPaperArt.countDownTimer != null) SelectPaperArt.countDownTimer.cancel();
        SelectPaperArt.secondsLeft = 0L;
    }

    @Test
    public void everyPageShowsItsStepsSetsItsVisitedFlagWrapsAndHasTheBannerOnlyOutsideTheList() {
        prefs("MyPref").edit().putInt("key", 6).commit(); // past the dialog cycle
        // Page 0 shows only three sections, so lay_4 is hidden; no banner is shown and only
        // "flag1" is stored, because page n stores "flag" + (n + 1).
        Origami_step_by_step a = open(0);
        assertEquals(a.getString(R.string.title_layer_basemodel_1), title(a));
        assertEquals(R.drawable.i_layer_basemodel_3, shadowOf(image(a, R.id.img3).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(a, R.id.lay_4));
        assertEquals(View.GONE, visibility(a, R.id.adContainer2));
        assertEquals(Collections.singletonMap("flag1", 1), prefs("MyPref2").getAll());

        // Prev from page 0 wraps to the last page, 63, which fills four sections and stores
        // "flag64".
        click(a.findViewById(R.id.prev));
        assertEquals(a.getString(R.string.title_uterus_torso_9), title(a));
        assertEquals(R.drawable.i_uterus_torso_53, shadowOf(image(a, R.id.img4).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(a, R.id.lay_5));
        assertEquals(1, prefs("MyPref2").getInt("flag64", 0));

        // From 63 "next" wraps to 0 and then visits every page: a section is shown exactly when this
        // page put an image in it, the page's own flag is stored, and the banner only outside the list.
        for (int page = 0; page <= 63; page++) {
            // Images and flags are cleared before each step, so the asserts see only what the new
            // page set.
            for (int img : IMAGES) image(a, img).setImageDrawable(null);
            prefs("MyPref2").edit().clear().commit();
            // The first step goes from 63 to 0, so `page` is always the page now shown; for
            // example, page 10 must store exactly {"flag11": 1}.
            click(a.findViewById(R.id.next));
            for (int i = 0; i < SECTIONS.length; i++) {
                // A section must be visible exactly when its image received a drawable, so neither
                // a leftover visible section nor a hidden filled one passes.
                assertEquals("page " + page + " section " + (i + 1), image(a, IMAGES[i]).getDrawable() != null,
                        visibility(a, SECTIONS[i]) == View.VISIBLE);
            }
            assertEquals("page " + page, Collections.singletonMap("flag" + (page + 1), 1), prefs("MyPref2").getAll());
            assertEquals("page " + page, BANNER_PAGES.contains(page),
                    visibility(a, R.id.adContainer2) == View.VISIBLE);
        }
        // After 64 steps, the loop ends back on page 63.
        assertEquals(a.getString(R.string.title_uterus_torso_9), title(a));

        // A page in the banner list that is opened directly, with no navigation, shows both the
        // container and its inner ad layout.
        Origami_step_by_step b = open(2);
        assertEquals(View.VISIBLE, visibility(b, R.id.adContainer2));
        assertEquals(View.VISIBLE, visibility(b, R.id.adLayout2));
    }

    @Test
    public void stageCountsToThreeThenTheDialogRunsTheReviewThenSendsToTheStore() {
        // Each page change moves the stage up by one, whatever the direction: next gives 1, prev
        // gives 2, next gives 3.
        Origami_step_by_step a = open(0);
        click(a.findViewById(R.id.next));
        assertEquals(1, stage());
        click(a.findViewById(R.id.prev));
        assertEquals(2, stage());
        click(a.findViewById(R.id.next));
        assertEquals(3, stage());
        String page1 = title(a);

        // At stage 3, the next click opens the dialog instead of changing the page.
        click(a.findViewById(R.id.next));
        assertTrue(dialog().isShowing());
        assertEquals(page1, title(a));
        // The first btn_buy only records 3 under "key1" and closes the dialog; the following next
        // click then moves the page and restarts the stage at 1.
        click(dialog().findViewById(R.id.btn_buy));
        assertEquals(3, prefs("MyPref").getInt("key1", 0));
        assertFalse(dialog().isShowing());

        click(a.findViewById(R.id.next));
        assertEquals(a.getString(R.string.title_layer_basemodel_3), title(a));
        assertEquals(1, stage());

        // Now that "key1" already holds 3, btn_buy in the same dialog opens the store listing,
        // stores 6 and finishes the screen.
        prefs("MyPref").edit().putInt("key", 3).commit();
        Origami_step_by_step b = open(0);
        click(b.findViewById(R.id.next));
        click(dialog().findViewById(R.id.btn_buy));
        Intent store = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // 6 is past the dialog cycle, the same value the first test seeds so that it never meets
        // the dialog.
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void stageThreeDialogResetsToZeroOrExitsWithSix() {
        prefs("MyPref").edit().putInt("key", 3).commit();
        Origami_step_by_step a = open(0);
        click(a.findViewById(R.id.next));
        // btn_no puts the stage back to 0, which restarts the cycle, and leaves the screen open.
        click(dialog().findViewById(R.id.btn_no));
        assertEquals(0, stage());
        assertFalse(dialog().isShowing());
        assertFalse(a.isFinishing());

        prefs("MyPref").edit().putInt("key", 3).commit();
        Origami_step_by_step b = open(0);
        // At stage 3 the back button also opens the dialog instead of leaving; btn_exit then
        // stores 6 and finishes.
        click(b.findViewById(R.id.back_button));
        assertTrue(dialog().isShowing());
        assertFalse(b.isFinishing());
        click(dialog().findViewById(R.id.btn_exit));
        assertEquals(6, stage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialAndStartsTheCountdownOnlyWithAdsOn() {
        // "check" false means ads are off: back just finishes, and no countdown is created.
        prefs("payment").edit().putBoolean("check", false).commit();
        Origami_step_by_step noAds = open(0);
        click(noAds.findViewById(R.id.back_button));
        assertTrue(noAds.isFinishing());
        assertNull(SelectPaperArt.countDownTimer);

        prefs("payment").edit().putBoolean("check", true).commit();
        Origami_step_by_step a = open(0);
        click(a.findViewById(R.id.back_button));
        // With ads on, back starts SelectPaperArt's static countdown with time left on it, then
        // finishes.
        assertNotNull(SelectPaperArt.countDownTimer);
        assertTrue(SelectPaperArt.secondsLeft > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void removeAdsWritesCheckFalseOnlyForAPurchaseOrAnOwnedItem() {
        Origami_step_by_step a = open(0);
        // Under the default USER_CANCELED answer, remove-ads writes nothing and the screen stays.
        click(a.findViewById(R.id.stop_button));
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());

        // An OK purchase writes "check" false, clears the static adsEnabled, finishes and starts
        // MainActivity.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.OK);
        click(a.findViewById(R.id.stop_button));
        assertFalse(prefs("payment").getBoolean("check", true));
        assertFalse(Origami_step_by_step.adsEnabled);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        prefs("payment").edit().putBoolean("check", true).commit();
        Origami_step_by_step b = open(0);
        // ITEM_ALREADY_OWNED also turns ads off, but this screen stays open.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        click(b.findViewById(R.id.stop_button));
        assertFalse(prefs("payment").getBoolean("check", true));
        assertFalse(Origami_step_by_step.adsEnabled);
        assertFalse(b.isFinishing());
    }
}
