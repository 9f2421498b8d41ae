/*
 * Drives the About screen under Robolectric after reaching it through SelectPaperArt's About
 * click. Each section click is checked through the next intent the shadow records: the technician
 * screen, Choose_Bussiness_support, a VIEW of the website, and an email chooser that wraps a
 * SENDTO mailto intent. Other tests check that the banner layout turns visible only after the main
 * looper runs, and not when the "payment" preference "check" is false. A device with no mail app
 * must get a toast instead of a started activity.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alnorel.vaishali.origami_expertdifficult.contactus.Choose_Bussiness_support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

    /** Opens Aboutus as the app does: SelectPaperArt's About click. */
    private static Aboutus openAbout() {
        SelectPaperArt picker = Robolectric.buildActivity(SelectPaperArt.class).setup().get();
        picker.findViewById(R.id.aboutLayout).performClick();
        // getNextStartedActivity pops the intent the click started, and Aboutus is then built from
        // that same intent.
        Intent next = shadowOf(picker).getNextStartedActivity();
        return Robolectric.buildActivity(Aboutus.class, next).setup().get();
    }

    private static Intent click(Aboutus about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutOpensTechnicianContactWebsiteShowsBannerAndGoesBack() {
        Aboutus about = openAbout();
        // Queued main-looper work has to run before the banner layout can become visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, about.findViewById(R.id.adLayout).getVisibility());

        assertEquals(TechnicianActivity.class.getName(),
                click(about, R.id.technicianSection).getComponent().getClassName());
        assertEquals(Choose_Bussiness_support.class.getName(),
                click(about, R.id.contactusaboutSection).getComponent().getClassName());
        Intent web = click(about, R.id.websiteselected);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.paperapps.example"), web.getData());

        // Back only finishes the screen and starts nothing.
        click(about, R.id.addbackcontact);
        assertTrue(about.isFinishing());
    }

    @Test
    public void noBannerWhenAdsAreOff() {
        // commit writes synchronously, so the value is stored before the screen reads it on
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0)
                .edit().putBoolean("check", false).commit();
        Aboutus about = openAbout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, about.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void emailOpensChooserForMailtoWithRecipientSubjectAndText() {
        Aboutus about = openAbout();
        String app = about.getString(R.string.app_name);
        Intent chooser = click(about, R.id.emailselected);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[] {"support@careteam.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("User Enquiry From App: " + app, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear paperapps.example Technical Support, I downloaded your App " + app
                + " and I have following query:", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailWithoutMailAppShowsToast() {
        Aboutus about = openAbout();
        // With checkActivities(true), startActivity fails when no activity resolves the intent, as
        // on a device without a mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Nothing was started, so the screen must have caught that failure and shown the toast.
        assertNull(click(about, R.id.emailselected));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
