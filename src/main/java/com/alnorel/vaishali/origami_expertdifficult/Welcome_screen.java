/*
 * Start screen that makes ad setup wait for the consent flow. onCreate reads the "payment" flag
 * and the saved launch count, then starts ConsentManager.requestConsent. When the callback reports
 * that ads may be requested, ads are initialized. If the flag still allows ads, a three-second
 * countdown then ends by asking the application to show an app-open ad. Pressing Play cancels that
 * countdown before opening SelectPaperArt, and both the Exit button and Back go through one
 * confirmation dialog.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.ump.FormError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Welcome_screen extends Activity {


    TextView linkText;
    ImageView startButton, exitButton;

    CountDownTimer countdownTimer;
    long secondsLeft = 0; // Holds time remaining for countdown.
    /**
     * Value stored under "counts" in "MyPref1"; this screen only reads it and clamps it.
     */
    int launchCount = 0;
    SharedPreferences paymentPrefs, countPrefs;
    /**
     * True unless the technician key has been accepted; the default of true means ads are on.
     */
    boolean paymentChecked;
    static int adCounter = 0;
    static long lastAdTime = 0;
    private ConsentManager consentManager;
    /**
     * Set by the first initAds call that reaches the payment branch, so that branch's initialize
     * and countdown run at most once per activity instance.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);


        consentManager = ConsentManager.getInstance(getApplicationContext());
        consentManager.requestConsent(this, this::onConsentUpdated);

        countPrefs = getSharedPreferences("MyPref1", MODE_PRIVATE);
        launchCount = countPrefs.getInt("counts", 0);
        // adCounter is static, so it is reset each time this screen is created.
        adCounter = 0;
        linkText = findViewById(R.id.textView);
        linkText.setText(Html.fromHtml(getResources().getString(R.string.terms_txt)));
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        startButton = findViewById(R.id.btnPlay);
        startButton.setOnClickListener(this::onStartClicked);

        exitButton = findViewById(R.id.btnExit);
        exitButton.setOnClickListener(this::onExitClicked);

    }

    private void onStartClicked(View v) {
        // Stops the pending ad countdown so the ad is not shown over the next screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // A count of 10 is pulled back to 9 and a count of 9 is rewritten as 9; other values stay
        // as they are.
        if (launchCount == 9 || launchCount == 10) {
            launchCount = 9;
            countPrefs = getSharedPreferences("MyPref1", MODE_PRIVATE);
            SharedPreferences.Editor countEditor = countPrefs.edit();
            countEditor.putInt("counts", launchCount);
            countEditor.apply();
        }
        startActivity(new Intent(Welcome_screen.this, SelectPaperArt.class));
    }

    private void onExitClicked(View v) {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("You really want to Exit?");
        alert.setPositiveButton("yes", this::exitApp);
        alert.setNegativeButton("No", Welcome_screen::dismissExitDialog);
        alert.create().show();
    }

    private void exitApp(DialogInterface dialog, int id) {
        // Closes this activity together with all activities below it in the task.
        finishAffinity();
    }

    private static void dismissExitDialog(DialogInterface dialog, int id) {
    }

    private void onConsentUpdated(@Nullable FormError error) {
        if (error != null) {
            Log.w("", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        // Checked even after an error, because canRequestAds can still be true from consent that
        // was stored earlier.
        if (consentManager.canRequestAds()) {
            initAds();
        }
        if (consentManager.isConsentRequired()) {
            // Asks for the options menu to be rebuilt once consent is known to be required.
            invalidateOptionsMenu();
        }
    }


    private void initAds() {

        // This background initialization runs on every initAds call, whether or not ads are
        // enabled.
        new Thread(this::initMobileAds).start();

        if (paymentChecked) {

            // getAndSet returns the previous value, so any later call finds true and returns
            // early.
            if (adsInitStarted.getAndSet(true)) {
                return;
            }

            MobileAds.initialize(this);
            if (lastAdTime == 0) {
                startCountdown();
            }

        }

    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void initMobileAds() {
        MobileAds.initialize(this, Welcome_screen::onAdsInitialized);
    }

    private void startCountdown() {
        countdownTimer = new CountDownTimer(3000, 1000) {
            // Countdown runs for 3 seconds

            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 2500 ms gives 2 + 1 = 3, and 1200
                // ms gives 1 + 1 = 2.
                secondsLeft = ((millisUntilFinished / 1000) + 1);
                Log.e("Abc", "Time:-" + secondsLeft);
            }

            // Casts the Application to OpenAdsActivity, which must therefore be the app's
            // Application class, and passes this activity so the ad can be shown; the dismiss
            // callback does nothing.
            public void onFinish() {
                ((OpenAdsActivity) getApplication()).showAdIfAvailable(Welcome_screen.this, Welcome_screen::onAdDismissed);
            }
        };
        countdownTimer.start();//Start Countdown timer
    }

    private static void onAdDismissed() {
    }
}
