/*
 * Tests the Easy section screen under Robolectric. The screen is opened from SelectPaperArt's Easy
 * click and left at resume, so its queued main-looper work waits for idle(). Step buttons must
 * start StepByStep with their page key and raise the "MyPref" counter, which stops at 3. The buy
 * button runs against BillingClient's test hook: the first click only prepares the flow, and an OK
 * or ITEM_ALREADY_OWNED answer writes "payment" check=false. Banners must appear only after the
 * posted work runs and only while ads are on.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EasyPaperArtTest {

    @After
    public void clearBillingHook() {
        // The hook is set through a static call, so it goes back to USER_CANCELED after each test
        // to keep an OK answer set here from reaching a later test's flow.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    /** Opens the screen as the app does (the picker's Easy click); its posted work has not run yet. */
    private static ActivityController<EasyPaperArt> open() {
        SelectPaperArt picker = Robolectric.buildActivity(SelectPaperArt.class).setup().get();
        picker.findViewById(R.id.easyLayout).performClick();
        // The controller stops at resume rather than setup(), which leaves posted work queued so a
        // test can look at the screen both before and after idle().
        return Robolectric.buildActivity(EasyPaperArt.class, shadowOf(picker).getNextStartedActivity())
                .create().start().resume();
    }

    private static Intent click(EasyPaperArt easy, int id) {
        easy.findViewById(id).performClick();
        return shadowOf(easy).getNextStartedActivity();
    }

    private static SharedPreferences payment() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepButtonsOpenTheirPageAndCountUpToThree() {
        EasyPaperArt easy = open().get();
        SharedPreferences myPref = easy.getSharedPreferences("MyPref", 0);
        int[] buttons = {R.id.stepButton0, R.id.stepButton57, R.id.stepButton102, R.id.stepButton103};
        int[] keys = {0, 57, 102, 103};
        // Expected counter values after each click: 1, 2, 3, then still 3 because the counter does
        // not go past 3.
        int[] counter = {1, 2, 3, 3};
        for (int i = 0; i < buttons.length; i++) {
            Intent step = click(easy, buttons[i]);
            assertEquals(StepByStep.class.getName(), step.getComponent().getClassName());
            assertEquals(keys[i], step.getIntExtra("key", -1));
            assertEquals(counter[i], myPref.getInt("key", 0));
        }
    }

    @Test
    public void aboutShareAndBack() {
        ActivityController<EasyPaperArt> controller = open();
        EasyPaperArt easy = controller.get();
        assertEquals(Aboutus.class.getName(), click(easy, R.id.aboutButton).getComponent().getClassName());

        Intent chooser = click(easy, R.id.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        // A section value is stored before leaving, to show that it gets reset.
        easy.getSharedPreferences("s", 0).edit().putInt("p", 1).commit();
        click(easy, R.id.backButton);
        assertTrue(easy.isFinishing());
        // The reset is checked only after the full pause, stop and destroy that follow finishing.
        controller.pause().stop().destroy();
        assertEquals(0, easy.getSharedPreferences("s", 0).getInt("p", -1)); // leaving resets the section
    }

    @Test
    public void buyButtonWaitsForSkuDetailsThenAPurchaseTurnsAdsOff() {
        EasyPaperArt easy = open().get();
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.OK);
        easy.findViewById(R.id.buyNowButton).performClick(); // SKU details not here yet: no flow
        // Running the queue lets the SKU details arrive, so the next click can start the flow.
        idle();
        // The default is true, so this passes unless something wrote false.
        assertTrue(payment().getBoolean("check", true));
        assertFalse(easy.isFinishing());

        easy.findViewById(R.id.buyNowButton).performClick(); // the flow takes the purchase set above
        idle();
        assertFalse(payment().getBoolean("check", true));
        // A purchase finishes the screen and starts EasyPaperArt again.
        assertTrue(easy.isFinishing());
        assertEquals(EasyPaperArt.class.getName(),
                shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidAnswerKeepsAdsAndItemAlreadyOwnedTurnsThemOff() {
        // check=true is stored before creation, and no OK answer is set for the first click, so
        // that click must not turn ads off.
        payment().edit().putBoolean("check", true).commit();
        EasyPaperArt easy = open().get();
        // This idles before the click, so the SKU details are already in and this first click
        // reaches the flow.
        idle();
        easy.findViewById(R.id.buyNowButton).performClick();
        idle();
        assertTrue(payment().getBoolean("check", false));
        assertFalse(easy.isFinishing());

        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        easy.findViewById(R.id.buyNowButton).performClick();
        idle();
        assertFalse(payment().getBoolean("check", true));
        // An owned item turns ads off without starting the screen again, unlike a fresh purchase.
        assertNull(shadowOf(easy).getNextStartedActivity());
    }

    @Test
    public void bannersComeAfterConsentOnlyWhenAdsAreOn() {
        EasyPaperArt easy = open().get();
        View adView = easy.findViewById(R.id.adView);
        View adsLayout = easy.findViewById(R.id.adsLayout1);
        View bannerContainer = easy.findViewById(R.id.banner_ad_container);
        // Both stay hidden until the posted work runs.
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, adsLayout.getVisibility());
        idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.VISIBLE, adsLayout.getVisibility());
        // The container holds a single child after loading.
        assertEquals(1, ((android.view.ViewGroup) bannerContainer).getChildCount());

        // A screen opened after check=false keeps both views hidden even after idle.
        payment().edit().putBoolean("check", false).commit();
        EasyPaperArt noAds = open().get();
        idle();
        assertEquals(View.GONE, noAds.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, noAds.findViewById(R.id.adsLayout1).getVisibility());
    }
}
