/*
 * First contact screen, which routes to a business, support or feedback form. Each option records
 * the chosen path under "Choosekey" in the "Choose" preferences (1 business, 2 support, 3
 * feedback) and then starts the matching activity, so later screens can tell the path from the
 * stored value. Banner ads load only while the "payment" flag is true. onStart reloads all four
 * stored values each time the screen comes back.
 */
package com.alnorel.vaishali.origami_expertdifficult.contactus;

import ads.AdBannerLoader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnorel.vaishali.origami_expertdifficult.R;

public class Choose_Bussiness_support extends Activity {
    LinearLayout supportOption, businessOption, feedbackOption;
    int chooseKey;
    int supportKey;
    int businessKey;
    SharedPreferences choosePrefs;
    SharedPreferences supportPrefs;
    SharedPreferences businessPrefs;
    SharedPreferences paymentPrefs;
    /**
     * Static, so every instance of this screen shares the last value read.
     */
    static Boolean paymentChecked;
    FrameLayout adContainer;
    LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_enquiry);

        businessOption = findViewById(R.id.btnBusiness);
        supportOption = findViewById(R.id.btnSupport);
        feedbackOption = findViewById(R.id.btnFeedback);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseKey = choosePrefs.getInt("Choosekey", 0);
        supportPrefs = getSharedPreferences("Support", MODE_PRIVATE);
        supportKey = supportPrefs.getInt("Supportkey", 0);
        businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
        businessKey = businessPrefs.getInt("Businesskey", 0);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);


        // Support is stored as code 2, which does not match its position on screen.
        supportOption.setOnClickListener(view -> {

            chooseKey = 2;
            choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
            SharedPreferences.Editor editor = choosePrefs.edit();
            editor.putInt("Choosekey", chooseKey);
            editor.apply();
            Intent intent = new Intent(Choose_Bussiness_support.this, Support_Enquiry.class);
            startActivity(intent);

        });
        // Business is stored as code 1.
        businessOption.setOnClickListener(view -> {

            chooseKey = 1;
            choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
            SharedPreferences.Editor editor = choosePrefs.edit();
            editor.putInt("Choosekey", chooseKey);
            editor.apply();
            Intent intent = new Intent(Choose_Bussiness_support.this, Business_Enquiry.class);
            startActivity(intent);

        });
        // Feedback is stored as code 3 and goes straight to FeedBack with no topic screen in
        // between.
        feedbackOption.setOnClickListener(view -> {

            chooseKey = 3;
            choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
            SharedPreferences.Editor editor = choosePrefs.edit();
            editor.putInt("Choosekey", chooseKey);
            editor.apply();
            Intent intent = new Intent(Choose_Bussiness_support.this, FeedBack.class);
            startActivity(intent);

        });

        // Read above from preferences with a default of true, so ads show until the technician key
        // sets it to false.
        if (paymentChecked) {
            adLayout = findViewById(R.id.adLayout);
            // Hidden at first; the layout is passed to AdBannerLoader along with the container.
            adLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.adContainer);
            AdBannerLoader.loadBanner(this, adContainer, adLayout);
        }

    }

    @Override
    protected void onStart() {
        // Reloaded before super.onStart so the fields are current when the screen is shown again.
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);
        choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseKey = choosePrefs.getInt("Choosekey", 0);
        supportPrefs = getSharedPreferences("Support", MODE_PRIVATE);
        supportKey = supportPrefs.getInt("Supportkey", 0);
        businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
        businessKey = businessPrefs.getInt("Businesskey", 0);
        super.onStart();
    }
}
