/*
 * Lets the user pick one of four support topics, stores the pick as an integer from 1 to 4 under
 * Supportkey in the "Support" preferences and opens Enquiry_message. SendAllDetails reads that
 * number back to choose its sub-label and whether the order row is shown. On creation the stored
 * business choice is reset to 0. onStart re-reads the stored values each time the screen becomes
 * visible, and a banner ad loads unless the payment flag is stored as false.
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

public class Support_Enquiry extends Activity {


    LinearLayout mOption1,mOption2,mOption3,mOption4;
    FrameLayout adContainerView;
    LinearLayout adview;
    int supportNumber;
    int choose;
    int businessNumber;
    SharedPreferences supportShared;
    SharedPreferences chooseShared;
    SharedPreferences businessShared;
    SharedPreferences paymentShared;
    boolean payment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_layout);


        mOption1=findViewById(R.id.option1);
        mOption2=findViewById(R.id.option2);
        mOption3=findViewById(R.id.option3);
        mOption4=findViewById(R.id.option4);


        findViewById(R.id.back_layout).setOnClickListener(view -> {
            onBackPressed();
        });
        paymentShared=getSharedPreferences("payment",MODE_PRIVATE);
        payment=paymentShared.getBoolean("check",true);
        chooseShared=getSharedPreferences("Choose",MODE_PRIVATE);
        choose=chooseShared.getInt("Choosekey",0);
        supportShared=getSharedPreferences("Support",MODE_PRIVATE);
        supportNumber=supportShared.getInt("Supportkey",0);
        businessShared=getSharedPreferences("Business",MODE_PRIVATE);
        businessNumber=businessShared.getInt("Businesskey",0);
        // Clear any earlier business choice
        if(businessNumber!=0){
            businessNumber=0;
            businessShared=getSharedPreferences("Business",MODE_PRIVATE);
            SharedPreferences.Editor editor = businessShared.edit();
            editor.putInt("Businesskey",businessNumber);
            editor.apply();
        }

        // Each option handler stores its number before it starts Enquiry_message, and apply makes
        // the value visible in memory at once, so the next screen can read it right away. The four
        // handlers differ only in the number: option1 stores 1 and option4 stores 4, which
        // SendAllDetails maps to "Unable to use a Feature" and "Technical Support".
        mOption1.setOnClickListener(view -> {
            supportNumber=1;
            supportShared=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor editor = supportShared.edit();
            editor.putInt("Supportkey",supportNumber);
            editor.apply();
            Intent intent=new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });
        mOption2.setOnClickListener(view -> {

            supportNumber=2;
            supportShared=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor editor = supportShared.edit();
            editor.putInt("Supportkey",supportNumber);
            editor.apply();
            Intent intent=new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });
        mOption3.setOnClickListener(view -> {

            supportNumber=3;
            supportShared=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor editor = supportShared.edit();
            editor.putInt("Supportkey",supportNumber);
            editor.apply();
            Intent intent=new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });
        mOption4.setOnClickListener(view -> {

            supportNumber=4;
            supportShared=getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor editor = supportShared.edit();
            editor.putInt("Supportkey",supportNumber);
            editor.apply();
            Intent intent=new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });

        // The sky view is hidden and then passed to AdBannerLoader together with the banner
        // container; the ad is loaded only here, not again in onStart.
        if(payment){
            adview=findViewById(R.id.sky);
            adview.setVisibility(View.GONE);
            adContainerView = findViewById(R.id.banner_native_container);
            AdBannerLoader.loadBanner(this, adContainerView,adview);
        }

    }

    /**
     * Refreshes the fields from preferences before super.onStart each time the screen becomes
     * visible, for example on return from Enquiry_message; the refreshed payment value does not
     * reload the ad.
     */
    @Override
    protected void onStart() {
        chooseShared=getSharedPreferences("Choose",MODE_PRIVATE);
        choose=chooseShared.getInt("Choosekey",0);
        supportShared=getSharedPreferences("Support",MODE_PRIVATE);
        supportNumber=supportShared.getInt("Supportkey",0);
        businessShared=getSharedPreferences("Business",MODE_PRIVATE);
        businessNumber=businessShared.getInt("Businesskey",0);
        paymentShared=getSharedPreferences("payment",MODE_PRIVATE);
        payment=paymentShared.getBoolean("check",true);
        super.onStart();
    }
}
