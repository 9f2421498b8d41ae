/*
 * Checks that TechnicianActivity rejects a wrong unlock code and a wrong key, each with an "Error"
 * dialog whose message is fixed. The errorAfter helper types the text, presses the button and
 * returns the dialog it raised. Both tests also confirm that nothing moves on: the key layout
 * stays hidden after a bad code, and a bad key writes no "check" preference, keeps
 * SelectPaperArt.paymentChecked as it was, and neither finishes the activity nor starts another.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The purchase check stays in force: no test enters the real unlock code or support key. */
@RunWith(RobolectricTestRunner.class)
public class TechnicianActivityTest {

    /**
     * The dialog must be showing with the title "Error" before the caller checks its message.
     */
    private static AlertDialog errorAfter(TechnicianActivity a, int input, String text, int button) {
        ((EditText) a.findViewById(input)).setText(text);
        a.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void wrongUnlockCodeShowsErrorAndKeepsKeyHidden() {
        TechnicianActivity a = Robolectric.buildActivity(TechnicianActivity.class).setup().get();
        // The key entry stays hidden until a code is accepted.
        assertEquals(View.GONE, a.findViewById(R.id.keyLayout).getVisibility());

        AlertDialog dialog = errorAfter(a, R.id.codeInput, "1111111", R.id.unlockButton);
        assertEquals("The unlock code that you entered is invalid. Please make sure that you have"
                + " entered the code exactly same as received from our support team.",
                shadowOf(dialog).getMessage().toString());
        // Pressing OK only dismisses the dialog; the code entry stays visible and the key entry
        // stays hidden.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.keyLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.codeLayout).getVisibility());
    }

    @Test
    public void wrongKeyShowsErrorAndLeavesAdsOn() {
        // The static is set true before launch so that the test can show a failed key leaves it
        // unchanged.
        SelectPaperArt.paymentChecked = true;
        TechnicianActivity a = Robolectric.buildActivity(TechnicianActivity.class).setup().get();

        AlertDialog dialog = errorAfter(a, R.id.keyInput, "WRONG0KEY00", R.id.activateButton);
        assertEquals("The key that you entered is invalid. Please make sure that you have entered"
                + " the key exactly same as received from our support team.",
                shadowOf(dialog).getMessage().toString());
        SharedPreferences payment = a.getSharedPreferences("payment", 0);
        // The key "check" is absent, not false, so the failed attempt did not touch the purchase
        // preference at all.
        assertFalse(payment.contains("check"));
        assertTrue(SelectPaperArt.paymentChecked);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
