/*
 * Checks the Medium section screen, reached through SelectPaperArt's Medium click and stopped at
 * resume so posted work waits for the looper. Each tour card must start Medium_StepByStep with the
 * key from its mapping, and the "MyPref" counter stops at 3. The buy button must start no flow on
 * the first click, before the SKU details arrive. On an OK answer it must write "payment"
 * check=false, finish, and start the screen again.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediumPaperArtTest {

    @After
    public void clearBillingHook() {
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    /** Opens the screen as the app does (the picker's Medium click); its posted work has not run yet. */
    private static MediumPaperArt open() {
        SelectPaperArt picker = Robolectric.buildActivity(SelectPaperArt.class).setup().get();
        picker.findViewById(R.id.mediumLayout).performClick();
        return Robolectric.buildActivity(MediumPaperArt.class, shadowOf(picker).getNextStartedActivity())
                .create().start().resume().get();
    }

    @Test
    public void tourCardsOpenThePageTheirMappingGives() {
        MediumPaperArt medium = open();
        int[] cards = {R.id.tour_1, R.id.tour_2, R.id.tour_12, R.id.tour_83, R.id.tour_84};
        // Keys do not follow card numbers: tour_1 gives 0, tour_2 gives 9, tour_12 gives 1,
        // tour_83 gives 83 and tour_84 gives 8.
        int[] keys = {0, 9, 1, 83, 8};
        for (int i = 0; i < cards.length; i++) {
            medium.findViewById(cards[i]).performClick();
            Intent step = shadowOf(medium).getNextStartedActivity();
            assertEquals(Medium_StepByStep.class.getName(), step.getComponent().getClassName());
            assertEquals(keys[i], step.getIntExtra("key", -1));
        }
        assertEquals(3, medium.getSharedPreferences("MyPref", 0).getInt("key", 0)); // the counter stops at 3
    }

    @Test
    public void buyButtonWaitsForSkuDetailsThenAPurchaseTurnsAdsOff() {
        MediumPaperArt medium = open();
        // The answer is set before the first click, but that click has no flow, so the OK applies
        // to the second click.
        BillingClient.answerNextFlowForTest(BillingClient.BillingResponseCode.OK);
        medium.findViewById(R.id.buy_btn).performClick(); // SKU details not here yet: no flow
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(medium.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertFalse(medium.isFinishing());

        medium.findViewById(R.id.buy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(medium.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertTrue(medium.isFinishing());
        // The screen that gets started again is MediumPaperArt itself.
        assertEquals(MediumPaperArt.class.getName(),
                shadowOf(medium).getNextStartedActivity().getComponent().getClassName());
    }
}
