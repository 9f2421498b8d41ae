/*
 * Lets the user pick one of three business enquiry topics and hands the choice to FeedBack through
 * preferences rather than the Intent. Each option stores 1, 2 or 3 under "Businesskey" in the
 * "Business" preferences before it starts FeedBack. Opening this screen clears any nonzero
 * "Supportkey", so an earlier support choice does not carry over. A banner is loaded only while
 * the "payment" flag is still true.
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

public class Business_Enquiry extends Activity {
    LinearLayout optionOne, optionTwo, optionThree;
    /**
     * Last stored business choice: 0 when none has been made, otherwise 1 to 3.
     */
    int businessKey;
    SharedPreferences businessPrefs;
    SharedPreferences choosePrefs;
    SharedPreferences supportPrefs;
    SharedPreferences paymentPrefs;
    int chooseKey;
    int supportKey;
    Boolean paymentChecked;
    LinearLayout adLayout;
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_enquiry);


        optionOne = findViewById(R.id.btnOptionOne);
        optionTwo = findViewById(R.id.btnOptionTwo);
        optionThree = findViewById(R.id.btnOptionThree);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);
        choosePrefs = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseKey = choosePrefs.getInt("Choosekey", 0);
        supportPrefs = getSharedPreferences("Support", MODE_PRIVATE);
        supportKey = supportPrefs.getInt("Supportkey", 0);
        businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
        businessKey = businessPrefs.getInt("Businesskey", 0);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // Resets the support path; Enquiry_message, for example, shows its order page only for
        // Supportkey values 2 and 4, so it will skip that page.
        if (supportKey != 0) {
            supportKey = 0;
            supportPrefs = getSharedPreferences("Support", MODE_PRIVATE);
            SharedPreferences.Editor editor = supportPrefs.edit();
            editor.putInt("Supportkey", supportKey);
            editor.apply();
        }

        // The choice is saved before startActivity, and apply updates the in-memory preferences at
        // once, so FeedBack can read it as soon as it starts.
        optionOne.setOnClickListener(view -> {
            businessKey = 1;
            businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor editor = businessPrefs.edit();
            editor.putInt("Businesskey", businessKey);
            editor.apply();
            Intent intent = new Intent(Business_Enquiry.this, FeedBack.class);
            startActivity(intent);

        });
        optionTwo.setOnClickListener(view -> {
            businessKey = 2;
            businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor editor = businessPrefs.edit();
            editor.putInt("Businesskey", businessKey);
            editor.apply();
            Intent intent = new Intent(Business_Enquiry.this, FeedBack.class);
            startActivity(intent);
        });

        optionThree.setOnClickListener(view -> {
            businessKey = 3;
            businessPrefs = getSharedPreferences("Business", MODE_PRIVATE);
            SharedPreferences.Editor editor = businessPrefs.edit();
            editor.putInt("Businesskey", businessKey);
            editor.apply();
            Intent intent = new Intent(Business_Enquiry.this, FeedBack.class);
            startActivity(intent);
        });
        if (paymentChecked) {
            adLayout = findViewById(R.id.adLayout);
            // The ad area starts hidden, and AdBannerLoader receives the outer layout as well as
            // the container.
            adLayout.setVisibility(View.GONE);
            adContainer = findViewById(R.id.adContainer);
            AdBannerLoader.loadBanner(this, adContainer, adLayout);
        }

    }

    @Override
    protected void onStart() {
        // Re-reads every stored value each time the screen becomes visible, so choices made on
        // later screens are picked up on return.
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
