/*
 * Shows an about screen whose controls open a technician screen, a support-choice screen, a web
 * page in the browser and an email chooser pre-filled with the app name. onCreate wires each view
 * to a private handler, reads the stored section number and the payment flag, and starts a banner
 * load only when that flag is true. Back, from either the system or the back view, ends this
 * activity.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import ads.AdBannerLoader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorel.vaishali.origami_expertdifficult.contactus.Choose_Bussiness_support;

public class Aboutus extends Activity {
    SharedPreferences paymentPrefs;
    String appName;
    /**
     * Read from the "payment" preferences with a default of true, so a missing entry counts as
     * true and banners load.
     */
    Boolean paymentChecked;
    FrameLayout adContainer;
    LinearLayout adLayout;
    /**
     * Copy of the int stored under "p" in preferences "s", 0 when absent; SelectPaperArt writes 1
     * to 4 there.
     */
    int selectedSection;


    @Override
    public void onBackPressed() {
        // Ends this activity rather than running the default handling; the back view routes here
        // too.
        finish();
    }

    private void onTechnicianClicked(View view) {
        startActivity(new Intent(Aboutus.this, TechnicianActivity.class));
    }

    private void onContactClicked(View view) {
        startActivity(new Intent(Aboutus.this, Choose_Bussiness_support.class));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onWebsiteClicked(View view) {
        Uri uri = Uri.parse("https://www.paperapps.example");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void onEmailClicked(View view) {
        // A bare mailto: URI with ACTION_SENDTO offers only apps that handle mail; recipient,
        // subject and body go in as extras, with the app name read in onCreate.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        String[] recipients = {"support@careteam.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + this.appName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear paperapps.example Technical Support, I downloaded your App " + this.appName + " and I have following query:");
        // If no activity can take the chooser intent, a short toast is shown instead of letting
        // the exception escape.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        Button technicianLayout = findViewById(R.id.technicianSection);
        technicianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onTechnicianClicked(v);
            }
        });

        selectedSection = getSharedPreferences("s", MODE_PRIVATE).getInt("p", 0);
        TextView websiteView = findViewById(R.id.websiteselected);
        TextView emailView = findViewById(R.id.emailselected);
        appName = getResources().getString(R.string.app_name);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Parsing "true" yields true, so an unset flag means ads are wanted.
        paymentChecked = paymentPrefs.getBoolean("check", Boolean.parseBoolean("true"));
        adLayout = findViewById(R.id.adLayout);
        // Hidden before any banner load is started, so with the payment flag false this row stays
        // gone.
        adLayout.setVisibility(View.GONE);
        adContainer = findViewById(R.id.adContainer);
        View contactLayoutadd = findViewById(R.id.contactusaboutSection);
        contactLayoutadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onContactClicked(v);
            }
        });
        View backadd = findViewById(R.id.addbackcontact);
        backadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackClicked(v);
            }
        });
        // A banner is requested only while the stored payment flag is true.
        if (paymentChecked) AdBannerLoader.loadBanner(this, adContainer, adLayout);
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onWebsiteClicked(v);
            }
        });
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onEmailClicked(v);
            }
        });
    }

    @Override
    protected void onStart() {
        // Re-read before super.onStart so the field holds the latest value each time the screen
        // comes back into view.
        selectedSection = getSharedPreferences("s", MODE_PRIVATE).getInt("p", 0);
        super.onStart();
    }
}
