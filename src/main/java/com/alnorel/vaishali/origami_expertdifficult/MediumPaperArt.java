/*
 * Presents 84 step cards, each of which opens Medium_StepByStep with an int "key" extra, and
 * manages banner ads, a consent request and a single in-app product that turns ads off. onCreate
 * wires the cards and buttons, starts the consent request and the billing connection, and reads
 * two preference files: "payment", whose boolean "check" is true while ads are on, and "MyPref",
 * whose int "key" counts card opens up to 3. The consent path runs loadConsentForm, then
 * onConsentLoaded, then loadAds; the billing path runs connectBilling, then querySkuDetails, then
 * onSkuDetailsLoaded, which arms the buy button. A completed purchase arrives in
 * onPurchasesUpdated, which writes "check" as false, restarts the screen and consumes the purchase
 * through handlePurchase and onAcknowledged. The static adsEnabled flag mirrors "check" and is
 * shared by every instance.
 */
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

/**
 * Registers itself as the listener for every step card and, through connectBilling, as the billing
 * client's PurchasesUpdatedListener, so onClick and onPurchasesUpdated are entered from framework
 * callbacks.
 */
public class MediumPaperArt extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    SharedPreferences menuPrefs;
    /**
     * One field per card view. The number in a field name does not match the tour_ id it holds:
     * stepCard16 holds tour_1, stepCard34 holds tour_2 and stepCard1 holds tour_32, so match cards
     * by their R.id in onCreate. onClick never reads these fields; it switches on the clicked
     * view's id.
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
     * In-memory copy of int "key" in "MyPref", 0 when nothing is stored. incrementStepKey raises
     * it by one per card click up to 3 and writes each new value back, so the field and the file
     * stay equal.
     */
    int stepKey;

    /**
     * Only onDestroy writes it, setting 0 and storing that under "p" in the "s" preferences.
     */
    int selectedSection;
    /**
     * Built in connectBilling. querySkuDetails, launchPurchase and handlePurchase all call methods
     * on it, so they depend on connectBilling having run; before that the field is null.
     */
    BillingClient billingClient;
    /**
     * Static and public, so any code can read it; each onCreate overwrites it with the default
     * display's width in pixels, and the latest created instance's value wins.
     */
    public static int screenWidth;
    /**
     * Holds the no-op listener from onCreate until onSkuDetailsLoaded replaces it with one that
     * launches the purchase flow; if product details never arrive with an OK result, taps do
     * nothing.
     */
    ImageView buyButton;

    /**
     * The "payment" file. Its "check" key defaults to true when absent and is written only as
     * false, from onAcknowledged and from the OK and ITEM_ALREADY_OWNED branches of
     * onPurchasesUpdated; nothing in this class writes true.
     */
    SharedPreferences paymentPrefs;
    /**
     * Static, so the value is shared by every instance and survives the restart in
     * onPurchasesUpdated. It is a Boolean that the if-tests unbox, so it must have been read from
     * "payment" before loadAds, onAcknowledged or onPurchasesUpdated test it, or they throw
     * NullPointerException.
     */
    static Boolean adsEnabled;
    /**
     * Assigned only inside loadAds when ads are enabled, so it stays null when ads are off or
     * loadAds never ran; onDestroy checks for that.
     */
    AdView adView;

    /**
     * Held per instance, so the restart in onPurchasesUpdated allows one more ad setup in the new
     * instance.
     */
    private final AtomicBoolean adsStarted = new AtomicBoolean(false);

    /**
     * Filled in onCreate before the consent request is sent; onConsentLoaded calls canRequestAds()
     * on it, so it must be set before that callback runs.
     */
    ConsentInformation consentInfo;
    /**
     * Both panels are set GONE in onCreate. hiddenPanel1 is handed together with adContainerTop to
     * AdBannerLoader.loadBanner; hiddenPanel2 is only looked up and hidden here.
     */
    LinearLayout hiddenPanel1, hiddenPanel2;
    /**
     * Looked up in onCreate from banner_main and banner_main2; loadAds passes adContainerTop to
     * AdBannerLoader.
     */
    FrameLayout adContainerTop, adContainerBottom;

    /**
     * Tapping it runs openAboutUs.
     */
    ImageView aboutButton;
    String appTitle;

    /**
     * Takes 0 or 2. onStart, which follows every onCreate, sets 0 only when ads are enabled and a
     * network is reported, and 2 otherwise; for example, ads on but no network gives 2.
     */
    int adState;

    // Runs only once; shows the banner ads unless ad removal was purchased.
    private void loadAds() {
        // getAndSet returns the old value and stores true in one step, so the first call sees
        // false and continues, while every later call on this instance returns here, even if the
        // consent callback fires again.
        if (adsStarted.getAndSet(true)) {
            return;
        }

        // Initialization comes before the adsEnabled test, so the ads SDK starts even when ad
        // removal has been recorded.
        MobileAds.initialize(this);
        // When ad removal is recorded, adView is never assigned, so onDestroy skips
        // adView.destroy().
        if (adsEnabled) {
            adView = findViewById(R.id.adView_main);
            // The view stays GONE until the listener's onAdLoaded() callback makes it visible.
            adView.setVisibility(View.GONE);
            // A plain request with no extra options; loadAd returns at once and the outcome
            // arrives later on the listener attached next.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Keeps the base AdListener behaviour before revealing the banner. Failure
                    // callbacks are not overridden, so a failed load leaves the view GONE.
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            // Only the top container and the first hidden panel are handed over; what goes into
            // them is decided inside AdBannerLoader.
            AdBannerLoader.loadBanner(this, adContainerTop, hiddenPanel1
            );
        }
    }

    /**
     * The answer depends only on whether getActiveNetworkInfo() returns an object; the object's
     * connection state is not examined. onCreate and onStart use it to pick adState.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Tag that logConsentError uses for every consent error.
     */
    String logTag = "consent";

    /**
     * Callback for consumeAsync in handlePurchase, matching ConsumeResponseListener. The String it
     * receives is the consumed purchase token, which this method does not read. A non-OK result
     * leaves the flag and the preferences unchanged.
     */
    private void onAcknowledged(BillingResult result, String debugMessage) {
        int billingResponseCode = result.getResponseCode();
        if (billingResponseCode == BillingClient
                .BillingResponseCode.OK) {
            // Skips the write once ads are already off, for example after onPurchasesUpdated has
            // stored it first.
            if (adsEnabled) {
                // Writes false under "check", the same key and value that onPurchasesUpdated
                // writes, then clears the static flag so every instance treats ads as off.
                SharedPreferences.Editor editor = paymentPrefs
                        .edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
        }
    }

    /**
     * Launches the purchase flow for the first product in the list, which querySkuDetails fills
     * from the single id "stop.ads". Any exception, for example from get(0) on an empty list or
     * from the cast, is printed and no flow starts. The outcome of the purchase reaches
     * onPurchasesUpdated, not this method.
     */
    private void launchPurchase(List skuDetailsList, View view) {
        try {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(MediumPaperArt.this, params).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback of querySkuDetailsAsync. On OK with a non-null list it replaces the buy button's
     * no-op listener with a lambda that keeps this list; an empty list also passes here and is met
     * later by the catch in launchPurchase.
     */
    private void onSkuDetailsLoaded(BillingResult result, List skuDetailsList) {
        int billingResponseCode = result.getResponseCode();
        if (billingResponseCode == BillingClient
                .BillingResponseCode.OK && skuDetailsList != null) {
            // Each tap launches the flow again with the same captured list, so the user can retry
            // after cancelling.
            buyButton.setOnClickListener(view -> MediumPaperArt.this.launchPurchase(skuDetailsList, view));
        }
    }

    /**
     * Its onExit is called from onBackPressed, between finish() and the default back handling.
     */
    ExitHelper exitHelper = new ExitHelper();

    /**
     * Handler for the layout's back button; it goes through onBackPressed so the same exit steps
     * run as for the system back key.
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
        // The UMP library loads and shows a form only when one is required and then calls
        // onConsentLoaded with a FormError or null; canRequestAds is checked there in both cases.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentLoaded);
    }

    /**
     * Shared by two paths: the failure listener of requestConsentInfoUpdate and onConsentLoaded
     * when the form reports an error. It only logs, so a failed consent update by itself does not
     * start ads.
     */
    private void logConsentError(FormError error) {
        // Logs "code: message" of the error at warning level under the tag "consent".
        Log.w(logTag, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    /**
     * Placeholder listener for buyButton, so taps do nothing until product details have loaded.
     */
    private static void onNoOpClick(View view) {}

    /**
     * Starts Aboutus with no extras each time the about button is tapped.
     */
    private void openAboutUs(View view) {
        Intent aboutUs = new Intent(this,
                Aboutus.class);
        startActivity(aboutUs);
    }

    /**
     * Builds an ACTION_SEND intent with a subject and a plain-text recommendation and shows it in
     * a chooser titled "Share link!", so the user picks the target app.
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

        // With the text/plain type, any app that accepts plain text can appear in the chooser.
        sendIntent.setType("text/plain");
        // Marks the launched activity to be cleared from the task when the task is reset.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // createChooser shows the picker even when the user has set a default app for sharing
        // text.
        startActivity(Intent.createChooser(sendIntent, "Share link!"));

    }

    // Counts opened steps, stopping at 3.
    private void incrementStepKey() {
        // Worked example: on a fresh install stepKey is 0, so the first card click stores 1, the
        // next two store 2 and 3, and from the fourth click on no branch matches and nothing is
        // written. A stored value above 3 or below 0 also matches no branch and stays as it is.
        if (stepKey == 0){
            SharedPreferences.Editor editor = menuPrefs
                    .edit();
            // apply() queues the disk write but updates the shared in-memory values at once, so a
            // later getInt in onStart sees the new count.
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
        // The billing library requires enablePendingPurchases() before build(). A pending purchase
        // is later reported in a state other than PURCHASED, and both handlePurchase and
        // hasCompletedPurchase skip it.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // startConnection returns at once; the setup result comes back on this listener.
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
     * Consumes, rather than only acknowledges, each PURCHASED purchase, with onAcknowledged as the
     * callback; purchases in any other state, such as PENDING, are not sent. A consumed product no
     * longer shows as owned, so in this class ad removal lasts through "check" in "payment".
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
     * Queries one in-app id, "stop.ads"; the result arrives asynchronously in onSkuDetailsLoaded.
     * It is called from onBillingSetupFinished only after an OK setup.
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

        // Keep this order: finish() is requested first, then exitHelper.onExit() runs, then the
        // default back handling.
        finish();
        exitHelper.onExit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tour_1:
                incrementStepKey();
                // The application context only names the target class; startActivity is this
                // activity's own method, so the step screen opens in this task.
                Intent tour1Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour1Intent.putExtra("key", 0);
                startActivity(tour1Intent);
                break;
            // tour_2 to tour_11 pass 9 to 18, each one more than the card before.
            case R.id.tour_2:
                incrementStepKey();
                Intent tour2Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour2Intent.putExtra("key", 9);
                startActivity(tour2Intent);
                break;
            case R.id.tour_3:
                incrementStepKey();
                Intent tour3Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour3Intent.putExtra("key", 10);
                startActivity(tour3Intent);
                break;
            case R.id.tour_4:
                incrementStepKey();
                Intent tour4Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour4Intent.putExtra("key", 11);
                startActivity(tour4Intent);
                break;
            case R.id.tour_5:
                incrementStepKey();
                Intent tour5Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour5Intent.putExtra("key", 12);
                startActivity(tour5Intent);
                break;
            case R.id.tour_6:
                incrementStepKey();
                Intent tour6Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour6Intent.putExtra("key", 13);
                startActivity(tour6Intent);
                break;
            case R.id.tour_7:
                incrementStepKey();
                Intent tour7Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour7Intent.putExtra("key", 14);
                startActivity(tour7Intent);
                break;
            case R.id.tour_8:
                incrementStepKey();
                Intent tour8Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour8Intent.putExtra("key", 15);
                startActivity(tour8Intent);
                break;
            case R.id.tour_9:
                incrementStepKey();
                Intent tour9Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour9Intent.putExtra("key", 16);
                startActivity(tour9Intent);
                break;
            case R.id.tour_10:
                incrementStepKey();
                Intent tour10Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour10Intent.putExtra("key", 17);
                startActivity(tour10Intent);
                break;
            case R.id.tour_11:
                incrementStepKey();
                Intent tour11Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour11Intent.putExtra("key", 18);
                startActivity(tour11Intent);
                break;
            // Every eleventh card from tour_1 takes the next small value: tour_12 gets 1, then
            // tour_23 gets 2, up to tour_78 with 7.
            case R.id.tour_12:
                incrementStepKey();
                Intent tour12Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour12Intent.putExtra("key", 1);
                startActivity(tour12Intent);
                break;
            // Numbering picks up at 19, right after the 18 that tour_11 passes.
            case R.id.tour_13:
                incrementStepKey();
                Intent tour13Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour13Intent.putExtra("key", 19);
                startActivity(tour13Intent);
                break;
            case R.id.tour_14:
                incrementStepKey();
                Intent tour14Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour14Intent.putExtra("key", 20);
                startActivity(tour14Intent);
                break;
            case R.id.tour_15:
                incrementStepKey();
                Intent tour15Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour15Intent.putExtra("key", 21);
                startActivity(tour15Intent);
                break;
            case R.id.tour_16:
                incrementStepKey();
                Intent tour16Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour16Intent.putExtra("key", 22);
                startActivity(tour16Intent);
                break;
            case R.id.tour_17:
                incrementStepKey();
                Intent tour17Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour17Intent.putExtra("key", 23);
                startActivity(tour17Intent);
                break;
            case R.id.tour_18:
                incrementStepKey();
                Intent tour18Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour18Intent.putExtra("key", 24);
                startActivity(tour18Intent);
                break;
            case R.id.tour_19:
                incrementStepKey();
                Intent tour19Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour19Intent.putExtra("key", 25);
                startActivity(tour19Intent);
                break;
            case R.id.tour_20:
                incrementStepKey();
                Intent tour20Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour20Intent.putExtra("key", 26);
                startActivity(tour20Intent);
                break;
            case R.id.tour_21:
                incrementStepKey();
                Intent tour21Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour21Intent.putExtra("key", 27);
                startActivity(tour21Intent);
                break;
            case R.id.tour_22:
                incrementStepKey();
                Intent tour22Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour22Intent.putExtra("key", 28);
                startActivity(tour22Intent);
                break;
            case R.id.tour_23:
                incrementStepKey();
                Intent tour23Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour23Intent.putExtra("key", 2);
                startActivity(tour23Intent);
                break;
            case R.id.tour_24:
                incrementStepKey();
                Intent tour24Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour24Intent.putExtra("key", 29);
                startActivity(tour24Intent);
                break;
            case R.id.tour_25:
                incrementStepKey();
                Intent tour25Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour25Intent.putExtra("key", 30);
                startActivity(tour25Intent);
                break;
            case R.id.tour_26:
                incrementStepKey();
                Intent tour26Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour26Intent.putExtra("key", 31);
                startActivity(tour26Intent);
                break;
            case R.id.tour_27:
                incrementStepKey();
                Intent tour27Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour27Intent.putExtra("key", 32);
                startActivity(tour27Intent);
                break;
            case R.id.tour_28:
                incrementStepKey();
                Intent tour28Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour28Intent.putExtra("key", 33);
                startActivity(tour28Intent);
                break;
            case R.id.tour_29:
                incrementStepKey();
                Intent tour29Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour29Intent.putExtra("key", 34);
                startActivity(tour29Intent);
                break;
            case R.id.tour_30:
                incrementStepKey();
                Intent tour30Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour30Intent.putExtra("key", 35);
                startActivity(tour30Intent);
                break;
            case R.id.tour_31:
                incrementStepKey();
                Intent tour31Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour31Intent.putExtra("key", 36);
                startActivity(tour31Intent);
                break;
            case R.id.tour_32:
                incrementStepKey();
                Intent tour32Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour32Intent.putExtra("key", 37);
                startActivity(tour32Intent);
                break;
            case R.id.tour_33:
                incrementStepKey();
                Intent tour33Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour33Intent.putExtra("key", 38);
                startActivity(tour33Intent);
                break;
            case R.id.tour_34:
                incrementStepKey();
                Intent tour34Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour34Intent.putExtra("key", 3);
                startActivity(tour34Intent);
                break;
            case R.id.tour_35:
                incrementStepKey();
                Intent tour35Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour35Intent.putExtra("key", 39);
                startActivity(tour35Intent);
                break;
            case R.id.tour_36:
                incrementStepKey();
                Intent tour36Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour36Intent.putExtra("key", 40);
                startActivity(tour36Intent);
                break;
            case R.id.tour_37:
                incrementStepKey();
                Intent tour37Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour37Intent.putExtra("key", 41);
                startActivity(tour37Intent);
                break;
            case R.id.tour_38:
                incrementStepKey();
                Intent tour38Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour38Intent.putExtra("key", 42);
                startActivity(tour38Intent);
                break;
            case R.id.tour_39:
                incrementStepKey();
                Intent tour39Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour39Intent.putExtra("key", 43);
                startActivity(tour39Intent);
                break;
            case R.id.tour_40:
                incrementStepKey();
                Intent tour40Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour40Intent.putExtra("key", 44);
                startActivity(tour40Intent);
                break;
            case R.id.tour_41:
                incrementStepKey();
                Intent tour41Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour41Intent.putExtra("key", 45);
                startActivity(tour41Intent);
                break;
            case R.id.tour_42:
                incrementStepKey();
                Intent tour42Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour42Intent.putExtra("key", 46);
                startActivity(tour42Intent);
                break;
            case R.id.tour_43:
                incrementStepKey();
                Intent tour43Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour43Intent.putExtra("key", 47);
                startActivity(tour43Intent);
                break;
            case R.id.tour_44:
                incrementStepKey();
                Intent tour44Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour44Intent.putExtra("key", 48);
                startActivity(tour44Intent);
                break;
            case R.id.tour_45:
                incrementStepKey();
                Intent tour45Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour45Intent.putExtra("key", 4);
                startActivity(tour45Intent);
                break;
            case R.id.tour_46:
                incrementStepKey();
                Intent tour46Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour46Intent.putExtra("key", 49);
                startActivity(tour46Intent);
                break;
            case R.id.tour_47:
                incrementStepKey();
                Intent tour47Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour47Intent.putExtra("key", 50);
                startActivity(tour47Intent);
                break;
            case R.id.tour_48:
                incrementStepKey();
                Intent tour48Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour48Intent.putExtra("key", 51);
                startActivity(tour48Intent);
                break;
            case R.id.tour_49:
                incrementStepKey();
                Intent tour49Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour49Intent.putExtra("key", 52);
                startActivity(tour49Intent);
                break;
            case R.id.tour_50:
                incrementStepKey();
                Intent tour50Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour50Intent.putExtra("key", 53);
                startActivity(tour50Intent);
                break;
            case R.id.tour_51:
                incrementStepKey();
                Intent tour51Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour51Intent.putExtra("key", 54);
                startActivity(tour51Intent);
                break;
            case R.id.tour_52:
                incrementStepKey();
                Intent tour52Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour52Intent.putExtra("key", 55);
                startActivity(tour52Intent);
                break;
            case R.id.tour_53:
                incrementStepKey();
                Intent tour53Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour53Intent.putExtra("key", 56);
                startActivity(tour53Intent);
                break;
            case R.id.tour_54:
                incrementStepKey();
                Intent tour54Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour54Intent.putExtra("key", 57);
                startActivity(tour54Intent);
                break;
            case R.id.tour_55:
                incrementStepKey();
                Intent tour55Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour55Intent.putExtra("key", 58);
                startActivity(tour55Intent);
                break;
            case R.id.tour_56:
                incrementStepKey();
                Intent tour56Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour56Intent.putExtra("key", 5);
                startActivity(tour56Intent);
                break;
            case R.id.tour_57:
                incrementStepKey();
                Intent tour57Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour57Intent.putExtra("key", 59);
                startActivity(tour57Intent);
                break;
            case R.id.tour_58:
                incrementStepKey();
                Intent tour58Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour58Intent.putExtra("key", 60);
                startActivity(tour58Intent);
                break;
            case R.id.tour_59:
                incrementStepKey();
                Intent tour59Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour59Intent.putExtra("key", 61);
                startActivity(tour59Intent);
                break;
            case R.id.tour_60:
                incrementStepKey();
                Intent tour60Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour60Intent.putExtra("key", 62);
                startActivity(tour60Intent);
                break;
            case R.id.tour_61:
                incrementStepKey();
                Intent tour61Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour61Intent.putExtra("key", 63);
                startActivity(tour61Intent);
                break;
            case R.id.tour_62:
                incrementStepKey();
                Intent tour62Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour62Intent.putExtra("key", 64);
                startActivity(tour62Intent);
                break;
            case R.id.tour_63:
                incrementStepKey();
                Intent tour63Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour63Intent.putExtra("key", 65);
                startActivity(tour63Intent);
                break;
            case R.id.tour_64:
                incrementStepKey();
                Intent tour64Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour64Intent.putExtra("key", 66);
                startActivity(tour64Intent);
                break;
            case R.id.tour_65:
                incrementStepKey();
                Intent tour65Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour65Intent.putExtra("key", 67);
                startActivity(tour65Intent);
                break;
            case R.id.tour_66:
                incrementStepKey();
                Intent tour66Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour66Intent.putExtra("key", 68);
                startActivity(tour66Intent);
                break;
            case R.id.tour_67:
                incrementStepKey();
                Intent tour67Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour67Intent.putExtra("key", 6);
                startActivity(tour67Intent);
                break;
            case R.id.tour_68:
                incrementStepKey();
                Intent tour68Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour68Intent.putExtra("key", 69);
                startActivity(tour68Intent);
                break;
            case R.id.tour_69:
                incrementStepKey();
                Intent tour69Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour69Intent.putExtra("key", 70);
                startActivity(tour69Intent);
                break;
            case R.id.tour_70:
                incrementStepKey();
                Intent tour70Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour70Intent.putExtra("key", 71);
                startActivity(tour70Intent);
                break;
            case R.id.tour_71:
                incrementStepKey();
                Intent tour71Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour71Intent.putExtra("key", 72);
                startActivity(tour71Intent);
                break;
            case R.id.tour_72:
                incrementStepKey();
                Intent tour72Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour72Intent.putExtra("key", 73);
                startActivity(tour72Intent);
                break;
            case R.id.tour_73:
                incrementStepKey();
                Intent tour73Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour73Intent.putExtra("key", 74);
                startActivity(tour73Intent);
                break;
            case R.id.tour_74:
                incrementStepKey();
                Intent tour74Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour74Intent.putExtra("key", 75);
                startActivity(tour74Intent);
                break;
            case R.id.tour_75:
                incrementStepKey();
                Intent tour75Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour75Intent.putExtra("key", 76);
                startActivity(tour75Intent);
                break;
            case R.id.tour_76:
                incrementStepKey();
                Intent tour76Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour76Intent.putExtra("key", 77);
                startActivity(tour76Intent);
                break;
            case R.id.tour_77:
                incrementStepKey();
                Intent tour77Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour77Intent.putExtra("key", 78);
                startActivity(tour77Intent);
                break;
            case R.id.tour_78:
                incrementStepKey();
                Intent tour78Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour78Intent.putExtra("key", 7);
                startActivity(tour78Intent);
                break;
            // From here each card passes its own number: tour_79 gets 79 because tour_78 took the
            // low value 7 and tour_77 passed 78.
            case R.id.tour_79:
                incrementStepKey();
                Intent tour79Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour79Intent.putExtra("key", 79);
                startActivity(tour79Intent);
                break;
            case R.id.tour_80:
                incrementStepKey();
                Intent tour80Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour80Intent.putExtra("key", 80);
                startActivity(tour80Intent);
                break;
            case R.id.tour_81:
                incrementStepKey();
                Intent tour81Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour81Intent.putExtra("key", 81);
                startActivity(tour81Intent);
                break;
            case R.id.tour_82:
                incrementStepKey();
                Intent tour82Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour82Intent.putExtra("key", 82);
                startActivity(tour82Intent);
                break;
            case R.id.tour_83:
                incrementStepKey();
                Intent tour83Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                tour83Intent.putExtra("key", 83);
                startActivity(tour83Intent);
                break;
            case R.id.tour_84:
                incrementStepKey();
                Intent tour84Intent= new Intent(getApplicationContext(),
                        Medium_StepByStep.class);
                // The last card takes 8, the final low value, after the 83 that tour_83 passes.
                tour84Intent.putExtra("key", 8);
                startActivity(tour84Intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.tour);

        aboutButton = findViewById(R.id.aboutus);
        // The back button goes through onExitClicked, so it runs the same steps as the system back
        // key.
        findViewById(R.id.backbtn).setOnClickListener(this::onExitClicked);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics with the default display's size; only widthPixels is kept, in the static
        // screenWidth.
        getWindowManager().
                getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // Sets the debug geography to the EEA; the settings are attached to the request parameters
        // built next.
        ConsentDebugSettings debugSettings
                = new ConsentDebugSettings.Builder(this)
                        .setDebugGeography(
                                ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings).build();

        // Fetched before the request so onConsentLoaded can later call canRequestAds() on the same
        // object.
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // loadConsentForm runs on success and logConsentError on failure. The consent path
        // leads to loadAds, which reads adsEnabled, adContainerTop and hiddenPanel1; those three
        // are assigned further down in this method.
        consentInfo.requestConsentInfoUpdate(this, params, this::loadConsentForm, this::logConsentError);

        // The buy button is looked up and given its no-op listener before connectBilling, because
        // onSkuDetailsLoaded later replaces that listener and needs buyButton assigned.
        buyButton = findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(MediumPaperArt::onNoOpClick);
        connectBilling();

        // If the layout lacks one of these ids, the field stays null and the matching
        // setOnClickListener call below throws NullPointerException.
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


        // Every card shares this activity as its listener; onClick tells them apart by view id,
        // not by field.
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
        // Reads "check" with default true, so a device that never recorded ad removal shows ads.
        // onStart reads the same key again on every start.
        paymentPrefs = getSharedPreferences(
                "payment",
                Context.MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);

        // Loads the open counter that incrementStepKey updates.
        menuPrefs = getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        stepKey = menuPrefs.getInt("key", 0);
        if (!adsEnabled)
            adState = 2;
        else
            adState = 0;
        // adState leaves onCreate as 0 when a network is reported and 2 otherwise; onStart, which
        // runs next, recomputes it from both the ads flag and the network.
        if (isNetworkAvailable())
            adState = 0;
        else
            adState = 2;

        findViewById(R.id.share).setOnClickListener(this::shareApp);
        appTitle = getString(R.string.app_name);
        // Both hidden banner panels start GONE; hiddenPanel1 is later handed to AdBannerLoader in
        // loadAds.
        hiddenPanel1 = findViewById(R.id.llHiddenBannerContainerTop);
        hiddenPanel1.setVisibility(View.GONE);
        hiddenPanel2 = findViewById(R.id.llHiddenBannerContainerBottom);
        hiddenPanel2.setVisibility(View.GONE);

        // These containers are assigned last in onCreate; loadAds hands adContainerTop to
        // AdBannerLoader.
        adContainerTop = findViewById(R.id.banner_main);
        adContainerBottom = findViewById(R.id.banner_main2);
    }

    @Override
    protected void onDestroy() {
        // adView is null when ads were off or loadAds never reached the banner setup, for example
        // when consent did not allow ad requests.
        if (adView != null) {
            adView.destroy();
        }
        // Called on every destroy, whether or not a banner was loaded here.
        AdBannerLoader.destroy();

        // Resets "p" in the "s" preferences to 0 on every destroy, including the finish() in
        // onPurchasesUpdated.
        selectedSection = 0;
        SharedPreferences prefs
                = getSharedPreferences("s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("p", selectedSection);
        editor.apply();
        // super.onDestroy() runs only after the ad and preference cleanup above.
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads both preference files on every start, so a value written while this screen was
        // stopped is picked up before it is shown again.
        paymentPrefs = getSharedPreferences(
                "payment",
                Context.MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        menuPrefs = getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        stepKey = menuPrefs.getInt("key", 0);
        // Example: ads enabled and a network reported gives 0; recorded ad removal or no active
        // network gives 2.
        if (adsEnabled && isNetworkAvailable())
            adState = 0;
        else
            adState = 2;
    }

    /**
     * Returns true at the first entry that is a Purchase in the PURCHASED state. A null list, an
     * empty list, or one holding only pending or non-Purchase entries gives false.
     */
    private static boolean hasCompletedPurchase(List purchases) {
        if (purchases == null) {
            return false;
        }
        // Entries that are not Purchase objects fail the instanceof test and are skipped rather
        // than cast.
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
            // The short-circuit skips the scan when ads are already off, so "check" is not written
            // again.
            if (adsEnabled && hasCompletedPurchase(purchases)) {
                // apply() updates the in-memory preferences at once, so the restarted instance's
                // onCreate reads false for "check" even if the disk write is still pending.
                SharedPreferences.Editor editor = paymentPrefs
                        .edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
            }
            // The screen is finished and relaunched with its own intent, so the new instance reads
            // the updated flag and skips the banner setup; this instance still runs the loop
            // below, and its billingClient sends the consume calls.
            finish();
            startActivity(getIntent());

            // Each entry is cast to Purchase and passed to handlePurchase, which consumes only
            // PURCHASED ones; a null list skips the loop.
            if (purchases != null) {
                for (Object object : purchases) {
                    Purchase purchase
                            = (Purchase) object;
                    handlePurchase(purchase);
                }
            }
        } else if (billingResponseCode == BillingClient
                .BillingResponseCode.USER_CANCELED) {
            // Cancelling only logs at debug level; the buy button keeps its purchase listener, so
            // the user can tap again.
            Log.d("A", "A");
        } else if (billingResponseCode == BillingClient
                .BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already owned product is treated like a completed purchase: the flag and "check"
            // are turned off, but there is no restart and nothing is consumed, so banners already
            // loaded on this screen stay until it is recreated.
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
