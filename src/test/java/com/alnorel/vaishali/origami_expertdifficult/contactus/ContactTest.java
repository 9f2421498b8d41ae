/*
 * Robolectric tests drive the contact-us screens by clicking their views and check two things: the
 * numbers and texts each screen writes to SharedPreferences, and the activity it starts next. The
 * screens pass choices to each other only through the preference files "Choose", "Business",
 * "Support", "yesNo", "SHARED_PREFS" and "SHARED_PREFS1". So a test that starts a screen directly
 * writes those files first, because the screen reads them while it is being set up. go chains
 * screens the way Android would, using the intent each click starts, while summary seeds every
 * file before opening the final summary screen.
 */
package com.alnorel.vaishali.origami_expertdifficult.contactus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnorel.vaishali.origami_expertdifficult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * The exact order text the enquiry screen stores when "no" is picked; the summary checks reuse
     * it as the order text.
     */
    private static final String NOT_PURCHASED = "No, I have not purchased yet.";

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE; the application context gives the same files the screens
        // read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() runs create through resume, so any preference a screen reads when created must
        // be written before this call.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks a view and returns the intent the screen started (null if none). */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so a click that starts nothing
        // yields null rather than an earlier screen's intent.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a view and starts the screen it opens, as Android would. */
    private static Activity go(Activity a, int id) throws Exception {
        Intent next = click(a, id);
        // If the click started nothing, next is null and this throws, failing the test; a
        // component that is not an Activity fails asSubclass.
        Class<? extends Activity> type =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Handing over the started intent gives the new screen the same extras it would get on a
        // device.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks each option in turn: it must store its number under key and open target. */
    private static void assertOptions(Activity a, String file, String key, Class<?> target, int... ids) {
        // Option i (counting from 0) must store i + 1, so the third button in ids must leave 3
        // under key.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(target.getName(), click(a, ids[i]).getComponent().getClassName());
            assertEquals(i + 1, prefs(file).getInt(key, 0));
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Fails with ClassCastException if id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every validation dialog on these screens has this title, so only its message varies
        // between checks.
        assertEquals("Fill your Details", shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void chooseScreenStoresChoiceAndOpensItsScreen() {
        // The same screen stays active across the three clicks, and each click overwrites
        // Choosekey: business 1, support 2, feedback 3.
        Choose_Bussiness_support choose = start(Choose_Bussiness_support.class);
        assertEquals(Business_Enquiry.class.getName(),
                click(choose, R.id.btnBusiness).getComponent().getClassName());
        assertEquals(1, prefs("Choose").getInt("Choosekey", 0));
        assertEquals(Support_Enquiry.class.getName(),
                click(choose, R.id.btnSupport).getComponent().getClassName());
        assertEquals(2, prefs("Choose").getInt("Choosekey", 0));
        assertEquals(FeedBack.class.getName(),
                click(choose, R.id.btnFeedback).getComponent().getClassName());
        assertEquals(3, prefs("Choose").getInt("Choosekey", 0));
    }

    @Test
    public void businessOptionsStoreTheirNumberClearSupportAndOpenFeedBack() throws Exception {
        // Supportkey is seeded with 4 so that reading 0 back proves the business screen reset it;
        // the default -1 tells a written 0 from a missing key.
        prefs("Support").edit().putInt("Supportkey", 4).commit();
        Activity business = go(start(Choose_Bussiness_support.class), R.id.btnBusiness);
        assertEquals(0, prefs("Support").getInt("Supportkey", -1));
        assertOptions(business, "Business", "Businesskey", FeedBack.class,
                R.id.btnOptionOne, R.id.btnOptionTwo, R.id.btnOptionThree);
    }

    @Test
    public void supportOptionsStoreTheirNumberClearBusinessAndOpenEnquiryMessage() throws Exception {
        // The same check the other way round: Businesskey 2 must read back as 0 after the support
        // screen opens.
        prefs("Business").edit().putInt("Businesskey", 2).commit();
        Activity support = go(start(Choose_Bussiness_support.class), R.id.btnSupport);
        assertEquals(0, prefs("Business").getInt("Businesskey", -1));
        assertOptions(support, "Support", "Supportkey", Enquiry_message.class,
                R.id.option1, R.id.option2, R.id.option3, R.id.option4);
    }

    @Test
    public void feedBackNeedsTextThenStoresItAndOpensSummary() throws Exception {
        Activity feedback = go(start(Choose_Bussiness_support.class), R.id.btnFeedback);
        assertEquals("Feedback or suggestion", text(feedback, R.id.txt_top));

        // With the box empty, submit starts nothing, shows a dialog and must not write TextKEY.
        assertNull(click(feedback, R.id.submit_layout));
        assertEquals("Please type your message", latestDialogMessage());
        assertFalse(prefs("SHARED_PREFS").contains("TextKEY"));

        type(feedback, R.id.edt_feedback, "Nice app");
        assertEquals(SendAllDetails.class.getName(),
                click(feedback, R.id.submit_layout).getComponent().getClassName());
        assertEquals("Nice app", prefs("SHARED_PREFS").getString("TextKEY", null));
    }

    @Test
    public void feedBackWordingFollowsTheBusinessChoiceOnlyForBusiness() {
        String[] tops = {"I want to sell your products and want to earn commission",
                "I am interested in Reseller partnership opportunities", "Enquiry details"};
        // For b = 1..3 with Choosekey 1, the heading stays "Business Enquiry " (trailing space)
        // and the top line is tops[b - 1], e.g. b = 2 gives the reseller line.
        for (int b = 1; b <= 3; b++) {
            prefs("Choose").edit().putInt("Choosekey", 1).commit();
            prefs("Business").edit().putInt("Businesskey", b).commit();
            FeedBack feedback = start(FeedBack.class);
            assertEquals("Business Enquiry ", text(feedback, R.id.txt_feedback));
            assertEquals(tops[b - 1], text(feedback, R.id.txt_top));
        }
        // A business number left over from an earlier visit does not apply to feedback.
        prefs("Choose").edit().putInt("Choosekey", 3).commit();
        assertEquals("Feedback or suggestion", text(start(FeedBack.class), R.id.txt_feedback));
    }

    @Test
    public void enquiryMessageAsksOrderOnlyForSupportTwoAndFour() {
        // The issue text is stored for every support number; only 2 and 4 then show the order page
        // and start nothing, while 1 and 3 go straight to SendAllDetails.
        for (int k = 1; k <= 4; k++) {
            prefs("Support").edit().putInt("Supportkey", k).commit();
            Enquiry_message enquiry = start(Enquiry_message.class);
            type(enquiry, R.id.messageInput, "issue " + k);
            Intent next = click(enquiry, R.id.submitButton);
            assertEquals("issue " + k, prefs("SHARED_PREFS1").getString("IssueTextKEY", null));
            boolean orderPage = k == 2 || k == 4;
            assertEquals(orderPage ? View.VISIBLE : View.GONE,
                    enquiry.findViewById(R.id.secondPage).getVisibility());
            assertEquals(orderPage ? null : SendAllDetails.class.getName(),
                    next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void enquiryEmptyFieldsShowDialogsBackReturnsAndNoStoresNotPurchased() {
        prefs("Support").edit().putInt("Supportkey", 2).commit();
        Enquiry_message enquiry = start(Enquiry_message.class);
        // An empty message must neither open the order page nor start a screen.
        assertNull(click(enquiry, R.id.submitButton));
        assertEquals("Please enter your message", latestDialogMessage());
        assertEquals(View.GONE, enquiry.findViewById(R.id.secondPage).getVisibility());

        type(enquiry, R.id.messageInput, "Cannot restore");
        click(enquiry, R.id.submitButton);
        click(enquiry, R.id.yesRadio);
        // After "yes", the order ID field is required, so an empty one blocks the submit with a
        // dialog.
        assertNull(click(enquiry, R.id.orderSubmitButton));
        assertEquals("Please enter your Order ID", latestDialogMessage());

        // Back from the order page returns to the message page instead of finishing the activity.
        enquiry.onBackPressed();
        assertEquals(View.VISIBLE, enquiry.findViewById(R.id.firstPage).getVisibility());
        assertEquals(View.GONE, enquiry.findViewById(R.id.secondPage).getVisibility());
        assertFalse(enquiry.isFinishing());

        // The typed message is still in place, so submit opens the order page again without a
        // dialog.
        click(enquiry, R.id.submitButton);
        click(enquiry, R.id.noRadio);
        assertEquals(SendAllDetails.class.getName(),
                click(enquiry, R.id.orderSubmitButton).getComponent().getClassName());
        // Picking "no" stores the fixed text instead of an order ID and records 2 under yesNokey.
        assertEquals(NOT_PURCHASED, prefs("SHARED_PREFS1").getString("OrderTextKEY", null));
        assertEquals(2, prefs("yesNo").getInt("yesNokey", 0));
    }

    /** The whole support path by clicks, ending in the mail chooser. */
    @Test
    public void supportPurchaseEnquiryEndsInMailWithOrderId() throws Exception {
        Activity support = go(start(Choose_Bussiness_support.class), R.id.btnSupport);
        Activity enquiry = go(support, R.id.option2);
        type(enquiry, R.id.messageInput, "Ads still shown");
        click(enquiry, R.id.submitButton);
        click(enquiry, R.id.yesRadio);
        type(enquiry, R.id.orderIdInput, "GPA.1234");
        Activity send = go(enquiry, R.id.orderSubmitButton);

        assertEquals("Enquiry for:|Query related to Purchase|Issue Details: |Ads still shown"
                + "|Order ID: |GPA.1234", labels(send));
        // The mail button starts a chooser that wraps the actual mail intent in EXTRA_INTENT.
        Intent chooser = click(send, R.id.mail_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto URI has no address; recipients come only from EXTRA_EMAIL.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[] {"support@vendor.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String app = send.getString(R.string.app_name);
        assertEquals("User Enquiry From App:" + app, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(head(send) + "Support Request for:Query related to Purchase\n\n Issue Details:\n"
                + "Ads still shown\n\nOrder Id:GPA.1234", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * All keys are rewritten on each call, so values from an earlier call in the same test cannot
     * steer SendAllDetails; "fb" stands for the feedback text and "issue" for the issue text.
     */
    private static SendAllDetails summary(int choose, int business, int support, int yesNo, String order) {
        prefs("Choose").edit().putInt("Choosekey", choose).commit();
        prefs("Business").edit().putInt("Businesskey", business).commit();
        prefs("Support").edit().putInt("Supportkey", support).commit();
        prefs("yesNo").edit().putInt("yesNokey", yesNo).commit();
        prefs("SHARED_PREFS").edit().putString("TextKEY", "fb").commit();
        prefs("SHARED_PREFS1").edit().putString("IssueTextKEY", "issue")
                .putString("OrderTextKEY", order).commit();
        return start(SendAllDetails.class);
    }

    /** The summary's shown, non-empty labels joined by '|'. */
    private static String labels(Activity a) {
        // Labels are read in the fixed order of the ids below; hidden or empty views are skipped,
        // so only a label that is shown and has text adds a separator.
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.txt1, R.id.txt2, R.id.txtissue, R.id.txtProduct,
                R.id.txtTop, R.id.txtorderId}) {
            TextView v = a.findViewById(id);
            if (v.getVisibility() == View.VISIBLE && v.length() > 0) {
                s.append(s.length() == 0 ? "" : "|").append(v.getText());
            }
        }
        return s.toString();
    }

    private static String head(Activity a) {
        // Every mail body starts with this greeting, followed by text that depends on the choices.
        return "Dear vendor.example Support Team, I downloaded your App "
                + a.getString(R.string.app_name) + " and I have following query:\n\n";
    }

    private static void assertSummary(SendAllDetails a, String labels, String body) {
        assertEquals(labels, labels(a));
        // The click returns the chooser; the mail itself is its EXTRA_INTENT.
        Intent mail = click(a, R.id.mail_layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(head(a) + body, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void summaryLabelsAndMailBodyFollowEachChoice() {
        assertSummary(summary(1, 1, 0, 0, ""), "Enquiry  For :| Affiliated sign up Request|"
                + "Enquiry details: |fb", "Support Request for: Affiliated sign up Request\n\nEnquiry details:\nfb");
        assertSummary(summary(1, 2, 0, 0, ""), "Enquiry  For :| Reseller Partner Request|"
                + "Enquiry details: |fb", "Support Request for: Reseller Partner Request\n\nEnquiry details:\nfb");
        // Choosekey 1 with Businesskey 3 shows only the details label and leaves the request line
        // out of the body.
        assertSummary(summary(1, 3, 0, 0, ""), "Enquiry details: |fb", " Enquiry details:\nfb");
        // With yesNokey 0 and an empty order, support bodies end in a blank line and carry no
        // Order Id line.
        assertSummary(summary(2, 0, 1, 0, ""), "Enquiry for:|Unable to use a Feature|Issue Details: |issue",
                "Support Request for:Unable to use a Feature\n\n Issue Details:\nissue\n\n");
        assertSummary(summary(2, 0, 3, 0, ""), " Enquiry for|Reporting a Bug|Issue Details: |issue",
                "Support Request for:Reporting a Bug\n\n Issue Details:\nissue\n\n");
        // Support 4 with yesNokey 2 adds the order label and the stored order text, which appears
        // again after "Order Id:" in the body.
        assertSummary(summary(2, 0, 4, 2, NOT_PURCHASED), "Enquiry for|Technical Support|Issue Details: "
                + "|issue|Order ID: |" + NOT_PURCHASED, "Support Request for:Technical Support\n\n"
                + " Issue Details:\nissue\n\nOrder Id:" + NOT_PURCHASED);
        assertSummary(summary(3, 0, 0, 0, ""), "Feedback or Suggestion: |fb", "Feedback or suggestion:\nfb");
    }

    @Test
    public void summaryMailWithoutMailAppShowsToast() {
        SendAllDetails send = summary(3, 0, 0, 0, "");
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // handles the intent; the screen must catch it, show the toast and leave no started
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(send, R.id.mail_layout));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
