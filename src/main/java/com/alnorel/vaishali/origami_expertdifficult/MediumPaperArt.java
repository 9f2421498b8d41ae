package com.alnorel.vaishali.origami_expertdifficult;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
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

import ads.AdBannerLoader;

import common.ExitHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediumPaperArt extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    SharedPreferences menuPrefs;
    /**
     * Field numbers do not match tour ids: stepCard16 holds tour_1, stepCard18 holds tour_12 and
     * stepCard1 holds tour_32, as assigned in onCreate. Clicks are routed by view id in onClick,
     * never by field.
     */
    LinearLayout stepCard16,stepCard18,stepCard20,stepCard22,stepCard24,stepCard26,stepCard28,
            stepCard30,stepCard32,stepCard34,stepCard36,stepCard38,stepCard40,stepCard42,stepCard44,
            stepCard46,stepCard48,stepCard50,stepCard52,stepCard54,stepCard56,stepCard58,stepCard60,
            stepCard62,stepCard64,stepCard66,stepCard68,stepCard70,stepCard72,stepCard74,stepCard76,
            stepCard78,stepCard80,stepCard81,stepCard82,stepCard83,stepCard84,stepCard1,stepCard2,
            stepCard3,stepCard4,stepCard5,stepCard6,stepCard7,stepCard8,stepCard9,stepCard10,stepCard11,
            stepCard12,stepCard13,stepCard14,stepCard15,stepCard17,stepCard19,stepCard21,stepCard23,
           stepCard25,stepCard27,stepCard29,stepCard31,stepCard33,stepCard35,stepCard37,stepCard39,stepCard41,
            stepCard43,stepCard45,stepCard47,stepCard49,stepCard51,stepCard53,stepCard55,stepCard57,stepCard59,
            stepCard61,stepCard63,stepCard65,stepCard67,stepCard69,stepCard71,stepCard73,stepCard75,stepCard77,stepCard79;
    /**
     * In-memory copy of "key" in "MyPref", default 0. incrementStepKey raises it to at most 3.
     */
    int stepKey;

    int selectedSection;
    BillingClient billingClient;
    public static int screenWidth;
    ImageView buyButton;

    SharedPreferences paymentPrefs;
    /**
     * Static, so the value is shared by every instance and survives the restart in
     * onPurchasesUpdated. It is a Boolean that the if-tests unbox, so it must have been read from
     * "payment" before loadAds, onAcknowledged or onPurchasesUpdated test it, or they throw
     * NullPointerException.
     */
    static Boolean adsEnabled;
    AdView adView;

    /**
     * Held per instance, so the restart in onPurchasesUpdated allows one more ad setup in the new
     * instance.
     */
    private final AtomicBoolean adsStarted = new AtomicBoolean(false);

    ConsentInformation consentInfo;
    LinearLayout hiddenPanel1, hiddenPanel2;
    FrameLayout adContainerTop, adContainerBottom;

    ImageView aboutButton;
    String appTitle;

    int adState;

    // Runs only once; shows the banner ads unless ad removal was purchased.
    private void loadAds() {
        // getAndSet tests and sets in one step. A second consent callback returns here, so the ad
        // SDK and banners are set up at most once per instance.
        if (adsStarted.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this);
        // When ad removal is recorded, adView is never assigned, so onDestroy skips
        // adView.destroy().
        if (adsEnabled) {
            adView = findViewById(R.id.adView_main);
            // The view stays GONE until the listener's onAdLoaded() callback makes it visible.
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

            // Uses adContainerTop and hiddenPanel1, which are assigned at the end of onCreate.
            AdBannerLoader.loadBanner(this, adContainerTop, hiddenPanel1
            );
        }
    }

    /**
     * True whenever an active network is reported, whether or not it is connected. It does not
     * test reachability.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    String logTag = "consent";

    /**
     * Listener for consumeAsync in handlePurchase. On OK it records ad removal in "payment"; any
     * other code leaves ads on. debugMessage is not read.
     */
    private void onAcknowledged(BillingResult result, String debugMessage) {
        int billingResponseCode = result.getResponseCode();
        if (billingResponseCode == BillingClient
                .BillingResponseCode.OK) {
            // Skips the write once ads are already off, for example after onPurchasesUpdated has
            // stored it first.
            if (adsEnabled) {
                SharedPreferences.Editor editor = paymentPrefs
                        .edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
        }
    }

    /**
     * Starts the purchase flow for the first entry only. querySkuDetails asks for the single SKU
     * "stop.ads".
     */
    private void launchPurchase(List skuDetailsList, View view) {
        try {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            // The value returned by launchBillingFlow is not used; the purchase outcome arrives
            // through the listener set in connectBilling.
            billingClient.launchBillingFlow(MediumPaperArt.this, params).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Until this succeeds, the buy button keeps the no-op listener from onCreate. A non-OK code or
     * a null list leaves it inert, but an empty list still wires it.
     */
    private void onSkuDetailsLoaded(BillingResult result, List skuDetailsList) {
        int billingResponseCode = result.getResponseCode();
        if (billingResponseCode == BillingClient
                .BillingResponseCode.OK && skuDetailsList != null) {
            buyButton.setOnClickListener(view -> MediumPaperArt.this.launchPurchase(skuDetailsList, view));
        }
    }

    ExitHelper exitHelper = new ExitHelper();

    /**
     * Routed through onBackPressed so the on-screen back button and the back key share the same
     * exit path.
     */
    private void onExitClicked(View view) {
        onBackPressed();
    }

    /**
     * An error is logged but does not stop the check below. Ads load only when
     * consentInfo.canRequestAds() returns true.
     */
    private void onConsentLoaded(FormError error) {
        if (error != null) {
            logConsentError(error);
        }

        if (consentInfo.canRequestAds()) {
            loadAds();
        }
    }

    /**
     * Success callback given to consentInfo.requestConsentInfoUpdate in onCreate. Its outcome
     * goes to onConsentLoaded.
     */
    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentLoaded);
    }

    private void logConsentError(FormError error) {
        // Logs "code: message" of the error at warning level under the tag "consent".
        Log.w(logTag, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    /**
     * Placeholder for the buy button until onSkuDetailsLoaded replaces it.
     */
    private static void onNoOpClick(View view) {}

    private void openAboutUs(View view) {
        Intent aboutUs = new Intent(this,
                Aboutus.class);
        startActivity(aboutUs);
    }

    /**
     * Sends plain text with a subject through the system chooser.
     */
    private void shareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey! I recommend this App for Amazing Paper Art and Origami Designing.Click this link to download  \n\n https://play.google.com/store/apps/details?id=com.example.app");
        sendIntent
                .putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Expert Paper art & Professional Origami Designing steps");

        sendIntent.setType("text/plain");
        // When the task is reset, the activity started from this intent is cleared from it.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        startActivity(Intent.createChooser(sendIntent, "Share link!"));

    }

    // Counts opened steps, stopping at 3.
    private void incrementStepKey() {
        // Each step writes the next value to "MyPref" and then updates the field, so the stored
        // and in-memory counts move together. At 3, or at any stored value outside 0 to 2, nothing
        // is written. apply() persists asynchronously.
        if (stepKey == 0){
            SharedPreferences.Editor editor = menuPrefs
                    .edit();
            editor.putInt("key", 1);
            editor.apply();
            stepKey = 1;
        } else if (stepKey == 1) {
            SharedPreferences.Editor editor = menuPrefs
                    .edit();
            editor.putInt("key", 2);
            editor.apply();
            stepKey = 2;
        } else if (stepKey == 2){
            SharedPreferences.Editor editor = menuPrefs
                    .edit();
            editor.putInt("key", 3);
            editor.apply();
            stepKey = 3;
        }
    }

    /**
     * Passes this activity as the purchase listener; onPurchasesUpdated is its callback. Only an OK
     * result in onBillingSetupFinished(...) queries the product. Any other result makes no further
     * query, and the buy button keeps its no-op listener.
     */
    private void connectBilling() {
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient
                        .BillingResponseCode.OK) {
                    querySkuDetails();

                }
            }
        });
    }

    /**
     * Only PURCHASED entries are handled; purchases in any other state are skipped. The purchase
     * is consumed via consumeAsync rather than only acknowledged, so "check" in "payment" is what
     * keeps ads off afterwards.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase
                .PurchaseState.PURCHASED) {
            ConsumeParams acknowledgePurchaseParams = ConsumeParams
                            .newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener acknowledgePurchaseResponseListener = this::onAcknowledged;
            billingClient.consumeAsync(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }



    /**
     * Asks for one INAPP product, "stop.ads". The result wires the buy button in
     * onSkuDetailsLoaded.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params
                = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), this::onSkuDetailsLoaded);
    }

    @Override
    public void onBackPressed() {

        // finish() runs before exitHelper.onExit() and the super call, so the activity is already
        // finishing when the helper runs.
        finish();
        exitHelper.onExit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tour_1:
                // The counter advances before the step screen starts, on every card. The "key" put
                // below is an intent extra, separate from the "key" preference this counter
                // stores.
                incrementStepKey();
                Intent gps1= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps1.putExtra("key", 0);
                startActivity(gps1);
                break;
            case R.id.tour_2:
                incrementStepKey();
                Intent gps2= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps2.putExtra("key", 9);
                startActivity(gps2);
                break;
            case R.id.tour_3:
                incrementStepKey();
                Intent gps3= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps3.putExtra("key", 10);
                startActivity(gps3);
                break;
            case R.id.tour_4:
                incrementStepKey();
                Intent gps4= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps4.putExtra("key", 11);
                startActivity(gps4);
                break;
            case R.id.tour_5:
                incrementStepKey();
                Intent gps5= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps5.putExtra("key", 12);
                startActivity(gps5);
                break;
            case R.id.tour_6:
                incrementStepKey();
                Intent gps6= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps6.putExtra("key", 13);
                startActivity(gps6);
                break;
            case R.id.tour_7:
                incrementStepKey();
                Intent gps7= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps7.putExtra("key", 14);
                startActivity(gps7);
                break;
            case R.id.tour_8:
                incrementStepKey();
                Intent gps8= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps8.putExtra("key", 15);
                startActivity(gps8);
                break;
            case R.id.tour_9:
                incrementStepKey();
                Intent gps9= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps9.putExtra("key", 16);
                startActivity(gps9);
                break;
            case R.id.tour_10:
                incrementStepKey();
                Intent gps10= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps10.putExtra("key", 17);
                startActivity(gps10);
                break;
            case R.id.tour_11:
                incrementStepKey();
                Intent gps11= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps11.putExtra("key", 18);
                startActivity(gps11);
                break;
            case R.id.tour_12:
                incrementStepKey();
                Intent gps12= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps12.putExtra("key", 1);
                startActivity(gps12);
                break;
            case R.id.tour_13:
                incrementStepKey();
                Intent gps13= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps13.putExtra("key", 19);
                startActivity(gps13);
                break;
            case R.id.tour_14:
                incrementStepKey();
                Intent gps14= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps14.putExtra("key", 20);
                startActivity(gps14);
                break;
            case R.id.tour_15:
                incrementStepKey();
                Intent gps15= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps15.putExtra("key", 21);
                startActivity(gps15);
                break;
            case R.id.tour_16:
                incrementStepKey();
                Intent gps16= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps16.putExtra("key", 22);
                startActivity(gps16);
                break;
            case R.id.tour_17:
                incrementStepKey();
                Intent gps17= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps17.putExtra("key", 23);
                startActivity(gps17);
                break;
            case R.id.tour_18:
                incrementStepKey();
                Intent gps18= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps18.putExtra("key", 24);
                startActivity(gps18);
                break;
            case R.id.tour_19:
                incrementStepKey();
                Intent gps19= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps19.putExtra("key", 25);
                startActivity(gps19);
                break;
            case R.id.tour_20:
                incrementStepKey();
                Intent gps20= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps20.putExtra("key", 26);
                startActivity(gps20);
                break;
            case R.id.tour_21:
                incrementStepKey();
                Intent gps21= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps21.putExtra("key", 27);
                startActivity(gps21);
                break;
            case R.id.tour_22:
                incrementStepKey();
                Intent gps22= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps22.putExtra("key", 28);
                startActivity(gps22);
                break;
            case R.id.tour_23:
                incrementStepKey();
                Intent gps23= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps23.putExtra("key", 2);
                startActivity(gps23);
                break;
            case R.id.tour_24:
                incrementStepKey();
                Intent gps24= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps24.putExtra("key", 29);
                startActivity(gps24);
                break;
            case R.id.tour_25:
                incrementStepKey();
                Intent gps25= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps25.putExtra("key", 30);
                startActivity(gps25);
                break;
            case R.id.tour_26:
                incrementStepKey();
                Intent gps26= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps26.putExtra("key", 31);
                startActivity(gps26);
                break;
            case R.id.tour_27:
                incrementStepKey();
                Intent gps27= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps27.putExtra("key", 32);
                startActivity(gps27);
                break;
            case R.id.tour_28:
                incrementStepKey();
                Intent gps28= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps28.putExtra("key", 33);
                startActivity(gps28);
                break;
            case R.id.tour_29:
                incrementStepKey();
                Intent gps29= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps29.putExtra("key", 34);
                startActivity(gps29);
                break;
            case R.id.tour_30:
                incrementStepKey();
                Intent gps30= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps30.putExtra("key", 35);
                startActivity(gps30);
                break;
            case R.id.tour_31:
                incrementStepKey();
                Intent gps31= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps31.putExtra("key", 36);
                startActivity(gps31);
                break;
            case R.id.tour_32:
                incrementStepKey();
                Intent gps32= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps32.putExtra("key", 37);
                startActivity(gps32);
                break;
            case R.id.tour_33:
                incrementStepKey();
                Intent gps33= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps33.putExtra("key", 38);
                startActivity(gps33);
                break;
            case R.id.tour_34:
                incrementStepKey();
                Intent gps34= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps34.putExtra("key", 3);
                startActivity(gps34);
                break;
            case R.id.tour_35:
                incrementStepKey();
                Intent gps35= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps35.putExtra("key", 39);
                startActivity(gps35);
                break;
            case R.id.tour_36:
                incrementStepKey();
                Intent gps36= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps36.putExtra("key", 40);
                startActivity(gps36);
                break;
            case R.id.tour_37:
                incrementStepKey();
                Intent gps37= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps37.putExtra("key", 41);
                startActivity(gps37);
                break;
            case R.id.tour_38:
                incrementStepKey();
                Intent gps38= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps38.putExtra("key", 42);
                startActivity(gps38);
                break;
            case R.id.tour_39:
                incrementStepKey();
                Intent gps39= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps39.putExtra("key", 43);
                startActivity(gps39);
                break;
            case R.id.tour_40:
                incrementStepKey();
                Intent gps40= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps40.putExtra("key", 44);
                startActivity(gps40);
                break;
            case R.id.tour_41:
                incrementStepKey();
                Intent gps41= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps41.putExtra("key", 45);
                startActivity(gps41);
                break;
            case R.id.tour_42:
                incrementStepKey();
                Intent gps42= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps42.putExtra("key", 46);
                startActivity(gps42);
                break;
            case R.id.tour_43:
                incrementStepKey();
                Intent gps43= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps43.putExtra("key", 47);
                startActivity(gps43);
                break;
            case R.id.tour_44:
                incrementStepKey();
                Intent gps44= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps44.putExtra("key", 48);
                startActivity(gps44);
                break;
            case R.id.tour_45:
                incrementStepKey();
                Intent gps45= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps45.putExtra("key", 4);
                startActivity(gps45);
                break;
            case R.id.tour_46:
                incrementStepKey();
                Intent gps46= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps46.putExtra("key", 49);
                startActivity(gps46);
                break;
            case R.id.tour_47:
                incrementStepKey();
                Intent gps47= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps47.putExtra("key", 50);
                startActivity(gps47);
                break;
            case R.id.tour_48:
                incrementStepKey();
                Intent gps48= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps48.putExtra("key", 51);
                startActivity(gps48);
                break;
            case R.id.tour_49:
                incrementStepKey();
                Intent gps49= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps49.putExtra("key", 52);
                startActivity(gps49);
                break;
            case R.id.tour_50:
                incrementStepKey();
                Intent gps50= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps50.putExtra("key", 53);
                startActivity(gps50);
                break;
            case R.id.tour_51:
                incrementStepKey();
                Intent gps51= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps51.putExtra("key", 54);
                startActivity(gps51);
                break;
            case R.id.tour_52:
                incrementStepKey();
                Intent gps52= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps52.putExtra("key", 55);
                startActivity(gps52);
                break;
            case R.id.tour_53:
                incrementStepKey();
                Intent gps53= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps53.putExtra("key", 56);
                startActivity(gps53);
                break;
            case R.id.tour_54:
                incrementStepKey();
                Intent gps54= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps54.putExtra("key", 57);
                startActivity(gps54);
                break;
            case R.id.tour_55:
                incrementStepKey();
                Intent gps55= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps55.putExtra("key", 58);
                startActivity(gps55);
                break;
            case R.id.tour_56:
                incrementStepKey();
                Intent gps56= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps56.putExtra("key", 5);
                startActivity(gps56);
                break;
            case R.id.tour_57:
                incrementStepKey();
                Intent gps57= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps57.putExtra("key", 59);
                startActivity(gps57);
                break;
            case R.id.tour_58:
                incrementStepKey();
                Intent gps58= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps58.putExtra("key", 60);
                startActivity(gps58);
                break;
            case R.id.tour_59:
                incrementStepKey();
                Intent gps59= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps59.putExtra("key", 61);
                startActivity(gps59);
                break;
            case R.id.tour_60:
                incrementStepKey();
                Intent gps60= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps60.putExtra("key", 62);
                startActivity(gps60);
                break;
            case R.id.tour_61:
                incrementStepKey();
                Intent gps61= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps61.putExtra("key", 63);
                startActivity(gps61);
                break;
            case R.id.tour_62:
                incrementStepKey();
                Intent gps62= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps62.putExtra("key", 64);
                startActivity(gps62);
                break;
            case R.id.tour_63:
                incrementStepKey();
                Intent gps63= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps63.putExtra("key", 65);
                startActivity(gps63);
                break;
            case R.id.tour_64:
                incrementStepKey();
                Intent gps64= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps64.putExtra("key", 66);
                startActivity(gps64);
                break;
            case R.id.tour_65:
                incrementStepKey();
                Intent gps65= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps65.putExtra("key", 67);
                startActivity(gps65);
                break;
            case R.id.tour_66:
                incrementStepKey();
                Intent gps66= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                gps66.putExtra("key", 68);
                startActivity(gps66);
                break;
            case R.id.tour_67:
                incrementStepKey();
                Intent g2ps1= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps1.putExtra("key", 6);
                startActivity(g2ps1);
                break;
            case R.id.tour_68:
                incrementStepKey();
                Intent g2ps8= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps8.putExtra("key", 69);
                startActivity(g2ps8);
                break;
            case R.id.tour_69:
                incrementStepKey();
                Intent g2ps9= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps9.putExtra("key", 70);
                startActivity(g2ps9);
                break;
            case R.id.tour_70:
                incrementStepKey();
                Intent g2ps10= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps10.putExtra("key", 71);
                startActivity(g2ps10);
                break;
            case R.id.tour_71:
                incrementStepKey();
                Intent g2ps11= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps11.putExtra("key", 72);
                startActivity(g2ps11);
                break;
            case R.id.tour_72:
                incrementStepKey();
                Intent g2ps12= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps12.putExtra("key", 73);
                startActivity(g2ps12);
                break;
            case R.id.tour_73:
                incrementStepKey();
                Intent g2ps17= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps17.putExtra("key", 74);
                startActivity(g2ps17);
                break;
            case R.id.tour_74:
                incrementStepKey();
                Intent g2ps18= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps18.putExtra("key", 75);
                startActivity(g2ps18);
                break;
            case R.id.tour_75:
                incrementStepKey();
                Intent g2ps19= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps19.putExtra("key", 76);
                startActivity(g2ps19);
                break;
            case R.id.tour_76:
                incrementStepKey();
                Intent g2ps20= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps20.putExtra("key", 77);
                startActivity(g2ps20);
                break;
            case R.id.tour_77:
                incrementStepKey();
                Intent g2ps21= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps21.putExtra("key", 78);
                startActivity(g2ps21);
                break;
            case R.id.tour_78:
                incrementStepKey();
                Intent g2ps2= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps2.putExtra("key", 7);
                startActivity(g2ps2);
                break;
            case R.id.tour_79:
                incrementStepKey();
                Intent g2ps26= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps26.putExtra("key", 79);
                startActivity(g2ps26);
                break;
            case R.id.tour_80:
                incrementStepKey();
                Intent g2ps27= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps27.putExtra("key", 80);
                startActivity(g2ps27);
                break;
            case R.id.tour_81:
                incrementStepKey();
                Intent g2ps28= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps28.putExtra("key", 81);
                startActivity(g2ps28);
                break;
            case R.id.tour_82:
                incrementStepKey();
                Intent g2ps29= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps29.putExtra("key", 82);
                startActivity(g2ps29);
                break;
            case R.id.tour_83:
                incrementStepKey();
                Intent g2ps30= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps30.putExtra("key", 83);
                startActivity(g2ps30);
                break;
            case R.id.tour_84:
                incrementStepKey();
                Intent g2ps31= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                g2ps31.putExtra("key", 8);
                startActivity(g2ps31);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour);

        aboutButton = findViewById(R.id.aboutus);
        // The back button shares onBackPressed's path.
        findViewById(R.id.backbtn).setOnClickListener(this::onExitClicked);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().
                getDefaultDisplay().getMetrics(metrics);
        // Width in pixels of the default display, kept in a public static and rewritten on each
        // onCreate.
        screenWidth = metrics.widthPixels;

        // Debug settings for the consent request, passed in through params.
        ConsentDebugSettings debugSettings
                = new ConsentDebugSettings.Builder(this)
                        .setDebugGeography(
                                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings).build();

        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // loadConsentForm runs on success and logConsentError on failure. The consent path
        // leads to loadAds, which reads adsEnabled, adContainerTop and hiddenPanel1; those three
        // are assigned further down in this method.
        consentInfo.requestConsentInfoUpdate(this, params, this::loadConsentForm, this::logConsentError);

        buyButton = findViewById(R.id.buy_btn);
        // A no-op until SKU details load, so an early tap does nothing.
        buyButton.setOnClickListener(MediumPaperArt::onNoOpClick);
        // Billing starts before the card listeners are set. Its callbacks only touch billingClient
        // and buyButton, and both are set by this point.
        connectBilling();

        // Every id must exist in the tour layout. A missing one gives null here, and its
        // setOnClickListener call below throws.
        stepCard16 = findViewById(R.id.tour_1);
        stepCard18 = findViewById(R.id.tour_12);
        stepCard20 = findViewById(R.id.tour_23);
        stepCard22 = findViewById(R.id.tour_34);
        stepCard24 = findViewById(R.id.tour_45);
        stepCard26 = findViewById(R.id.tour_56);
        stepCard28 = findViewById(R.id.tour_67);
        stepCard30 = findViewById(R.id.tour_78);
        stepCard32 = findViewById(R.id.tour_84);
        stepCard34 = findViewById(R.id.tour_2);
        stepCard36 = findViewById(R.id.tour_3);
        stepCard38 = findViewById(R.id.tour_4);
        stepCard40 = findViewById(R.id.tour_5);
        stepCard42 = findViewById(R.id.tour_6);
        stepCard44 = findViewById(R.id.tour_7);
        stepCard46 = findViewById(R.id.tour_8);
        stepCard48 = findViewById(R.id.tour_9);
        stepCard50 = findViewById(R.id.tour_10);
        stepCard52 = findViewById(R.id.tour_11);
        stepCard54 = findViewById(R.id.tour_13);
        stepCard56 = findViewById(R.id.tour_14);
        stepCard58 = findViewById(R.id.tour_15);
        stepCard60 = findViewById(R.id.tour_16);
        stepCard62 = findViewById(R.id.tour_17);
        stepCard64 = findViewById(R.id.tour_18);
        stepCard66 = findViewById(R.id.tour_19);
        stepCard68 = findViewById(R.id.tour_20);
        stepCard70 = findViewById(R.id.tour_21);
        stepCard72 = findViewById(R.id.tour_22);
        stepCard74 = findViewById(R.id.tour_24);
        stepCard76 = findViewById(R.id.tour_25);
        stepCard78 = findViewById(R.id.tour_26);
        stepCard80 = findViewById(R.id.tour_27);
        stepCard81 = findViewById(R.id.tour_28);
        stepCard82 = findViewById(R.id.tour_29);
        stepCard83 = findViewById(R.id.tour_30);
        stepCard84 = findViewById(R.id.tour_31);
        stepCard1 = findViewById(R.id.tour_32);
        stepCard2 = findViewById(R.id.tour_33);
        stepCard3 = findViewById(R.id.tour_35);
        stepCard4 = findViewById(R.id.tour_36);
        stepCard5 = findViewById(R.id.tour_37);
        stepCard6 = findViewById(R.id.tour_38);
        stepCard7 = findViewById(R.id.tour_39);
        stepCard8 = findViewById(R.id.tour_40);
        stepCard9 = findViewById(R.id.tour_41);
        stepCard10 = findViewById(R.id.tour_42);
        stepCard11 = findViewById(R.id.tour_43);
        stepCard12 = findViewById(R.id.tour_44);
        stepCard13 = findViewById(R.id.tour_46);
        stepCard14 = findViewById(R.id.tour_47);
        stepCard15 = findViewById(R.id.tour_48);
        stepCard17 = findViewById(R.id.tour_49);
        stepCard19 = findViewById(R.id.tour_50);
        stepCard21 = findViewById(R.id.tour_51);
        stepCard23 = findViewById(R.id.tour_52);
        stepCard25 = findViewById(R.id.tour_53);
        stepCard27 = findViewById(R.id.tour_54);
        stepCard29 = findViewById(R.id.tour_55);
        stepCard31 = findViewById(R.id.tour_57);
        stepCard33 = findViewById(R.id.tour_58);
        stepCard35 = findViewById(R.id.tour_59);
        stepCard37 = findViewById(R.id.tour_60);
        stepCard39 = findViewById(R.id.tour_61);
        stepCard41 = findViewById(R.id.tour_62);
        stepCard43 = findViewById(R.id.tour_63);
        stepCard45 = findViewById(R.id.tour_64);
        stepCard47 = findViewById(R.id.tour_65);
        stepCard49 = findViewById(R.id.tour_66);
        stepCard51 = findViewById(R.id.tour_68);
        stepCard53 = findViewById(R.id.tour_69);
        stepCard55 = findViewById(R.id.tour_70);
        stepCard57 = findViewById(R.id.tour_71);
        stepCard59 = findViewById(R.id.tour_72);
        stepCard61 = findViewById(R.id.tour_73);
        stepCard63 = findViewById(R.id.tour_74);
        stepCard65 = findViewById(R.id.tour_75);
        stepCard67 = findViewById(R.id.tour_76);
        stepCard69 = findViewById(R.id.tour_77);
        stepCard71 = findViewById(R.id.tour_79);
        stepCard73 = findViewById(R.id.tour_80);
        stepCard75 = findViewById(R.id.tour_81);
        stepCard77 = findViewById(R.id.tour_82);
        stepCard79 = findViewById(R.id.tour_83);


        // Every card routes to onClick.
        stepCard16.setOnClickListener(this);
        stepCard18.setOnClickListener(this);
        stepCard20.setOnClickListener(this);
        stepCard22.setOnClickListener(this);
        stepCard24.setOnClickListener(this);
        stepCard26.setOnClickListener(this);
        stepCard28.setOnClickListener(this);
        stepCard30.setOnClickListener(this);
        stepCard32.setOnClickListener(this);
        stepCard34.setOnClickListener(this);
        stepCard36.setOnClickListener(this);
        stepCard38.setOnClickListener(this);
        stepCard40.setOnClickListener(this);
        stepCard42.setOnClickListener(this);
        stepCard44.setOnClickListener(this);
        stepCard46.setOnClickListener(this);
        stepCard48.setOnClickListener(this);
        stepCard50.setOnClickListener(this);
        stepCard52.setOnClickListener(this);
        stepCard54.setOnClickListener(this);
        stepCard56.setOnClickListener(this);
        stepCard58.setOnClickListener(this);
        stepCard60.setOnClickListener(this);
        stepCard62.setOnClickListener(this);
        stepCard64.setOnClickListener(this);
        stepCard66.setOnClickListener(this);
        stepCard68.setOnClickListener(this);
        stepCard70.setOnClickListener(this);
        stepCard72.setOnClickListener(this);
        stepCard74.setOnClickListener(this);
        stepCard76.setOnClickListener(this);
        stepCard78.setOnClickListener(this);
        stepCard80.setOnClickListener(this);
        stepCard81.setOnClickListener(this);
        stepCard82.setOnClickListener(this);
        stepCard83.setOnClickListener(this);
        stepCard84.setOnClickListener(this);
        stepCard1.setOnClickListener(this);
        stepCard2.setOnClickListener(this);
        stepCard3.setOnClickListener(this);
        stepCard4.setOnClickListener(this);
        stepCard5.setOnClickListener(this);
        stepCard6.setOnClickListener(this);
        stepCard7.setOnClickListener(this);
        stepCard8.setOnClickListener(this);
        stepCard9.setOnClickListener(this);
        stepCard10.setOnClickListener(this);
        stepCard11.setOnClickListener(this);
        stepCard12.setOnClickListener(this);
        stepCard13.setOnClickListener(this);
        stepCard14.setOnClickListener(this);
        stepCard15.setOnClickListener(this);
        stepCard17.setOnClickListener(this);
        stepCard19.setOnClickListener(this);
        stepCard21.setOnClickListener(this);
        stepCard23.setOnClickListener(this);
        stepCard25.setOnClickListener(this);
        stepCard27.setOnClickListener(this);
        stepCard29.setOnClickListener(this);
        stepCard31.setOnClickListener(this);
        stepCard33.setOnClickListener(this);
        stepCard35.setOnClickListener(this);
        stepCard37.setOnClickListener(this);
        stepCard39.setOnClickListener(this);
        stepCard41.setOnClickListener(this);
        stepCard43.setOnClickListener(this);
        stepCard45.setOnClickListener(this);
        stepCard47.setOnClickListener(this);
        stepCard49.setOnClickListener(this);
        stepCard51.setOnClickListener(this);
        stepCard53.setOnClickListener(this);
        stepCard55.setOnClickListener(this);
        stepCard57.setOnClickListener(this);
        stepCard59.setOnClickListener(this);
        stepCard61.setOnClickListener(this);
        stepCard63.setOnClickListener(this);
        stepCard65.setOnClickListener(this);
        stepCard67.setOnClickListener(this);
        stepCard69.setOnClickListener(this);
        stepCard71.setOnClickListener(this);
        stepCard73.setOnClickListener(this);
        stepCard75.setOnClickListener(this);
        stepCard77.setOnClickListener(this);
        stepCard79.setOnClickListener(this);

        aboutButton.setOnClickListener(this::openAboutUs);
        paymentPrefs = getSharedPreferences(
                "payment",
                Context.MODE_PRIVATE);
        // Ads are on unless "check" holds false. In this class it is only ever written as false.
        adsEnabled = paymentPrefs.getBoolean("check", true);

        menuPrefs = getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        stepKey = menuPrefs.getInt("key", 0);
        if (!adsEnabled)
            adState = 2;
        else
            adState = 0;
        if (isNetworkAvailable())
            adState = 0;
        else
            adState = 2;

        findViewById(R.id.share).setOnClickListener(this::shareApp);
        appTitle = getString(R.string.app_name);
        hiddenPanel1 = findViewById(R.id.llHiddenBannerContainerTop);
        hiddenPanel1.setVisibility(View.GONE);
        hiddenPanel2 = findViewById(R.id.llHiddenBannerContainerBottom);
        hiddenPanel2.setVisibility(View.GONE);

        adContainerTop = findViewById(R.id.banner_main);
        adContainerBottom = findViewById(R.id.banner_main2);
    }

    @Override
    protected void onDestroy() {
        // adView is only assigned when loadAds ran with ads on.
        if (adView != null) {
            adView.destroy();
        }
        // Called even when no banner was loaded.
        AdBannerLoader.destroy();

        // Resets "p" in the "s" preferences to 0 on every destroy, including the finish() in
        // onPurchasesUpdated.
        selectedSection = 0;
        SharedPreferences prefs
                = getSharedPreferences("s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("p", selectedSection);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads both preferences so the fields match the stored values whenever the screen
        // becomes visible again.
        paymentPrefs = getSharedPreferences(
                "payment",
                Context.MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        menuPrefs = getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        stepKey = menuPrefs.getInt("key", 0);
        // adState is 0 only when ads are on and a network exists; otherwise it is 2.
        if (adsEnabled && isNetworkAvailable())
            adState = 0;
        else
            adState = 2;
    }

    /**
     * Null and empty lists give false, and entries that are not Purchase are skipped. Returns true
     * at the first PURCHASED entry.
     */
    private static boolean hasCompletedPurchase(List purchases) {
        if (purchases == null) {
            return false;
        }
        for (Object object : purchases) {
            if (object instanceof Purchase && ((Purchase) object).getPurchaseState() == Purchase
                    .PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Purchase callback for the PurchasesUpdatedListener interface, reached because connectBilling
     * passes this activity to setListener. On OK it records ad removal when any entry is PURCHASED,
     * restarts the screen, then consumes each purchase. USER_CANCELED only logs,
     * ITEM_ALREADY_OWNED only records ad removal, and any other code is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        int billingResponseCode = result.getResponseCode();
        if (billingResponseCode == BillingClient
                .BillingResponseCode.OK) {
            // The adsEnabled test keeps the write from repeating once ads are off. A null or empty
            // list, or one with no PURCHASED entry, leaves ads on.
            if (adsEnabled && hasCompletedPurchase(purchases)) {
                SharedPreferences.Editor editor = paymentPrefs
                        .edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
            // finish() followed by startActivity(getIntent()) rebuilds the screen as a fresh
            // instance, whose adsStarted is false again. This happens on every OK result, even
            // when nothing was purchased. The new instance reads "check" in onCreate, so ads stay
            // off once false has been written above.
            finish();
            startActivity(getIntent());

            // This runs after finish(), still on this instance and its billingClient. Each
            // PURCHASED entry is consumed in handlePurchase.
            if (purchases != null) {
                for (Object object : purchases) {
                    Purchase purchase
                            = (Purchase) object;
                    handlePurchase(purchase);
                }
            }
        } else if (billingResponseCode == BillingClient
                .BillingResponseCode.USER_CANCELED) {
            // A cancel only logs. Ads stay on and the screen is not restarted.
            Log.d("A", "A");
        } else if (billingResponseCode == BillingClient
                .BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Unlike the OK branch, the screen is not restarted here, so a banner already on
            // screen stays until the activity is created again.
            if (adsEnabled) {
                SharedPreferences.Editor editor = paymentPrefs
                        .edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
        }
    }
}
