/*
 * A single screen lists 104 numbered step entries and opens the StepByStep activity for the tapped
 * one, passing its index under the extra "key". Each tap also raises a saved progress counter by
 * one, and the counter stops at 3. Before any ad is requested, the screen asks the User Messaging
 * Platform for consent, and it loads ads only once consent allows them. A Play Billing connection
 * offers the single in-app product "stop.ads" through the buy button. A successful purchase stores
 * "check" = false in the "payment" preferences and clears the static adsEnabled flag, which
 * onCreate and onStart read back and loadAds obeys.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import ads.AdBannerLoader;

import common.ExitHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity is itself the click listener for all step rows and the billing
 * PurchasesUpdatedListener, so both kinds of callback run in this one instance.
 */
public class EasyPaperArt extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * This guard makes loadAds run at most once per activity instance. Because it is an instance
     * field, a new instance (for example the one started after a purchase) starts from false
     * again.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    /**
     * Mirrors the "check" flag in the "payment" preferences, which defaults to true. Being static,
     * it is shared by every instance. Being a boxed Boolean, it is null until onCreate or onStart
     * assigns it, and every place that tests it unboxes it.
     */
    static Boolean adsEnabled;
    /**
     * The row views are kept in fields, but within this class they are only used to attach this
     * activity as their click listener. onClick tells rows apart by view id, not by these
     * references.
     */
    LinearLayout stepButton0, stepButton1, stepButton2, stepButton3, stepButton4, stepButton5, stepButton6, stepButton7,
        stepButton8, stepButton9, stepButton10, stepButton11, stepButton12, stepButton13, stepButton14, stepButton15,
        stepButton16, stepButton17, stepButton18, stepButton19, stepButton20, stepButton21;
    LinearLayout stepButton22, stepButton23, stepButton24, stepButton25, stepButton26, stepButton27, stepButton28,
        stepButton29, stepButton30, stepButton31, stepButton32, stepButton33, stepButton34, stepButton35, stepButton36,
        stepButton37, stepButton38, stepButton39, stepButton40, stepButton41, stepButton42, stepButton43, stepButton44,
        stepButton45, stepButton46, stepButton47, stepButton48;
    LinearLayout stepButton49, stepButton50, stepButton51, stepButton52, stepButton53, stepButton54, stepButton55,
        stepButton56, stepButton57, stepButton58, stepButton59, stepButton60, stepButton61, stepButton62, stepButton63,
        stepButton64, stepButton65, stepButton66, stepButton67, stepButton68, stepButton69, stepButton70, stepButton71,
        stepButton72;
    LinearLayout stepButton73, stepButton74, stepButton75, stepButton76, stepButton77, stepButton78, stepButton79,
        stepButton80, stepButton81, stepButton82, stepButton83, stepButton84, stepButton85, stepButton86, stepButton87,
        stepButton88, stepButton89, stepButton90, stepButton91, stepButton92, stepButton93, stepButton94, stepButton95,
        stepButton96;
    LinearLayout stepButton97, stepButton98, stepButton99, stepButton100, stepButton101, stepButton102,
        stepButton103;
    /**
     * Set only inside loadAds when ads are enabled. It stays null otherwise, which is why
     * onDestroy checks it before destroying it.
     */
    AdView adView;
    /**
     * Receives onExit when the back action finishes this screen.
     */
    ExitHelper exitHandler = new ExitHelper();
    /**
     * Handle to the "payment" preferences that hold the "check" flag. It is assigned again in
     * onStart.
     */
    SharedPreferences paymentPrefs;
    /**
     * Handle to the "MyPref" preferences whose int "key" holds the progress counter mirrored in
     * stepLevel.
     */
    SharedPreferences stepPrefs;
    /**
     * Both layouts are hidden in onCreate. The first is passed to AdBannerLoader together with
     * bannerContainer.
     */
    LinearLayout hiddenAdLayout1, hiddenAdLayout2;
    FrameLayout bannerContainer, secondAdContainer;
    /**
     * In the code shown, it only ever takes the values 0 and 2, chosen from adsEnabled and
     * connectivity in onCreate and onStart.
     */
    int adStatus;
    String appName;
    /**
     * Only written in onDestroy, where it is reset to 0 and stored under "p" in the "s"
     * preferences.
     */
    int selectedSection;
    /**
     * purchaseButton starts with a listener that does nothing. onSkuDetailsLoaded replaces it once
     * product details arrive.
     */
    ImageView aboutButton, purchaseButton;
    View headerView;
    /**
     * Built in startBillingConnection with this activity as its purchase listener. It is used for
     * the product query, the purchase flow and consumption.
     */
    BillingClient billingClient;
    /**
     * In-memory copy of the saved counter. advanceStepLevel keeps it in the range 0 to 3 and
     * writes each change back to preferences.
     */
    int stepLevel;
    /**
     * Obtained in onCreate. Later consent callbacks ask it whether ads may be requested.
     */
    ConsentInformation consentInformation;
    String logTag = "consent";

    /**
     * Written in onCreate with the display width in pixels. It is static so it can be read without
     * a reference to this activity.
     */
    public static int screenWidth;

    private void loadAds() {
        // getAndSet returns the old value, so only the first caller sees false and goes on. This
        // matters because both the consent update callback and any later call could otherwise
        // initialise ads twice.
        if (adsInitialized.getAndSet(true)) return;
        // The Mobile Ads SDK is initialised even when ads are disabled, before the flag is
        // checked.
        MobileAds.initialize(EasyPaperArt.this);
        // Unboxes the static flag. This relies on onCreate having assigned it from preferences
        // before a consent callback reaches this point. The same holds for bannerContainer and
        // hiddenAdLayout1, which are looked up at the end of onCreate.
        if (adsEnabled) {
            adView = findViewById(R.id.adView);
            // The banner stays hidden while the request is in flight and is only made visible by
            // onAdLoaded. A failed load therefore leaves no empty banner space.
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

            // A second banner goes through the helper, which receives the container to fill and
            // the hidden layout that belongs to it.
            AdBannerLoader.loadBanner(EasyPaperArt.this, bannerContainer, hiddenAdLayout1);
        }
    }

    private boolean isNetworkAvailable() {
        // Uses the older NetworkInfo API. A non-null active network counts as available; whether
        // it is actually connected is not checked.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Completion callback for consumeAsync in handlePurchase. Only an OK result switches ads off.
     * Any other result leaves the flag and preferences unchanged.
     */
    private void onAcknowledged(com.android.billingclient.api.BillingResult result, String token) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
            if (adsEnabled) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
    }

    /**
     * Installed as the buy button's click handler once product details are known. It launches the
     * purchase for the first details entry, and the outcome arrives later in onPurchasesUpdated.
     */
    private void launchPurchaseFlow(List skuDetailsList, View view) {
        // An empty list makes get(0) throw. The catch turns that, and any launch failure, into a
        // printed stack trace, so a tap then does nothing visible.
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();

            billingClient.launchBillingFlow(EasyPaperArt.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the details query in queryPurchases. Only an OK result with a non-null list
     * wires the real purchase handler. In every other case the button keeps the no-op listener
     * from onCreate.
     */
    private void onSkuDetailsLoaded(com.android.billingclient.api.BillingResult result, List skuDetailsList) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            purchaseButton.setOnClickListener(view -> launchPurchaseFlow(skuDetailsList, view));
        }
    }

    /**
     * Back button handler. It routes through onBackPressed so the exit handling there also runs
     * for this button.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Placeholder click handler, installed on the buy button so taps do nothing until product
     * details have loaded.
     */
    private static void onNoOpClick(View view) {}

    /**
     * Called by the consent form step, whether or not a form was shown. An error is logged, but
     * canRequestAds is still checked afterwards. Consent obtained earlier can therefore still let
     * ads load when the form itself fails.
     */
    private void onConsentUpdated(FormError formError) {
        if (formError != null) {
            Log.w(logTag, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        if (consentInformation.canRequestAds()) {
            loadAds();
        }
    }

    /**
     * Runs after the consent info update succeeds. The form is shown only if the platform says it
     * is required, and onConsentUpdated is called when it is dismissed or when no form is needed.
     */
    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, EasyPaperArt.this::onConsentUpdated);
    }

    /**
     * Failure path of requestConsentInfoUpdate. It only logs, so loadAds is not reached through
     * this route.
     */
    private void logConsentError(FormError requestConsentError) {
        Log.w(logTag, String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
    }

    /**
     * Opens the Aboutus activity on top of this one. This screen is not finished.
     */
    private void openAboutUs(View view) {
        startActivity(new Intent(EasyPaperArt.this, Aboutus.class));
    }

    /**
     * Builds a plain-text share intent with a fixed subject and message. It always goes through a
     * chooser, so the user picks the target app and nothing is sent automatically.
     */
    private void shareApp(View view) {
        Intent shareappintent = new Intent(Intent.ACTION_SEND);
        shareappintent.setType("text/plain");
        shareappintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareappintent.putExtra(Intent.EXTRA_SUBJECT, "Expert Paper art & Professional Origami Designing steps");
        String shareMessage = "Hey! I recommend this App for Amazing Paper Art and Origami Designing.Click this link to download  \n\n https://play.google.com/store/apps/details?id=com.example.craftsteps";
        shareappintent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareappintent, "Share link!"));
    }

    /**
     * Raises the saved counter one step per call until it reaches 3, and leaves it unchanged from
     * then on. For example, starting from a fresh install with value 0, three taps store 1, 2 and
     * 3, and a fourth tap changes nothing. apply writes to disk asynchronously, but the in-memory
     * preferences and stepLevel update at once.
     */
    private void advanceStepLevel() {
        if (stepLevel == 0) {
            SharedPreferences.Editor editor = stepPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stepLevel = 1;
        } else if (stepLevel == 1) {
            SharedPreferences.Editor editor = stepPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stepLevel = 2;
        } else if (stepLevel == 2) {
            SharedPreferences.Editor editor = stepPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stepLevel = 3;
        }
    }

    /**
     * Creates the billing client with this activity as its purchase listener and starts
     * connecting. Only a successful setup leads on to the product details query. A failed setup
     * leaves the buy button on its no-op listener.
     */
    private void startBillingConnection() {
        billingClient = BillingClient
            .newBuilder(EasyPaperArt.this)
            .enablePendingPurchases()
            .setListener(EasyPaperArt.this)
            .build();
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // no-op
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The id picks the branch, and each branch passes the row's own number as the "key" extra.
        // For example, tapping stepButton57 advances the counter and opens StepByStep with key 57.
        // An id that matches no row does nothing.
        int id = view.getId();
        if (id == R.id.stepButton0) {
            // The counter is advanced before the new activity starts, so the stored value is
            // already updated when the next screen opens.
            advanceStepLevel();
            // The intent is built with the application context but started from this activity, so
            // it opens within the current task as usual.
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 0);
            startActivity(intent);
        } else if (id == R.id.stepButton1) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 1);
            startActivity(intent);
        } else if (id == R.id.stepButton2) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 2);
            startActivity(intent);
        } else if (id == R.id.stepButton3) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 3);
            startActivity(intent);
        } else if (id == R.id.stepButton4) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 4);
            startActivity(intent);
        } else if (id == R.id.stepButton5) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 5);
            startActivity(intent);
        } else if (id == R.id.stepButton6) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 6);
            startActivity(intent);
        } else if (id == R.id.stepButton7) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 7);
            startActivity(intent);
        } else if (id == R.id.stepButton8) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 8);
            startActivity(intent);
        } else if (id == R.id.stepButton9) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 9);
            startActivity(intent);
        } else if (id == R.id.stepButton10) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 10);
            startActivity(intent);
        } else if (id == R.id.stepButton11) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 11);
            startActivity(intent);
        } else if (id == R.id.stepButton12) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 12);
            startActivity(intent);
        } else if (id == R.id.stepButton13) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 13);
            startActivity(intent);
        } else if (id == R.id.stepButton14) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 14);
            startActivity(intent);
        } else if (id == R.id.stepButton15) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 15);
            startActivity(intent);
        } else if (id == R.id.stepButton16) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 16);
            startActivity(intent);
        } else if (id == R.id.stepButton17) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 17);
            startActivity(intent);
        } else if (id == R.id.stepButton18) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 18);
            startActivity(intent);
        } else if (id == R.id.stepButton19) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 19);
            startActivity(intent);
        } else if (id == R.id.stepButton20) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 20);
            startActivity(intent);
        } else if (id == R.id.stepButton21) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 21);
            startActivity(intent);
        } else if (id == R.id.stepButton22) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 22);
            startActivity(intent);
        } else if (id == R.id.stepButton23) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 23);
            startActivity(intent);
        } else if (id == R.id.stepButton24) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 24);
            startActivity(intent);
        } else if (id == R.id.stepButton25) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 25);
            startActivity(intent);
        } else if (id == R.id.stepButton26) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 26);
            startActivity(intent);
        } else if (id == R.id.stepButton27) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 27);
            startActivity(intent);
        } else if (id == R.id.stepButton28) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 28);
            startActivity(intent);
        } else if (id == R.id.stepButton29) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 29);
            startActivity(intent);
        } else if (id == R.id.stepButton30) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 30);
            startActivity(intent);
        } else if (id == R.id.stepButton31) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 31);
            startActivity(intent);
        } else if (id == R.id.stepButton32) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 32);
            startActivity(intent);
        } else if (id == R.id.stepButton33) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 33);
            startActivity(intent);
        } else if (id == R.id.stepButton34) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 34);
            startActivity(intent);
        } else if (id == R.id.stepButton35) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 35);
            startActivity(intent);
        } else if (id == R.id.stepButton36) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 36);
            startActivity(intent);
        } else if (id == R.id.stepButton37) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 37);
            startActivity(intent);
        } else if (id == R.id.stepButton38) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 38);
            startActivity(intent);
        } else if (id == R.id.stepButton39) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 39);
            startActivity(intent);
        } else if (id == R.id.stepButton40) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 40);
            startActivity(intent);
        } else if (id == R.id.stepButton41) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 41);
            startActivity(intent);
        } else if (id == R.id.stepButton42) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 42);
            startActivity(intent);
        } else if (id == R.id.stepButton43) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 43);
            startActivity(intent);
        } else if (id == R.id.stepButton44) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 44);
            startActivity(intent);
        } else if (id == R.id.stepButton45) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 45);
            startActivity(intent);
        } else if (id == R.id.stepButton46) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 46);
            startActivity(intent);
        } else if (id == R.id.stepButton47) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 47);
            startActivity(intent);
        } else if (id == R.id.stepButton48) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 48);
            startActivity(intent);
        } else if (id == R.id.stepButton49) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 49);
            startActivity(intent);
        } else if (id == R.id.stepButton50) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 50);
            startActivity(intent);
        } else if (id == R.id.stepButton51) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 51);
            startActivity(intent);
        } else if (id == R.id.stepButton52) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 52);
            startActivity(intent);
        } else if (id == R.id.stepButton53) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 53);
            startActivity(intent);
        } else if (id == R.id.stepButton54) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 54);
            startActivity(intent);
        } else if (id == R.id.stepButton55) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 55);
            startActivity(intent);
        } else if (id == R.id.stepButton56) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 56);
            startActivity(intent);
        } else if (id == R.id.stepButton57) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 57);
            startActivity(intent);
        } else if (id == R.id.stepButton58) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 58);
            startActivity(intent);
        } else if (id == R.id.stepButton59) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 59);
            startActivity(intent);
        } else if (id == R.id.stepButton60) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 60);
            startActivity(intent);
        } else if (id == R.id.stepButton61) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 61);
            startActivity(intent);
        } else if (id == R.id.stepButton62) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 62);
            startActivity(intent);
        } else if (id == R.id.stepButton63) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 63);
            startActivity(intent);
        } else if (id == R.id.stepButton64) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 64);
            startActivity(intent);
        } else if (id == R.id.stepButton65) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 65);
            startActivity(intent);
        } else if (id == R.id.stepButton66) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 66);
            startActivity(intent);
        } else if (id == R.id.stepButton67) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 67);
            startActivity(intent);
        } else if (id == R.id.stepButton68) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 68);
            startActivity(intent);
        } else if (id == R.id.stepButton69) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 69);
            startActivity(intent);
        } else if (id == R.id.stepButton70) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 70);
            startActivity(intent);
        } else if (id == R.id.stepButton71) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 71);
            startActivity(intent);
        } else if (id == R.id.stepButton72) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 72);
            startActivity(intent);
        } else if (id == R.id.stepButton73) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 73);
            startActivity(intent);
        } else if (id == R.id.stepButton74) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 74);
            startActivity(intent);
        } else if (id == R.id.stepButton75) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 75);
            startActivity(intent);
        } else if (id == R.id.stepButton76) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 76);
            startActivity(intent);
        } else if (id == R.id.stepButton77) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 77);
            startActivity(intent);
        } else if (id == R.id.stepButton78) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 78);
            startActivity(intent);
        } else if (id == R.id.stepButton79) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 79);
            startActivity(intent);
        } else if (id == R.id.stepButton80) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 80);
            startActivity(intent);
        } else if (id == R.id.stepButton81) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 81);
            startActivity(intent);
        } else if (id == R.id.stepButton82) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 82);
            startActivity(intent);
        } else if (id == R.id.stepButton83) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 83);
            startActivity(intent);
        } else if (id == R.id.stepButton84) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 84);
            startActivity(intent);
        } else if (id == R.id.stepButton85) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 85);
            startActivity(intent);
        } else if (id == R.id.stepButton86) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 86);
            startActivity(intent);
        } else if (id == R.id.stepButton87) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 87);
            startActivity(intent);
        } else if (id == R.id.stepButton88) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 88);
            startActivity(intent);
        } else if (id == R.id.stepButton89) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 89);
            startActivity(intent);
        } else if (id == R.id.stepButton90) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 90);
            startActivity(intent);
        } else if (id == R.id.stepButton91) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 91);
            startActivity(intent);
        } else if (id == R.id.stepButton92) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 92);
            startActivity(intent);
        } else if (id == R.id.stepButton93) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 93);
            startActivity(intent);
        } else if (id == R.id.stepButton94) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 94);
            startActivity(intent);
        } else if (id == R.id.stepButton95) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 95);
            startActivity(intent);
        } else if (id == R.id.stepButton96) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 96);
            startActivity(intent);
        } else if (id == R.id.stepButton97) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 97);
            startActivity(intent);
        } else if (id == R.id.stepButton98) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 98);
            startActivity(intent);
        } else if (id == R.id.stepButton99) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 99);
            startActivity(intent);
        } else if (id == R.id.stepButton100) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 100);
            startActivity(intent);
        } else if (id == R.id.stepButton101) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 101);
            startActivity(intent);
        } else if (id == R.id.stepButton102) {
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 102);
            startActivity(intent);
        } else if (id == R.id.stepButton103) {
            // Last row: the highest index passed to StepByStep from this screen is 103.
            advanceStepLevel();
            Intent intent = new Intent(getApplicationContext(), StepByStep.class);
            intent.putExtra("key", 103);
            startActivity(intent);
        }
    }

    /**
     * Consumes, rather than only acknowledges, any purchase in the PURCHASED state, so the same
     * product can be bought again later. Pending purchases and those in other states are skipped
     * here. The consume result goes to onAcknowledged.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams acknowledgePurchaseParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            com.android.billingclient.api.ConsumeResponseListener listener = (result, token) -> onAcknowledged(result, token);
            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        // On OK, every purchase in the list goes to handlePurchase. purchased records whether at
        // least one of them is in the PURCHASED state.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            // A null list is treated as no purchases. purchased then stays false, but the activity
            // is still restarted below.
            if (purchases != null) {
                for (Object obj : purchases) {
                    Purchase purchase = (Purchase) obj;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                    handlePurchase(purchase);
                }
            }

            // Ads are switched off here without waiting for the consume result, which
            // onAcknowledged handles separately. For example, a list with one pending purchase
            // leaves purchased false, so ads stay on until a later update.
            if (purchased && adsEnabled) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }

            // Finishing and then starting the same intent replaces this screen with a new
            // instance. That instance rereads "check" in onCreate and onStart, and it has its own
            // ad-load guard.
            finish();
            startActivity(getIntent());
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("A", "A");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (adsEnabled) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
        }
    }

    /**
     * Despite its name, this does not fetch owned purchases. It requests details for the single
     * in-app product "stop.ads", and the answer goes to onSkuDetailsLoaded, which wires the buy
     * button.
     */
    public void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), (result, skuDetailsList) -> onSkuDetailsLoaded(result, skuDetailsList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout containing the ids they look up. A
        // missing id makes the matching setOnClickListener call fail with a null reference.
        setContentView(R.layout.activity_advanced_paper_art);
        headerView = findViewById(R.id.linearavance);
        findViewById(R.id.backButton).setOnClickListener(view -> onBackClicked(view));

        aboutButton = findViewById(R.id.aboutButton);
        purchaseButton = findViewById(R.id.buyNowButton);

        // Until product details arrive, the buy button does nothing, so a tap before billing setup
        // finishes cannot launch a flow with no product.
        purchaseButton.setOnClickListener(view -> onNoOpClick(view));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is read from the default display's metrics at creation time and is not updated
        // later on.
        screenWidth = displayMetrics.widthPixels;
        // The debug setting asks the User Messaging Platform to treat the device as located in the
        // EEA. The consent form path can therefore be exercised on test devices.
        ConsentDebugSettings params = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(params)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The request runs asynchronously. Success shows the consent form if it is required, and
        // failure only logs, so ads are never loaded from the failure path.
        consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                () -> loadConsentForm(),
                error -> logConsentError(error));

        // Click function for each button
        stepButton0 = findViewById(R.id.stepButton0);
        stepButton1 = findViewById(R.id.stepButton1);
        stepButton2 = findViewById(R.id.stepButton2);
        stepButton3 = findViewById(R.id.stepButton3);
        stepButton4 = findViewById(R.id.stepButton4);
        stepButton5 = findViewById(R.id.stepButton5);
        stepButton6 = findViewById(R.id.stepButton6);
        stepButton7 = findViewById(R.id.stepButton7);
        stepButton8 = findViewById(R.id.stepButton8);
        stepButton9 = findViewById(R.id.stepButton9);
        stepButton10 = findViewById(R.id.stepButton10);
        stepButton11 = findViewById(R.id.stepButton11);
        stepButton12 = findViewById(R.id.stepButton12);
        stepButton13 = findViewById(R.id.stepButton13);
        stepButton14 = findViewById(R.id.stepButton14);
        stepButton15 = findViewById(R.id.stepButton15);
        stepButton16 = findViewById(R.id.stepButton16);
        stepButton17 = findViewById(R.id.stepButton17);
        stepButton18 = findViewById(R.id.stepButton18);
        stepButton19 = findViewById(R.id.stepButton19);
        stepButton20 = findViewById(R.id.stepButton20);
        stepButton21 = findViewById(R.id.stepButton21);
        stepButton22 = findViewById(R.id.stepButton22);
        stepButton23 = findViewById(R.id.stepButton23);
        stepButton24 = findViewById(R.id.stepButton24);
        stepButton25 = findViewById(R.id.stepButton25);
        stepButton26 = findViewById(R.id.stepButton26);
        stepButton27 = findViewById(R.id.stepButton27);
        stepButton28 = findViewById(R.id.stepButton28);
        stepButton29 = findViewById(R.id.stepButton29);
        stepButton30 = findViewById(R.id.stepButton30);
        stepButton31 = findViewById(R.id.stepButton31);
        stepButton32 = findViewById(R.id.stepButton32);
        stepButton33 = findViewById(R.id.stepButton33);
        stepButton34 = findViewById(R.id.stepButton34);
        stepButton35 = findViewById(R.id.stepButton35);
        stepButton36 = findViewById(R.id.stepButton36);
        stepButton37 = findViewById(R.id.stepButton37);
        stepButton38 = findViewById(R.id.stepButton38);
        stepButton39 = findViewById(R.id.stepButton39);
        stepButton40 = findViewById(R.id.stepButton40);
        stepButton41 = findViewById(R.id.stepButton41);
        stepButton42 = findViewById(R.id.stepButton42);
        stepButton43 = findViewById(R.id.stepButton43);
        stepButton44 = findViewById(R.id.stepButton44);
        stepButton45 = findViewById(R.id.stepButton45);
        stepButton46 = findViewById(R.id.stepButton46);
        stepButton47 = findViewById(R.id.stepButton47);
        stepButton48 = findViewById(R.id.stepButton48);
        stepButton49 = findViewById(R.id.stepButton49);
        stepButton50 = findViewById(R.id.stepButton50);
        stepButton51 = findViewById(R.id.stepButton51);
        stepButton52 = findViewById(R.id.stepButton52);
        stepButton53 = findViewById(R.id.stepButton53);
        stepButton54 = findViewById(R.id.stepButton54);
        stepButton55 = findViewById(R.id.stepButton55);
        stepButton56 = findViewById(R.id.stepButton56);
        stepButton57 = findViewById(R.id.stepButton57);
        stepButton58 = findViewById(R.id.stepButton58);
        stepButton59 = findViewById(R.id.stepButton59);
        stepButton60 = findViewById(R.id.stepButton60);
        stepButton61 = findViewById(R.id.stepButton61);
        stepButton62 = findViewById(R.id.stepButton62);
        stepButton63 = findViewById(R.id.stepButton63);
        stepButton64 = findViewById(R.id.stepButton64);
        stepButton65 = findViewById(R.id.stepButton65);
        stepButton66 = findViewById(R.id.stepButton66);
        stepButton67 = findViewById(R.id.stepButton67);
        stepButton68 = findViewById(R.id.stepButton68);
        stepButton69 = findViewById(R.id.stepButton69);
        stepButton70 = findViewById(R.id.stepButton70);
        stepButton71 = findViewById(R.id.stepButton71);
        stepButton72 = findViewById(R.id.stepButton72);
        stepButton73 = findViewById(R.id.stepButton73);
        stepButton74 = findViewById(R.id.stepButton74);
        stepButton75 = findViewById(R.id.stepButton75);
        stepButton76 = findViewById(R.id.stepButton76);
        stepButton77 = findViewById(R.id.stepButton77);
        stepButton78 = findViewById(R.id.stepButton78);
        stepButton79 = findViewById(R.id.stepButton79);
        stepButton80 = findViewById(R.id.stepButton80);
        stepButton81 = findViewById(R.id.stepButton81);
        stepButton82 = findViewById(R.id.stepButton82);
        stepButton83 = findViewById(R.id.stepButton83);
        stepButton84 = findViewById(R.id.stepButton84);
        stepButton85 = findViewById(R.id.stepButton85);
        stepButton86 = findViewById(R.id.stepButton86);
        stepButton87 = findViewById(R.id.stepButton87);
        stepButton88 = findViewById(R.id.stepButton88);
        stepButton89 = findViewById(R.id.stepButton89);
        stepButton90 = findViewById(R.id.stepButton90);
        stepButton91 = findViewById(R.id.stepButton91);
        stepButton92 = findViewById(R.id.stepButton92);
        stepButton93 = findViewById(R.id.stepButton93);
        stepButton94 = findViewById(R.id.stepButton94);
        stepButton95 = findViewById(R.id.stepButton95);
        stepButton96 = findViewById(R.id.stepButton96);
        stepButton97 = findViewById(R.id.stepButton97);
        stepButton98 = findViewById(R.id.stepButton98);
        stepButton99 = findViewById(R.id.stepButton99);
        stepButton100 = findViewById(R.id.stepButton100);
        stepButton101 = findViewById(R.id.stepButton101);
        stepButton102 = findViewById(R.id.stepButton102);
        stepButton103 = findViewById(R.id.stepButton103);

        // Each row uses this activity as its listener, so every row tap ends up in onClick, which
        // routes by view id.
        stepButton0.setOnClickListener(this);
        stepButton1.setOnClickListener(this);
        stepButton2.setOnClickListener(this);
        stepButton3.setOnClickListener(this);
        stepButton4.setOnClickListener(this);
        stepButton5.setOnClickListener(this);
        stepButton6.setOnClickListener(this);
        stepButton7.setOnClickListener(this);
        stepButton8.setOnClickListener(this);
        stepButton9.setOnClickListener(this);
        stepButton10.setOnClickListener(this);
        stepButton11.setOnClickListener(this);
        stepButton12.setOnClickListener(this);
        stepButton13.setOnClickListener(this);
        stepButton14.setOnClickListener(this);
        stepButton15.setOnClickListener(this);
        stepButton16.setOnClickListener(this);
        stepButton17.setOnClickListener(this);
        stepButton18.setOnClickListener(this);
        stepButton19.setOnClickListener(this);
        stepButton20.setOnClickListener(this);
        stepButton21.setOnClickListener(this);
        stepButton22.setOnClickListener(this);
        stepButton23.setOnClickListener(this);
        stepButton24.setOnClickListener(this);
        stepButton25.setOnClickListener(this);
        stepButton26.setOnClickListener(this);
        stepButton27.setOnClickListener(this);
        stepButton28.setOnClickListener(this);
        stepButton29.setOnClickListener(this);
        stepButton30.setOnClickListener(this);
        stepButton31.setOnClickListener(this);
        stepButton32.setOnClickListener(this);
        stepButton33.setOnClickListener(this);
        stepButton34.setOnClickListener(this);
        stepButton35.setOnClickListener(this);
        stepButton36.setOnClickListener(this);
        stepButton37.setOnClickListener(this);
        stepButton38.setOnClickListener(this);
        stepButton39.setOnClickListener(this);
        stepButton40.setOnClickListener(this);
        stepButton41.setOnClickListener(this);
        stepButton42.setOnClickListener(this);
        stepButton43.setOnClickListener(this);
        stepButton44.setOnClickListener(this);
        stepButton45.setOnClickListener(this);
        stepButton46.setOnClickListener(this);
        stepButton47.setOnClickListener(this);
        stepButton48.setOnClickListener(this);
        stepButton49.setOnClickListener(this);
        stepButton50.setOnClickListener(this);
        stepButton51.setOnClickListener(this);
        stepButton52.setOnClickListener(this);
        stepButton53.setOnClickListener(this);
        stepButton54.setOnClickListener(this);
        stepButton55.setOnClickListener(this);
        stepButton56.setOnClickListener(this);
        stepButton57.setOnClickListener(this);
        stepButton58.setOnClickListener(this);
        stepButton59.setOnClickListener(this);
        stepButton60.setOnClickListener(this);
        stepButton61.setOnClickListener(this);
        stepButton62.setOnClickListener(this);
        stepButton63.setOnClickListener(this);
        stepButton64.setOnClickListener(this);
        stepButton65.setOnClickListener(this);
        stepButton66.setOnClickListener(this);
        stepButton67.setOnClickListener(this);
        stepButton68.setOnClickListener(this);
        stepButton69.setOnClickListener(this);
        stepButton70.setOnClickListener(this);
        stepButton71.setOnClickListener(this);
        stepButton72.setOnClickListener(this);
        stepButton73.setOnClickListener(this);
        stepButton74.setOnClickListener(this);
        stepButton75.setOnClickListener(this);
        stepButton76.setOnClickListener(this);
        stepButton77.setOnClickListener(this);
        stepButton78.setOnClickListener(this);
        stepButton79.setOnClickListener(this);
        stepButton80.setOnClickListener(this);
        stepButton81.setOnClickListener(this);
        stepButton82.setOnClickListener(this);
        stepButton83.setOnClickListener(this);
        stepButton84.setOnClickListener(this);
        stepButton85.setOnClickListener(this);
        stepButton86.setOnClickListener(this);
        stepButton87.setOnClickListener(this);
        stepButton88.setOnClickListener(this);
        stepButton89.setOnClickListener(this);
        stepButton90.setOnClickListener(this);
        stepButton91.setOnClickListener(this);
        stepButton92.setOnClickListener(this);
        stepButton93.setOnClickListener(this);
        stepButton94.setOnClickListener(this);
        stepButton95.setOnClickListener(this);
        stepButton96.setOnClickListener(this);
        stepButton97.setOnClickListener(this);
        stepButton98.setOnClickListener(this);
        stepButton99.setOnClickListener(this);
        stepButton100.setOnClickListener(this);
        stepButton101.setOnClickListener(this);
        stepButton102.setOnClickListener(this);
        stepButton103.setOnClickListener(this);
        aboutButton.setOnClickListener(view -> openAboutUs(view));
        // The flag and counter are read here after the consent request has been issued. loadAds,
        // which unboxes adsEnabled, is reached only through that request's asynchronous callbacks.
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        stepPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        stepLevel = stepPrefs.getInt("key", 0);

        // This value is immediately overwritten by the connectivity check below. In onCreate,
        // adStatus therefore depends only on the network: online gives 0 and offline gives 2.
        if (!adsEnabled) {
            adStatus = 2;
        } else {
            adStatus = 0;
        }
        if (isNetworkAvailable()) {
            adStatus = 0;
        } else {
            adStatus = 2;
        }
        appName = getResources().getString(R.string.app_name);
        findViewById(R.id.shareButton).setOnClickListener(view -> shareApp(view));
        // Billing starts after adsEnabled and paymentPrefs are assigned, because purchase
        // callbacks read and write both.
        startBillingConnection();
        // These ad views are looked up after the consent request. loadAds passes bannerContainer
        // and hiddenAdLayout1 to AdBannerLoader, so it needs them assigned first.
        hiddenAdLayout1 = findViewById(R.id.adsLayout1);
        hiddenAdLayout1.setVisibility(View.GONE);
        hiddenAdLayout2 = findViewById(R.id.adsLayout2);
        hiddenAdLayout2.setVisibility(View.GONE);
        bannerContainer = findViewById(R.id.banner_ad_container);
        secondAdContainer = findViewById(R.id.second_ad_container);
    }

    @Override
    public void onBackPressed() {
        // The screen is finished and exitHandler is notified before the default back handling
        // runs.
        finish();
        exitHandler.onExit();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // adView is only assigned when loadAds ran with ads enabled, hence the null check.
        if (adView != null) {
            adView.destroy();
        }
        // The banner helper is torn down on every destroy, including the finish-and-restart that
        // follows a purchase.
        AdBannerLoader.destroy();
        // The reset value 0 is stored under "p" in the "s" preferences each time this screen is
        // destroyed.
        selectedSection = 0;
        SharedPreferences sharedPreferences = getSharedPreferences("s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("p", selectedSection);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereading the preferences here makes the flag and counter current again whenever the
        // screen becomes visible, including after returning from StepByStep or another screen.
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        stepPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        stepLevel = stepPrefs.getInt("key", 0);
        // Unlike onCreate, the network check only runs when ads are enabled. Disabled ads give 2
        // whatever the connectivity, and enabled ads give 0 online and 2 offline.
        if (!adsEnabled) {
            adStatus = 2;
        } else {
            if (isNetworkAvailable()) {
                adStatus = 0;
            } else {
                adStatus = 2;
            }
        }
    }
}
