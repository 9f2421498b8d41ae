/*
 * Menu screen offering three difficulty levels, an about page and a share action, with a banner ad
 * gated by the stored payment flag. Each level or about tap starts its activity and stores a
 * section number (1 easy, 2 medium, 3 expert, 4 about) under "p" in preferences "s", which Aboutus
 * reads back. A static helper runs a three-minute CountDownTimer and keeps the remaining seconds
 * in a shared static field. Back starts Welcome_screen rather than finishing this screen.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import ads.AdBannerLoader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

public class SelectPaperArt extends AppCompatActivity {
    /**
     * Static, so the timer and its count are shared across instances and are not tied to this
     * activity's lifecycle.
     */
    static public CountDownTimer countDownTimer;
    static public long secondsLeft;

    RelativeLayout easyLayout;
    RelativeLayout mediumLayout;
    RelativeLayout expertLayout;
    LinearLayout aboutLayout;
    LinearLayout shareLayout;
    TextView titleView;
    SharedPreferences paymentPrefs, keyPrefs;
    static Boolean paymentChecked;
    int savedKey;
    AdView adView;
    int adLayoutVisibility;
    public static void startCountDown() {
        // 180000 ms in total with a tick every 1000 ms, i.e. three minutes.
        countDownTimer = new CountDownTimer(180000, 1000) {
            public void onFinish() {
                SelectPaperArt.secondsLeft = 0L;
            }

            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so adding 1 rounds up: 179,400 ms left gives 179 + 1 = 180;
                // onFinish then sets 0.
                SelectPaperArt.secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + SelectPaperArt.secondsLeft);

            }
        }.start();


    }
    private boolean isNetworkAvailable() {
        // Counts a network as available whenever the system reports an active one.
        return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
    String appName;
    String storeUrl = "https://play.google.com/store/apps/details?id=com.paperapps.PaperArtOrigamiExpert";

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void onEasyClicked(View view){
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        SharedPreferences sharedPreferences = getSharedPreferences("s", MODE_PRIVATE);

        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        // Marks the easy level; apply() writes to disk asynchronously, but the new value is
        // visible to readers in this process straight away.
        editor.putInt("p", 1);
        editor.apply();
        startActivity(new Intent(SelectPaperArt.this, EasyPaperArt.class));
    }

    private void onMediumClicked(View view){
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        startActivity(new Intent(SelectPaperArt.this, MediumPaperArt.class));

        SharedPreferences sharedPreferences = getSharedPreferences("s", MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        // Marks the medium level for screens that read "p".
        editor.putInt("p", 2);
        editor.apply();

        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }

    private void onExpertClicked(View view){
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();

        startActivity(new Intent(SelectPaperArt.this, MainActivity.class));

        SharedPreferences sharedPreferences = getSharedPreferences("s", MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        // Marks the expert level, which opens MainActivity.
        editor.putInt("p", 3);
        editor.apply();

        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }

    private void onAboutClicked(View view){
        startActivity(new Intent(SelectPaperArt.this, Aboutus.class));

        SharedPreferences sharedPreferences = getSharedPreferences("s", MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        // Marks the about page, the value Aboutus loads into selectedSection.
        editor.putInt("p", 4);
        editor.apply();

        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }

    private void onShareClicked(View view){
        Intent shareIntent= new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // NO_HISTORY keeps the share target's activity out of the back stack once the user leaves
        // it.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Expert Paper art & Professional Origami Designing steps");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey! I recommend this App for "+ "Amazing Paper Art and Origami Designing."+"Click this link to download  \n\n "+storeUrl);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
        System.gc();
        Runtime.getRuntime().gc();
        ResourceBundle.clearCache();
    }

    @Override
    public void onBackPressed() {
        // Starts Welcome_screen as a new activity instead of finishing, so this screen stays
        // beneath it in the back stack.
        Intent intent = new Intent(this, Welcome_screen.class);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_paper_art);
        easyLayout = findViewById(R.id.easyLayout);
        mediumLayout = findViewById(R.id.mediumLayout);
        expertLayout = findViewById(R.id.expertLayout);
        aboutLayout = findViewById(R.id.aboutLayout);
        shareLayout = findViewById(R.id.shareLayout);
        titleView = findViewById(R.id.SelectPaperArtTotle);

        // Tapping this view goes through onBackPressed, so it opens Welcome_screen as well.
        View backadd = findViewById(R.id.addbackcontact);
        backadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackClicked(v);
            }
        });
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Parsing "true" yields true, so with no stored entry the banner is requested.
        paymentChecked = paymentPrefs.getBoolean("check", Boolean.parseBoolean("true"));
        keyPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        savedKey = keyPrefs.getInt("key", 0);
        appName = this.getString(R.string.app_name);

        easyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onEasyClicked(v);
            }
        });

        mediumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onMediumClicked(v);
            }
        });

        expertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onExpertClicked(v);
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onAboutClicked(v);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onShareClicked(v);
            }
        });

        // The banner stays GONE until onAdLoaded makes it visible, so a load that never succeeds
        // leaves no empty slot.
        if (paymentChecked) {
            adView = findViewById(R.id.financial_skill_ad);
            adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

            });
        }

    }

    @Override
    protected void onDestroy() {
        // adView is assigned only when the payment flag was true in onCreate, hence the null
        // check.
        if (adView != null) {
            adView.destroy();
        }
        // The static banner loader is told to destroy as well, even though this screen loads its
        // banner through its own AdView.
        AdBannerLoader.destroy();
        super.onDestroy();


    }

    @Override
    protected void onStart() {
        super.onStart();
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Re-read on each start so changes made on other screens apply when returning here.
        paymentChecked = paymentPrefs.getBoolean("check", Boolean.parseBoolean("true"));
        keyPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        savedKey = keyPrefs.getInt("key", 0);
        // adLayoutVisibility is 0 only when ads are wanted and a network is active; otherwise it
        // is 2.
        if (paymentChecked && isNetworkAvailable()) {
            adLayoutVisibility = 0;
        } else {
            adLayoutVisibility = 2;
        }


    }
}
