/*
 * Displays the folding-step images of one of 104 origami models, indexed 0 to 103, and pages
 * through them with wraparound while managing banner and interstitial ads and an in-app purchase
 * that turns ads off. onCreate takes the model index from the intent and persisted counters from
 * shared preferences, then refreshPage sets the title and up to five image rows and
 * scaleImagesToWidth sizes them. Every page change calls advanceStep; when its stored counter
 * reaches 3, the next page change or back press first shows a four-button dialog. Purchase results
 * reach onPurchasesUpdated, which saves the flag that onCreate reads into showAds.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import ads.AdBannerLoader;

import util.StepHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

// Shows the step images of one origami model and lets the user page back and forth through all models.
// Also offers an in-app purchase that turns the ads off.

public class StepByStep extends AppCompatActivity implements PurchasesUpdatedListener
{
    /**
     * Read from the "check" entry of the "payment" preferences in onCreate and set to false by the
     * purchase handlers. Being static, one value is shared by every instance of this activity in
     * the process. It is a boxed Boolean that each if unboxes, so onCreate assigns it before any
     * navigation, back press or purchase handling reads it.
     */
    static Boolean showAds;
    String title;

    BillingClient billingClient;
    SharedPreferences prefs, paymentPrefs, counterPrefs;
    /**
     * currentStep is the persisted page-change counter under "MyPref"/"key" that advanceStep
     * cycles and the dialog handlers set to 0 or 6. reviewStatus mirrors "MyPref"/"key1", where 0
     * means no review flow has yet completed successfully. adCounts comes from "MyPref1"/"counts"
     * and is only read and logged in this class.
     */
    int currentStep, adCounts, reviewStatus;
    /**
     * 0 means the next gated action (a page change or back press while currentStep is 3) shows a
     * dialog instead of acting; 2 means a dialog was just shown, so the following action goes
     * through and sets this back to 0.
     */
    int dialogState;
    /**
     * Index of the model on screen. The wraparound in onPrevClicked and onNextClicked keeps it in
     * 0 to 103; refreshPage and the extra ad block checks both key off it.
     */
    int pageIndex;
    LinearLayout backButton, backButton1, nextButton;
    TextView textView;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    LinearLayout row1, row2, row3, row4, row5;
    ScrollView scrollView;
    /**
     * Target of the ACTION_VIEW intent that the OK and close handlers of both dialogs start once
     * reviewStatus is nonzero.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.SendGroupSMS.PaperArtOrigamiExpert";
    FrameLayout adContainer;
    LinearLayout adLayout;
    ImageView stopAds;
    /**
     * Reset through resetHelper before and after each page fill and again in onDestroy.
     */
    StepHelper helper = new StepHelper();
    /**
     * Looked up only when showAds is true in onCreate, so it stays null with ads off; onDestroy
     * checks for that.
     */
    private AdView bannerAdView;
    /**
     * Null until the load callback in loadInterstitial delivers an ad, and set back to null once
     * that ad is dismissed or fails to show; showInterstitialOrFinish uses this to choose between
     * showing the ad and finishing at once.
     */
    InterstitialAd interstitialAd;
    /**
     * Each is built anew whenever its show method runs, so the field always refers to the most
     * recent dialog of that kind, which is the one its button handlers dismiss.
     */
    AlertDialog exitDialog, purchaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131427368);
        title = getString(2131755103);
        // The "check" flag defaults to true, so ads stay on until a purchase result writes false;
        // showAds takes its value here and is afterwards changed only by onPurchasesUpdated.
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        showAds = paymentPrefs.getBoolean("check", true);
        backButton = findViewById(2131230888);
        backButton1 = findViewById(2131231237);
        nextButton = findViewById(2131231282);
        scrollView = findViewById(2131231349);
        // The on-screen back control goes through onBackPressed, so it follows the same
        // exit-dialog and interstitial rules as the system back key.
        findViewById(2131230727).setOnClickListener(this::onBackClicked);

        Intent intent = getIntent();
        // Bundle.getInt returns 0 when "key" is absent, which opens model 0; refreshPage fills
        // content only for values 0 to 103.
        pageIndex = intent.getExtras().getInt("key");

        stopAds = findViewById(2131231403);
        // The stop-ads control is made visible whatever showAds holds; tapping it starts the
        // purchase flow through launchPurchase.
        stopAds.setVisibility(View.VISIBLE);
        stopAds.setOnClickListener(this::onStopAdsClicked);

        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // These reads are repeated in onStart, which the framework calls after onCreate and again
        // on every return to the foreground, so both places see the last values applied to
        // storage.
        currentStep = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);
        counterPrefs = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        adCounts = counterPrefs.getInt("counts", 0);

        adLayout = findViewById(2131231084);
        // Starts hidden; this class itself only ever hides it, and the branches below hand it to
        // AdBannerLoader.loadBanner together with the container.
        adLayout.setVisibility(View.GONE);
        adContainer = findViewById(2131231013);
        if (showAds)
        {
            // Requested up front so an ad can be ready by the time the user backs out; this is the
            // only call, so each activity instance loads at most one interstitial.
            loadInterstitial();
            bannerAdView = findViewById(2131230855);
            // Kept GONE until the listener below reports a loaded ad, so a failed load leaves no
            // empty banner space on the screen.
            bannerAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            });
            // the extra ad block is only shown for the models not listed here
            if (pageIndex == 0 || pageIndex == 1 || pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ||
                    pageIndex == 5 || pageIndex == 6 || pageIndex == 7 || pageIndex == 8 || pageIndex == 10 ||
                    pageIndex == 12 || pageIndex == 13 || pageIndex == 16 || pageIndex == 17 || pageIndex == 18 ||
                    pageIndex == 19 || pageIndex == 20 || pageIndex == 21 || pageIndex == 22 || pageIndex == 23 ||
                    pageIndex == 25 || pageIndex == 26 || pageIndex == 27 || pageIndex == 29 || pageIndex == 30 ||
                    pageIndex == 31 || pageIndex == 32 || pageIndex == 33 || pageIndex == 34 || pageIndex == 35 ||
                    pageIndex == 36 || pageIndex == 37 || pageIndex == 38 || pageIndex == 39 || pageIndex == 40 ||
                    pageIndex == 41 || pageIndex == 42 || pageIndex == 43 || pageIndex == 44 || pageIndex == 45 ||
                    pageIndex == 46 || pageIndex == 47 || pageIndex == 48 || pageIndex == 49 || pageIndex == 50 ||
                    pageIndex == 52 || pageIndex == 53 || pageIndex == 54 || pageIndex == 55 || pageIndex == 56 ||
                    pageIndex == 57 || pageIndex == 58 || pageIndex == 59 || pageIndex == 60 || pageIndex == 61 ||
                    pageIndex == 62 || pageIndex == 63 || pageIndex == 64 || pageIndex == 65 || pageIndex == 68 ||
                    pageIndex == 69 || pageIndex == 70 || pageIndex == 71 || pageIndex == 73 || pageIndex == 74 ||
                    pageIndex == 75 || pageIndex == 76 || pageIndex == 77 || pageIndex == 78 || pageIndex == 79 ||
                    pageIndex == 80 || pageIndex == 81 || pageIndex == 82 || pageIndex == 83 || pageIndex == 84 ||
                    pageIndex == 85 || pageIndex == 87 || pageIndex == 88 || pageIndex == 89 || pageIndex == 90 ||
                    pageIndex == 91 || pageIndex == 92 || pageIndex == 93 || pageIndex == 94 || pageIndex == 95 ||
                    pageIndex == 96 || pageIndex == 97 || pageIndex == 98 || pageIndex == 99 || pageIndex == 100 ||
                    pageIndex == 102 || pageIndex == 103)
            {
                adLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            } else
            {
                // Reached only for the twelve indices missing from the list above: 9, 11, 14, 15,
                // 24, 28, 51, 66, 67, 72, 86 and 101. These are exactly the models that
                // refreshPage shows with four or five step images; every listed model shows two or
                // three.
                adContainer.setVisibility(View.VISIBLE);
                AdBannerLoader.loadBanner(this, adContainer, adLayout);
            }
        }
        // resetHelper runs before and after refreshPage here, and refreshPage also calls it inside
        // each page branch and once at its end.
        resetHelper();
        // The title and image views must be bound before refreshPage on the closing lines of
        // onCreate, because that method writes to all of them.
        textView = findViewById(2131231425);
        imageView1 = findViewById(2131231044);
        imageView2 = findViewById(2131231046);
        imageView3 = findViewById(2131231047);
        imageView4 = findViewById(2131231048);
        imageView5 = findViewById(2131231049);

        // Rows are bound separately from the image views because refreshPage toggles visibility on
        // the rows, never on the image views themselves.
        row1 = findViewById(2131231087);
        row2 = findViewById(2131231089);
        row3 = findViewById(2131231090);
        row4 = findViewById(2131231091);
        row5 = findViewById(2131231092);
        // backButton moves to the previous model, backButton1 closes the screen straight away
        // without the exit dialog or interstitial, and nextButton moves to the next model.
        backButton.setOnClickListener(this::onPrevClicked);
        backButton1.setOnClickListener(this::onCloseClicked);
        nextButton.setOnClickListener(this::onNextClicked);

        // First fill for the model chosen by the intent. advanceStep is not called here, so
        // opening a model does not move the counter; only page changes do.
        refreshPage();
        resetHelper();
    }

    @Override
    public void onDestroy()
    {
        // The banner exists only if showAds was true during onCreate, hence the null check.
        if (bannerAdView != null)
        {
            bannerAdView.destroy();
        }
        // Called regardless of whether loadBanner ran for this instance.
        AdBannerLoader.destroy();
        resetHelper();

        super.onDestroy();
        // These calls clear only the background drawables of the five image views, after
        // super.onDestroy has run.
        imageView1.setBackgroundResource(0);
        imageView2.setBackgroundResource(0);
        imageView3.setBackgroundResource(0);
        imageView4.setBackgroundResource(0);
        imageView5.setBackgroundResource(0);
    }

    @Override
    protected void onStart()
    {
        // Re-reads the three persisted values each time the activity becomes visible, replacing
        // the in-memory copies with whatever was last applied under "MyPref" and "MyPref1".
        super.onStart();
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        currentStep = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);
        counterPrefs = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        adCounts = counterPrefs.getInt("counts", 0);
    }

    /**
     * Called for each purchase passed to onPurchasesUpdated. billingClient is set at that point
     * because this activity is registered as purchase listener only on the client built in
     * launchPurchase.
     */
    void handlePurchase(Purchase purchases)
    {
        // Only completed purchases are sent for consumption; a purchase in any other state, such
        // as pending, is skipped here.
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            // Despite the acknowledge names, this consumes the purchase. A consumed in-app item
            // can be bought again in Play Billing, so the ad-free state is held only by the local
            // "check" preference.
            ConsumeParams acknowledgePurchaseParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();
            ConsumeResponseListener acknowledgeListener = this::onAcknowledgeResult;
            // The result arrives asynchronously in onAcknowledgeResult, through the client created
            // by the latest launchPurchase call.
            billingClient.consumeAsync(acknowledgePurchaseParams, acknowledgeListener);
        }
    }

    /**
     * Callback for consumeAsync; s is the purchase token of the consumed item and is not used.
     */
    private void onAcknowledgeResult(BillingResult billingResult, String
            s)
    {
        // The billing debug message is logged for every outcome, successful or not.
        Log.i("ContentValues", billingResult.getDebugMessage());

        // On a successful consume the ad-free flag is written again; showAds is not changed here,
        // since onPurchasesUpdated has already cleared it for the same PURCHASED purchase.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult3, List<Purchase> list)
    {
        // Only OK, USER_CANCELED and ITEM_ALREADY_OWNED are handled; any other response code falls
        // through without effect.
        if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            // A single PURCHASED entry in the list is enough; purchases in other states do not
            // turn ads off.
            boolean purchased = false;
            if (list != null)
            {
                for (Purchase purchase : list)
                {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    {
                        purchased = true;
                    }
                }
            }
            if (purchased)
            {
                // Saves the ad-free flag, clears the static showAds, then replaces this screen
                // with MainActivity. apply writes to disk asynchronously, but the in-memory
                // preferences hold false at once, so later reads in this process see it.
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                showAds = false;
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            // Each purchase goes to handlePurchase, which consumes only the PURCHASED ones. This
            // still runs after finish() above because finish only schedules the end of the
            // activity.
            if (list != null)
            {
                for (Purchase purchases : list)
                {
                    handlePurchase(purchases);
                }
            }

        } else if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
        {
            // Cancellation changes no state; only the stored counts value is logged.
            Log.d("A", "Value" + adCounts);
        } else if (billingResult3.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            // The item is already owned, so ads are turned off without a new purchase. Unlike the
            // OK path this neither finishes the screen nor hides ad views already shown, so the
            // change takes effect in later showAds checks and on the next onCreate.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            showAds = false;

        }
    }

    private void onBackClicked(View v)
    {
        onBackPressed();

    }

    /**
     * Tap handler for the stop-ads control; "stop.ads" is the only sku requested anywhere in this
     * class.
     */
    private void onStopAdsClicked(View view)
    {
        // Any exception from building the billing client or starting its connection is printed and
        // swallowed, leaving the screen as it was.
        try
        {
            launchPurchase("stop.ads");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onPrevClicked(View v)
    {

        // Every third page change brings the counter to 3. The first tap after that only opens the
        // purchase dialog and sets dialogState to 2; the next tap moves the page and lets
        // advanceStep wrap the counter back to 1.
        if (currentStep == 3)
        {
            if (dialogState == 0)
            {
                dialogState = 2;
                showPurchaseDialog();
            } else
            {
                dialogState = 0;
                // Scrolls to the top so the new model starts at its title rather than at the old
                // scroll offset.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Stepping back from model 0 gives -1, which wraps to 103, the last model,
                // Tadpole.
                pageIndex--;
                if (pageIndex < 0)
                {
                    pageIndex = 103;
                }

                // refreshPage draws the new page before advanceStep saves the next counter value.
                refreshPage();
                advanceStep();
                // With ads on, the ad block is updated for the new index with the same index list
                // as onCreate.
                if (showAds)
                {
                    if (pageIndex == 0 || pageIndex == 1 || pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ||
                            pageIndex == 5 || pageIndex == 6 || pageIndex == 7 || pageIndex == 8 || pageIndex == 10 ||
                            pageIndex == 12 || pageIndex == 13 || pageIndex == 16 || pageIndex == 17 || pageIndex == 18 ||
                            pageIndex == 19 || pageIndex == 20 || pageIndex == 21 || pageIndex == 22 || pageIndex == 23 ||
                            pageIndex == 25 || pageIndex == 26 || pageIndex == 27 || pageIndex == 29 || pageIndex == 30 ||
                            pageIndex == 31 || pageIndex == 32 || pageIndex == 33 || pageIndex == 34 || pageIndex == 35 ||
                            pageIndex == 36 || pageIndex == 37 || pageIndex == 38 || pageIndex == 39 || pageIndex == 40 ||
                            pageIndex == 41 || pageIndex == 42 || pageIndex == 43 || pageIndex == 44 || pageIndex == 45 ||
                            pageIndex == 46 || pageIndex == 47 || pageIndex == 48 || pageIndex == 49 || pageIndex == 50 ||
                            pageIndex == 52 || pageIndex == 53 || pageIndex == 54 || pageIndex == 55 || pageIndex == 56 ||
                            pageIndex == 57 || pageIndex == 58 || pageIndex == 59 || pageIndex == 60 || pageIndex == 61 ||
                            pageIndex == 62 || pageIndex == 63 || pageIndex == 64 || pageIndex == 65 || pageIndex == 68 ||
                            pageIndex == 69 || pageIndex == 70 || pageIndex == 71 || pageIndex == 73 || pageIndex == 74 ||
                            pageIndex == 75 || pageIndex == 76 || pageIndex == 77 || pageIndex == 78 || pageIndex == 79 ||
                            pageIndex == 80 || pageIndex == 81 || pageIndex == 82 || pageIndex == 83 || pageIndex == 84 ||
                            pageIndex == 85 || pageIndex == 87 || pageIndex == 88 || pageIndex == 89 || pageIndex == 90 ||
                            pageIndex == 91 || pageIndex == 92 || pageIndex == 93 || pageIndex == 94 || pageIndex == 95 ||
                            pageIndex == 96 || pageIndex == 97 || pageIndex == 98 || pageIndex == 99 || pageIndex == 100 ||
                            pageIndex == 102 || pageIndex == 103)
                    {
                        adLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    } else
                    {
                        adContainer.setVisibility(View.VISIBLE);
                        AdBannerLoader.loadBanner(this, adContainer, adLayout);
                    }
                }
            }
        } else
        {

            // Outside the gated case dialogState is cleared, so the next time the counter sits at
            // 3 the dialog is shown again.
            dialogState = 0;
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            pageIndex--;
            if (pageIndex < 0)
            {
                pageIndex = 103;
            }
            refreshPage();
            advanceStep();

            if (showAds)
            {
                if (pageIndex == 0 || pageIndex == 1 || pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ||
                        pageIndex == 5 || pageIndex == 6 || pageIndex == 7 || pageIndex == 8 || pageIndex == 10 ||
                        pageIndex == 12 || pageIndex == 13 || pageIndex == 16 || pageIndex == 17 || pageIndex == 18 ||
                        pageIndex == 19 || pageIndex == 20 || pageIndex == 21 || pageIndex == 22 || pageIndex == 23 ||
                        pageIndex == 25 || pageIndex == 26 || pageIndex == 27 || pageIndex == 29 || pageIndex == 30 ||
                        pageIndex == 31 || pageIndex == 32 || pageIndex == 33 || pageIndex == 34 || pageIndex == 35 ||
                        pageIndex == 36 || pageIndex == 37 || pageIndex == 38 || pageIndex == 39 || pageIndex == 40 ||
                        pageIndex == 41 || pageIndex == 42 || pageIndex == 43 || pageIndex == 44 || pageIndex == 45 ||
                        pageIndex == 46 || pageIndex == 47 || pageIndex == 48 || pageIndex == 49 || pageIndex == 50 ||
                        pageIndex == 52 || pageIndex == 53 || pageIndex == 54 || pageIndex == 55 || pageIndex == 56 ||
                        pageIndex == 57 || pageIndex == 58 || pageIndex == 59 || pageIndex == 60 || pageIndex == 61 ||
                        pageIndex == 62 || pageIndex == 63 || pageIndex == 64 || pageIndex == 65 || pageIndex == 68 ||
                        pageIndex == 69 || pageIndex == 70 || pageIndex == 71 || pageIndex == 73 || pageIndex == 74 ||
                        pageIndex == 75 || pageIndex == 76 || pageIndex == 77 || pageIndex == 78 || pageIndex == 79 ||
                        pageIndex == 80 || pageIndex == 81 || pageIndex == 82 || pageIndex == 83 || pageIndex == 84 ||
                        pageIndex == 85 || pageIndex == 87 || pageIndex == 88 || pageIndex == 89 || pageIndex == 90 ||
                        pageIndex == 91 || pageIndex == 92 || pageIndex == 93 || pageIndex == 94 || pageIndex == 95 ||
                        pageIndex == 96 || pageIndex == 97 || pageIndex == 98 || pageIndex == 99 || pageIndex == 100 ||
                        pageIndex == 102 || pageIndex == 103)
                {
                    adLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                } else
                {
                    adContainer.setVisibility(View.VISIBLE);
                    AdBannerLoader.loadBanner(this, adContainer, adLayout);
                }
            }


        }
    }

    private void onCloseClicked(View v)
    {
        // Closes the screen directly, skipping both the exit dialog and the interstitial that
        // onBackPressed may show.
        finish();
    }


    private void onNextClicked(View v)
    {

        // Same gating as onPrevClicked: at counter 3 with dialogState 0, this tap only shows the
        // purchase dialog and does not change the page.
        if (currentStep == 3)
        {
            if (dialogState == 0)
            {
                dialogState = 2;
                showPurchaseDialog();
            } else
            {
                dialogState = 0;
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Moving past 103 wraps to 0, e.g. from Tadpole at 103 back to Gorilla at 0.
                pageIndex++;
                if (pageIndex > 103)
                {
                    pageIndex = 0;
                }
                // Here the ad block is updated before refreshPage, the opposite order to
                // onPrevClicked; the check depends only on the already wrapped pageIndex, not on
                // anything refreshPage sets.
                if (showAds)
                {
                    if (pageIndex == 0 || pageIndex == 1 || pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ||
                            pageIndex == 5 || pageIndex == 6 || pageIndex == 7 || pageIndex == 8 || pageIndex == 10 ||
                            pageIndex == 12 || pageIndex == 13 || pageIndex == 16 || pageIndex == 17 || pageIndex == 18 ||
                            pageIndex == 19 || pageIndex == 20 || pageIndex == 21 || pageIndex == 22 || pageIndex == 23 ||
                            pageIndex == 25 || pageIndex == 26 || pageIndex == 27 || pageIndex == 29 || pageIndex == 30 ||
                            pageIndex == 31 || pageIndex == 32 || pageIndex == 33 || pageIndex == 34 || pageIndex == 35 ||
                            pageIndex == 36 || pageIndex == 37 || pageIndex == 38 || pageIndex == 39 || pageIndex == 40 ||
                            pageIndex == 41 || pageIndex == 42 || pageIndex == 43 || pageIndex == 44 || pageIndex == 45 ||
                            pageIndex == 46 || pageIndex == 47 || pageIndex == 48 || pageIndex == 49 || pageIndex == 50 ||
                            pageIndex == 52 || pageIndex == 53 || pageIndex == 54 || pageIndex == 55 || pageIndex == 56 ||
                            pageIndex == 57 || pageIndex == 58 || pageIndex == 59 || pageIndex == 60 || pageIndex == 61 ||
                            pageIndex == 62 || pageIndex == 63 || pageIndex == 64 || pageIndex == 65 || pageIndex == 68 ||
                            pageIndex == 69 || pageIndex == 70 || pageIndex == 71 || pageIndex == 73 || pageIndex == 74 ||
                            pageIndex == 75 || pageIndex == 76 || pageIndex == 77 || pageIndex == 78 || pageIndex == 79 ||
                            pageIndex == 80 || pageIndex == 81 || pageIndex == 82 || pageIndex == 83 || pageIndex == 84 ||
                            pageIndex == 85 || pageIndex == 87 || pageIndex == 88 || pageIndex == 89 || pageIndex == 90 ||
                            pageIndex == 91 || pageIndex == 92 || pageIndex == 93 || pageIndex == 94 || pageIndex == 95 ||
                            pageIndex == 96 || pageIndex == 97 || pageIndex == 98 || pageIndex == 99 || pageIndex == 100 ||
                            pageIndex == 102 || pageIndex == 103)
                    {
                        adLayout.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                    } else
                    {
                        adContainer.setVisibility(View.VISIBLE);
                        AdBannerLoader.loadBanner(this, adContainer, adLayout);
                    }
                }
                refreshPage();
                advanceStep();
            }
        } else
        {
            // Ungated path: the same scroll, wrap, ad update and redraw as above, followed by one
            // advanceStep.
            dialogState = 0;
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            pageIndex++;
            if (pageIndex > 103)
            {
                pageIndex = 0;
            }
            if (showAds)
            {
                if (pageIndex == 0 || pageIndex == 1 || pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ||
                        pageIndex == 5 || pageIndex == 6 || pageIndex == 7 || pageIndex == 8 || pageIndex == 10 ||
                        pageIndex == 12 || pageIndex == 13 || pageIndex == 16 || pageIndex == 17 || pageIndex == 18 ||
                        pageIndex == 19 || pageIndex == 20 || pageIndex == 21 || pageIndex == 22 || pageIndex == 23 ||
                        pageIndex == 25 || pageIndex == 26 || pageIndex == 27 || pageIndex == 29 || pageIndex == 30 ||
                        pageIndex == 31 || pageIndex == 32 || pageIndex == 33 || pageIndex == 34 || pageIndex == 35 ||
                        pageIndex == 36 || pageIndex == 37 || pageIndex == 38 || pageIndex == 39 || pageIndex == 40 ||
                        pageIndex == 41 || pageIndex == 42 || pageIndex == 43 || pageIndex == 44 || pageIndex == 45 ||
                        pageIndex == 46 || pageIndex == 47 || pageIndex == 48 || pageIndex == 49 || pageIndex == 50 ||
                        pageIndex == 52 || pageIndex == 53 || pageIndex == 54 || pageIndex == 55 || pageIndex == 56 ||
                        pageIndex == 57 || pageIndex == 58 || pageIndex == 59 || pageIndex == 60 || pageIndex == 61 ||
                        pageIndex == 62 || pageIndex == 63 || pageIndex == 64 || pageIndex == 65 || pageIndex == 68 ||
                        pageIndex == 69 || pageIndex == 70 || pageIndex == 71 || pageIndex == 73 || pageIndex == 74 ||
                        pageIndex == 75 || pageIndex == 76 || pageIndex == 77 || pageIndex == 78 || pageIndex == 79 ||
                        pageIndex == 80 || pageIndex == 81 || pageIndex == 82 || pageIndex == 83 || pageIndex == 84 ||
                        pageIndex == 85 || pageIndex == 87 || pageIndex == 88 || pageIndex == 89 || pageIndex == 90 ||
                        pageIndex == 91 || pageIndex == 92 || pageIndex == 93 || pageIndex == 94 || pageIndex == 95 ||
                        pageIndex == 96 || pageIndex == 97 || pageIndex == 98 || pageIndex == 99 || pageIndex == 100 ||
                        pageIndex == 102 || pageIndex == 103)
                {
                    adLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                } else
                {
                    adContainer.setVisibility(View.VISIBLE);
                    AdBannerLoader.loadBanner(this, adContainer, adLayout);
                }
            }
            refreshPage();
            advanceStep();

        }

    }

    private void onExitDialogCloseClicked(View v)
    {

        // reviewStatus 0 means no review flow has completed successfully, so this control requests
        // the in-app review and only dismisses the dialog; the counter stays at 3 and the screen
        // stays open.
        if (reviewStatus == 0)
        {
            requestReview();
            exitDialog.dismiss();
        } else
        {
            // After a completed review the counter is set to 6. advanceStep has no branch for 6
            // and the gating checks compare with 3, so neither dialog appears again; the screen
            // then finishes and the store link opens in whatever app handles it.
            exitDialog.dismiss();
            currentStep = 6;
            finish();
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
            Uri linkUri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, linkUri));
        }
    }

    private void onExitDialogOkClicked(View v)
    {

        // Identical to the close control of this dialog: request a review while reviewStatus is 0,
        // otherwise store 6, finish and open the store link.
        if (reviewStatus == 0)
        {
            requestReview();
            exitDialog.dismiss();

        } else
        {
            exitDialog.dismiss();
            currentStep = 6;
            finish();
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
            Uri linkUri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, linkUri));
        }
    }

    private void onExitDialogResetClicked(View v)
    {
        // Storing 0 restarts the counter's 0, 1, 2, 3 cycle. This Reset also closes the screen,
        // whereas the purchase dialog's Reset keeps it open.
        currentStep = 0;
        finish();
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", currentStep);
        editor.apply();
        exitDialog.dismiss();
    }

    private void onExitDialogExitClicked(View v)
    {
        // Exit stores 6, which ends the dialog prompts for good, and finishes without requesting a
        // review or opening the store link.
        exitDialog.dismiss();
        finish();
        currentStep = 6;
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", currentStep);
        editor.apply();
    }

    private void onPurchaseDialogOkClicked(View v)
    {

        // Mirrors the exit dialog's OK handler, with purchaseDialog dismissed instead.
        if (reviewStatus == 0)
        {
            requestReview();
            purchaseDialog.dismiss();
        } else
        {
            purchaseDialog.dismiss();
            currentStep = 6;
            finish();
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
            Uri linkUri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, linkUri));

        }
    }

    private void onPurchaseDialogResetClicked(View v)
    {
        // Resets the counter to 0 and only dismisses. The counter is no longer 3, so the next page
        // change takes the ungated branch and advanceStep moves it from 0 to 1.
        currentStep = 0;
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", currentStep);
        editor.apply();
        purchaseDialog.dismiss();
    }

    private void onPurchaseDialogExitClicked(View v)
    {
        // Same as the exit dialog's Exit: dismiss, finish and store 6.
        purchaseDialog.dismiss();
        finish();
        currentStep = 6;
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", currentStep);
        editor.apply();
    }

    private void onPurchaseDialogCloseClicked(View v)
    {

        // Same behaviour as this dialog's OK button.
        if (reviewStatus == 0)
        {
            requestReview();
            purchaseDialog.dismiss();
        } else
        {
            purchaseDialog.dismiss();
            currentStep = 6;
            finish();
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
            Uri linkUri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, linkUri));

        }
    }

    /**
     * Records the outcome of the review flow launched in onReviewInfoReady.
     */
    private void onReviewFlowDone(Task<Void> t)
    {
        // A successful task stores 3 under "key1", so later OK or close taps take the store-link
        // path; a failed one stores 0, so the next such tap requests a review again.
        if (t.isSuccessful())
        {
            reviewStatus = 3;
        } else
        {
            reviewStatus = 0;
        }
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key1", reviewStatus);
        editor.apply();
    }

    private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task)
    {
        // On a failed request only the in-memory value is set to 0; nothing is saved, so the
        // stored "key1" keeps its prior value.
        if (task.isSuccessful())
        {
            // The flow needs this activity and the ReviewInfo from the completed request; its
            // completion is recorded by onReviewFlowDone.
            manager.launchReviewFlow(StepByStep.this, task.getResult())
                    .addOnCompleteListener(this::onReviewFlowDone);
        } else
        {
            reviewStatus = 0;
        }
    }

    // cycles the stored step counter 0 -> 1 -> 2 -> 3 -> 1
    private void advanceStep()
    {
        // Each branch saves the new value at once under "MyPref"/"key". Trace from a fresh
        // install: three page changes store 1, 2 and 3; the fourth tap opens the purchase dialog;
        // the fifth moves the page and stores 1 again. Any other value, such as the 6 written by
        // the dialogs, matches no branch and is left unchanged.
        if (currentStep == 0)
        {
            currentStep = 1;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
        } else if (currentStep == 1)
        {
            currentStep = 2;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
        } else if (currentStep == 2)
        {
            currentStep = 3;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
        } else if (currentStep == 3)
        {
            currentStep = 1;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", currentStep);
            editor.apply();
        }
    }

    /**
     * Builds the dialog shown by the first back press while the counter is 3.
     */
    private void showExitDialog()
    {
        // show() runs before setContentView so the dialog window already exists; the custom layout
        // then replaces the default alert content, and the findViewById calls below search that
        // layout.
        exitDialog = new AlertDialog.Builder(this).create();
        exitDialog.show();
        exitDialog.setContentView(2131427461);
        // Not cancelable, so the back key and taps outside do not dismiss it; the user has to pick
        // one of the four controls.
        exitDialog.setCancelable(false);
        exitDialog.setTitle("");

        // Both dialogs use the same layout and look up the same four views; they differ only in
        // the handlers attached to them.
        LinearLayout close = exitDialog.findViewById(2131230785);
        Button exitBtn = exitDialog.findViewById(2131230903);
        Button reset = exitDialog.findViewById(2131230896);
        Button okBtn = exitDialog.findViewById(2131230891);

        close.setOnClickListener(this::onExitDialogCloseClicked);
        okBtn.setOnClickListener(this::onExitDialogOkClicked);
        reset.setOnClickListener(this::onExitDialogResetClicked);
        exitBtn.setOnClickListener(this::onExitDialogExitClicked);
    }

    /**
     * Builds the dialog shown by the first page change while the counter is 3.
     */
    private void showPurchaseDialog()
    {
        // Same construction as showExitDialog, with the purchase-dialog handlers attached instead.
        purchaseDialog = new AlertDialog.Builder(this).create();
        purchaseDialog.show();
        purchaseDialog.setContentView(2131427461);
        purchaseDialog.setCancelable(false);
        purchaseDialog.setTitle("");

        LinearLayout close = purchaseDialog.findViewById(2131230785);
        Button okButton = purchaseDialog.findViewById(2131230891);
        Button reset = purchaseDialog.findViewById(2131230896);
        Button exit = purchaseDialog.findViewById(2131230903);

        close.setOnClickListener(this::onPurchaseDialogCloseClicked);
        okButton.setOnClickListener(this::onPurchaseDialogOkClicked);
        reset.setOnClickListener(this::onPurchaseDialogResetClicked);
        exit.setOnClickListener(this::onPurchaseDialogExitClicked);
    }

    // shows the title and step images of the current model and hides the unused rows
    private void refreshPage()
    {

        // All rows are made visible first, then each branch hides the rows beyond the number of
        // images it sets, so a page with fewer images than the previous one shows no leftover
        // rows.
        row1.setVisibility(View.VISIBLE);
        row2.setVisibility(View.VISIBLE);
        row3.setVisibility(View.VISIBLE);
        row4.setVisibility(View.VISIBLE);
        row5.setVisibility(View.VISIBLE);

        // One branch per model index from 0 to 103, each setting the title and two to five image
        // resources. Image views in rows that get hidden keep whatever drawable an earlier page
        // gave them.
        if (pageIndex == 0)
        {
            resetHelper();
            textView.setText("Gorilla");
            imageView1.setImageResource(2131165707);
            imageView2.setImageResource(2131165708);
            imageView3.setImageResource(2131165709);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 1)
        {
            resetHelper();
            textView.setText("Frog");
            imageView1.setImageResource(2131165741);
            imageView2.setImageResource(2131165742);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 2)
        {
            resetHelper();
            textView.setText("CAR");
            imageView1.setImageResource(2131165764);
            imageView2.setImageResource(2131165765);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 3)
        {
            resetHelper();
            textView.setText("Ship");
            imageView1.setImageResource(2131165791);
            imageView2.setImageResource(2131165792);
            imageView3.setImageResource(2131165793);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 4)
        {
            resetHelper();
            textView.setText("X-Mas Tree");
            imageView1.setImageResource(2131165821);
            imageView2.setImageResource(2131165822);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 5)
        {
            resetHelper();
            textView.setText("Bull Dog");
            imageView1.setImageResource(2131165850);
            imageView2.setImageResource(2131165851);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 6)
        {
            resetHelper();
            textView.setText("Bamboo Grass Ornament");
            imageView1.setImageResource(2131165874);
            imageView2.setImageResource(2131165875);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 7)
        {
            resetHelper();
            textView.setText("Whale 1");
            imageView1.setImageResource(2131165900);
            imageView2.setImageResource(2131165901);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 8)
        {
            resetHelper();
            textView.setText("Whale 2");
            imageView1.setImageResource(2131165923);
            imageView2.setImageResource(2131165924);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 9)
        {
            resetHelper();
            textView.setText("Rabbit");
            imageView1.setImageResource(2131165672);
            imageView2.setImageResource(2131165673);
            imageView3.setImageResource(2131165674);
            imageView4.setImageResource(2131165675);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 10)
        {
            resetHelper();
            textView.setText("Candle Light");
            imageView1.setImageResource(2131165676);
            imageView2.setImageResource(2131165677);
            imageView3.setImageResource(2131165678);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 11)
        {
            resetHelper();
            textView.setText("Fish 1");
            imageView1.setImageResource(2131165679);
            imageView2.setImageResource(2131165680);
            imageView3.setImageResource(2131165681);
            imageView4.setImageResource(2131165682);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 12)
        {
            resetHelper();
            textView.setText("Fish 2");
            imageView1.setImageResource(2131165683);
            imageView2.setImageResource(2131165684);
            imageView3.setImageResource(2131165685);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 13)
        {
            resetHelper();
            textView.setText("Fish 3");
            imageView1.setImageResource(2131165686);
            imageView2.setImageResource(2131165687);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 14)
        {
            resetHelper();
            textView.setText("Penguin");
            imageView1.setImageResource(2131165688);
            imageView2.setImageResource(2131165689);
            imageView3.setImageResource(2131165690);
            imageView4.setImageResource(2131165691);
            imageView5.setImageResource(2131165692);

        } else if (pageIndex == 15)
        {
            resetHelper();
            textView.setText("Bear Face");
            imageView1.setImageResource(2131165693);
            imageView2.setImageResource(2131165694);
            imageView3.setImageResource(2131165695);
            imageView4.setImageResource(2131165696);
            imageView5.setImageResource(2131165697);

        } else if (pageIndex == 16)
        {
            resetHelper();
            textView.setText("Duck Face");
            imageView1.setImageResource(2131165698);
            imageView2.setImageResource(2131165699);
            imageView3.setImageResource(2131165700);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 17)
        {
            resetHelper();
            textView.setText("Fox Face");
            imageView1.setImageResource(2131165701);
            imageView2.setImageResource(2131165702);
            imageView3.setImageResource(2131165703);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 18)
        {
            resetHelper();
            textView.setText("ShortCake 1");
            imageView1.setImageResource(2131165704);
            imageView2.setImageResource(2131165705);
            imageView3.setImageResource(2131165706);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 19)
        {
            resetHelper();
            textView.setText("ShortCake 2");
            imageView1.setImageResource(2131165710);
            imageView2.setImageResource(2131165711);
            imageView3.setImageResource(2131165712);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 20)
        {
            resetHelper();
            textView.setText("Panda 1");
            imageView1.setImageResource(2131165713);
            imageView2.setImageResource(2131165714);
            imageView3.setImageResource(2131165715);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 21)
        {
            resetHelper();
            textView.setText("Panda 2");
            imageView1.setImageResource(2131165716);
            imageView2.setImageResource(2131165717);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 22)
        {
            resetHelper();
            textView.setText("Panda 3");
            imageView1.setImageResource(2131165718);
            imageView2.setImageResource(2131165719);
            imageView3.setImageResource(2131165720);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 23)
        {
            resetHelper();
            textView.setText("Tiger Face");
            imageView1.setImageResource(2131165721);
            imageView2.setImageResource(2131165722);
            imageView3.setImageResource(2131165723);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 24)
        {
            resetHelper();
            textView.setText("Icecream");
            imageView1.setImageResource(2131165724);
            imageView2.setImageResource(2131165725);
            imageView3.setImageResource(2131165726);
            imageView4.setImageResource(2131165727);
            imageView5.setImageResource(2131165728);

        } else if (pageIndex == 25)
        {
            resetHelper();
            textView.setText("Diamond");
            imageView1.setImageResource(2131165729);
            imageView2.setImageResource(2131165730);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 26)
        {
            resetHelper();
            textView.setText("Sparrow 1");
            imageView1.setImageResource(2131165731);
            imageView2.setImageResource(2131165732);
            imageView3.setImageResource(2131165733);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 27)
        {
            resetHelper();
            textView.setText("Sparrow 2");
            imageView1.setImageResource(2131165734);
            imageView2.setImageResource(2131165735);
            imageView3.setImageResource(2131165736);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 28)
        {
            resetHelper();
            textView.setText("Fan");
            imageView1.setImageResource(2131165737);
            imageView2.setImageResource(2131165738);
            imageView3.setImageResource(2131165739);
            imageView4.setImageResource(2131165740);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 29)
        {
            resetHelper();
            textView.setText("Owl");
            imageView1.setImageResource(2131165743);
            imageView2.setImageResource(2131165744);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 30)
        {
            resetHelper();
            textView.setText("Peacock");
            imageView1.setImageResource(2131165745);
            imageView2.setImageResource(2131165746);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 31)
        {
            resetHelper();
            textView.setText("Dog Face");
            imageView1.setImageResource(2131165747);
            imageView2.setImageResource(2131165748);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 32)
        {
            resetHelper();
            textView.setText("Girl Face");
            imageView1.setImageResource(2131165749);
            imageView2.setImageResource(2131165750);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 33)
        {
            resetHelper();
            textView.setText("Samurai Hat");
            imageView1.setImageResource(2131165751);
            imageView2.setImageResource(2131165752);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 34)
        {
            resetHelper();
            textView.setText("Pelican");
            imageView1.setImageResource(2131165753);
            imageView2.setImageResource(2131165754);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 35)
        {
            resetHelper();
            textView.setText("Cat Face");
            imageView1.setImageResource(2131165755);
            imageView2.setImageResource(2131165756);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 36)
        {
            resetHelper();
            textView.setText("Maltese Face");
            imageView1.setImageResource(2131165757);
            imageView2.setImageResource(2131165758);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 37)
        {
            resetHelper();
            textView.setText("Coat");
            imageView1.setImageResource(2131165759);
            imageView2.setImageResource(2131165760);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 38)
        {
            resetHelper();
            textView.setText("Heart Pocket");
            imageView1.setImageResource(2131165761);
            imageView2.setImageResource(2131165762);
            imageView3.setImageResource(2131165763);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 39)
        {
            resetHelper();
            textView.setText("Sheep Face");
            imageView1.setImageResource(2131165766);
            imageView2.setImageResource(2131165767);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 40)
        {
            resetHelper();
            textView.setText("Giraffe");
            imageView1.setImageResource(2131165768);
            imageView2.setImageResource(2131165769);
            imageView3.setImageResource(2131165770);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 41)
        {
            resetHelper();
            textView.setText("Crab");
            imageView1.setImageResource(2131165771);
            imageView2.setImageResource(2131165772);
            imageView3.setImageResource(2131165773);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 42)
        {
            resetHelper();
            textView.setText("Box");
            imageView1.setImageResource(2131165774);
            imageView2.setImageResource(2131165775);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 43)
        {
            resetHelper();
            textView.setText("Dog 1");
            imageView1.setImageResource(2131165776);
            imageView2.setImageResource(2131165777);
            imageView3.setImageResource(2131165778);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 44)
        {
            resetHelper();
            textView.setText("Dog 2");
            imageView1.setImageResource(2131165779);
            imageView2.setImageResource(2131165780);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 45)
        {
            resetHelper();
            textView.setText("Cicada");
            imageView1.setImageResource(2131165781);
            imageView2.setImageResource(2131165782);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 46)
        {
            resetHelper();
            textView.setText("Rat 1");
            imageView1.setImageResource(2131165783);
            imageView2.setImageResource(2131165784);
            imageView3.setImageResource(2131165785);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 47)
        {
            resetHelper();
            textView.setText("Rat 2");
            imageView1.setImageResource(2131165786);
            imageView2.setImageResource(2131165787);
            imageView3.setImageResource(2131165788);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 48)
        {
            resetHelper();
            textView.setText("Easy Heart");
            imageView1.setImageResource(2131165789);
            imageView2.setImageResource(2131165790);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 49)
        {
            resetHelper();
            textView.setText("Traditional Box");
            imageView1.setImageResource(2131165794);
            imageView2.setImageResource(2131165795);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 50)
        {
            resetHelper();
            textView.setText("Baby Chick");
            imageView1.setImageResource(2131165796);
            imageView2.setImageResource(2131165797);
            imageView3.setImageResource(2131165798);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 51)
        {
            resetHelper();
            textView.setText("Santa Cap");
            imageView1.setImageResource(2131165799);
            imageView2.setImageResource(2131165800);
            imageView3.setImageResource(2131165801);
            imageView4.setImageResource(2131165802);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 52)
        {
            resetHelper();
            textView.setText("Octopus");
            imageView1.setImageResource(2131165803);
            imageView2.setImageResource(2131165804);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 53)
        {
            resetHelper();
            textView.setText("Persimmon");
            imageView1.setImageResource(2131165805);
            imageView2.setImageResource(2131165806);
            imageView3.setImageResource(2131165807);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 54)
        {
            resetHelper();
            textView.setText("Seal");
            imageView1.setImageResource(2131165808);
            imageView2.setImageResource(2131165809);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 55)
        {
            resetHelper();
            textView.setText("Tulip");
            imageView1.setImageResource(2131165810);
            imageView2.setImageResource(2131165811);
            imageView3.setImageResource(2131165812);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 56)
        {
            resetHelper();
            textView.setText("Dress");
            imageView1.setImageResource(2131165813);
            imageView2.setImageResource(2131165814);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 57)
        {
            resetHelper();
            textView.setText("Chopstick Case");
            imageView1.setImageResource(2131165815);
            imageView2.setImageResource(2131165816);
            imageView3.setImageResource(2131165817);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 58)
        {
            resetHelper();
            textView.setText("Brachiosaur ");
            imageView1.setImageResource(2131165818);
            imageView2.setImageResource(2131165819);
            imageView3.setImageResource(2131165820);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 59)
        {
            resetHelper();
            textView.setText("Paper Plane 1");
            imageView1.setImageResource(2131165823);
            imageView2.setImageResource(2131165824);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 60)
        {
            resetHelper();
            textView.setText("Paper Plane 2");
            imageView1.setImageResource(2131165825);
            imageView2.setImageResource(2131165826);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 61)
        {
            resetHelper();
            textView.setText("HeadFish");
            imageView1.setImageResource(2131165827);
            imageView2.setImageResource(2131165828);
            imageView3.setImageResource(2131165829);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 62)
        {
            resetHelper();
            textView.setText("Snake 1");
            imageView1.setImageResource(2131165830);
            imageView2.setImageResource(2131165831);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 63)
        {
            resetHelper();
            textView.setText("Snake 2");
            imageView1.setImageResource(2131165832);
            imageView2.setImageResource(2131165833);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 64)
        {
            resetHelper();
            textView.setText("Tricky Boat");
            imageView1.setImageResource(2131165834);
            imageView2.setImageResource(2131165835);
            imageView3.setImageResource(2131165836);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 65)
        {
            resetHelper();
            textView.setText("Monkey");
            imageView1.setImageResource(2131165837);
            imageView2.setImageResource(2131165838);
            imageView3.setImageResource(2131165839);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 66)
        {
            resetHelper();
            textView.setText("Tree");
            imageView1.setImageResource(2131165840);
            imageView2.setImageResource(2131165841);
            imageView3.setImageResource(2131165842);
            imageView4.setImageResource(2131165843);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 67)
        {
            resetHelper();
            textView.setText("Lion");
            imageView1.setImageResource(2131165844);
            imageView2.setImageResource(2131165845);
            imageView3.setImageResource(2131165846);
            imageView4.setImageResource(2131165847);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 68)
        {
            resetHelper();
            textView.setText("Rat Face");
            imageView1.setImageResource(2131165848);
            imageView2.setImageResource(2131165849);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 69)
        {
            resetHelper();
            textView.setText("Little Boat");
            imageView1.setImageResource(2131165852);
            imageView2.setImageResource(2131165853);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 70)
        {
            resetHelper();
            textView.setText("Swan");
            imageView1.setImageResource(2131165854);
            imageView2.setImageResource(2131165855);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 71)
        {
            resetHelper();
            textView.setText("Rossets");
            imageView1.setImageResource(2131165856);
            imageView2.setImageResource(2131165857);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 72)
        {
            resetHelper();
            textView.setText("Cube");
            imageView1.setImageResource(2131165858);
            imageView2.setImageResource(2131165859);
            imageView3.setImageResource(2131165860);
            imageView4.setImageResource(2131165861);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 73)
        {
            resetHelper();
            textView.setText("Frog");
            imageView1.setImageResource(2131165862);
            imageView2.setImageResource(2131165863);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 74)
        {
            resetHelper();
            textView.setText("Ring Star");
            imageView1.setImageResource(2131165864);
            imageView2.setImageResource(2131165865);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 75)
        {
            resetHelper();
            textView.setText("Pigeon");
            imageView1.setImageResource(2131165866);
            imageView2.setImageResource(2131165867);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 76)
        {
            resetHelper();
            textView.setText("Horse Face");
            imageView1.setImageResource(2131165868);
            imageView2.setImageResource(2131165869);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 77)
        {
            resetHelper();
            textView.setText("Rabbit Face");
            imageView1.setImageResource(2131165870);
            imageView2.setImageResource(2131165871);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 78)
        {
            resetHelper();
            textView.setText("Fox 1");
            imageView1.setImageResource(2131165872);
            imageView2.setImageResource(2131165873);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 79)
        {
            resetHelper();
            textView.setText("Fox 2");
            imageView1.setImageResource(2131165876);
            imageView2.setImageResource(2131165877);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 80)
        {
            resetHelper();
            textView.setText("Christmas Tree 1");
            imageView1.setImageResource(2131165878);
            imageView2.setImageResource(2131165879);
            imageView3.setImageResource(2131165880);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 81)
        {
            resetHelper();
            textView.setText("Christmas Tree 2");
            imageView1.setImageResource(2131165881);
            imageView2.setImageResource(2131165882);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 82)
        {
            resetHelper();
            textView.setText("Necktie");
            imageView1.setImageResource(2131165883);
            imageView2.setImageResource(2131165884);
            imageView3.setImageResource(2131165885);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 83)
        {
            resetHelper();
            textView.setText("Lobster");
            imageView1.setImageResource(2131165886);
            imageView2.setImageResource(2131165887);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 84)
        {
            resetHelper();
            textView.setText("Twin Sailboats");
            imageView1.setImageResource(2131165888);
            imageView2.setImageResource(2131165889);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 85)
        {
            resetHelper();
            textView.setText("Mushroom");
            imageView1.setImageResource(2131165890);
            imageView2.setImageResource(2131165891);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 86)
        {
            resetHelper();
            textView.setText("Balloon");
            imageView1.setImageResource(2131165892);
            imageView2.setImageResource(2131165893);
            imageView3.setImageResource(2131165894);
            imageView4.setImageResource(2131165895);

            row5.setVisibility(View.GONE);

        } else if (pageIndex == 87)
        {
            resetHelper();
            textView.setText("Bird");
            imageView1.setImageResource(2131165896);
            imageView2.setImageResource(2131165897);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 88)
        {
            resetHelper();
            textView.setText("Frock");
            imageView1.setImageResource(2131165898);
            imageView2.setImageResource(2131165899);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 89)
        {
            resetHelper();
            textView.setText("Turtle");
            imageView1.setImageResource(2131165902);
            imageView2.setImageResource(2131165903);
            imageView3.setImageResource(2131165904);

            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 90)
        {
            resetHelper();
            textView.setText("Cup");
            imageView1.setImageResource(2131165905);
            imageView2.setImageResource(2131165906);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 91)
        {
            resetHelper();
            textView.setText("Leap Frog");
            imageView1.setImageResource(2131165907);
            imageView2.setImageResource(2131165908);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 92)
        {
            resetHelper();
            textView.setText("Koala Face");
            imageView1.setImageResource(2131165909);
            imageView2.setImageResource(2131165910);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 93)
        {
            resetHelper();
            textView.setText("Kids Clothes");
            imageView1.setImageResource(2131165911);
            imageView2.setImageResource(2131165912);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 94)
        {
            resetHelper();
            textView.setText("Seaotter");
            imageView1.setImageResource(2131165913);
            imageView2.setImageResource(2131165914);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 95)
        {
            resetHelper();
            textView.setText("Star");
            imageView1.setImageResource(2131165915);
            imageView2.setImageResource(2131165916);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 96)
        {
            resetHelper();
            textView.setText("LadyBug");
            imageView1.setImageResource(2131165917);
            imageView2.setImageResource(2131165918);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 97)
        {
            resetHelper();
            textView.setText("Pig");
            imageView1.setImageResource(2131165919);
            imageView2.setImageResource(2131165920);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 98)
        {
            resetHelper();
            textView.setText("Twin Boat");
            imageView1.setImageResource(2131165921);
            imageView2.setImageResource(2131165922);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 99)
        {
            resetHelper();
            textView.setText("Open Box");
            imageView1.setImageResource(2131165659);
            imageView2.setImageResource(2131165660);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 100)
        {
            resetHelper();
            textView.setText("Boat");
            imageView1.setImageResource(2131165661);
            imageView2.setImageResource(2131165662);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 101)
        {
            resetHelper();
            textView.setText("Asian Racoon");
            imageView1.setImageResource(2131165663);
            imageView2.setImageResource(2131165664);
            imageView3.setImageResource(2131165665);
            imageView4.setImageResource(2131165666);
            imageView5.setImageResource(2131165667);

        } else if (pageIndex == 102)
        {
            resetHelper();
            textView.setText("Scottie Dog");
            imageView1.setImageResource(2131165668);
            imageView2.setImageResource(2131165669);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        } else if (pageIndex == 103)
        {
            resetHelper();
            textView.setText("Tadpole");
            imageView1.setImageResource(2131165670);
            imageView2.setImageResource(2131165671);

            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);

        }


        // Sizing runs after the drawables are set because the heights come from each drawable's
        // intrinsic dimensions; views in hidden rows are resized as well.
        scaleImagesToWidth(imageView1,imageView2,imageView3,imageView4,imageView5);
        resetHelper();
    }



    // sizes each image to the screen width minus a 30dp margin on both sides, keeping its aspect ratio
    private void scaleImagesToWidth(ImageView... views)
    {
        // Worked example: a 1080 px wide screen at density 3.0 gives padding (int)(90 + 0.5) = 90
        // px and a targetWidth of 1080 - 180 = 900 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Adding 0.5f before the int cast rounds the dp-to-pixel product to the nearest pixel
        // instead of truncating it.
        int padding = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        int targetWidth = (screenWidth - (padding * 2));

        for (ImageView iv : views)
        {
            Drawable drawable = iv.getDrawable();
            // Views without a drawable keep their current layout parameters.
            if (drawable == null) continue;

            int intrinsicW = drawable.getIntrinsicWidth();
            int intrinsicH = drawable.getIntrinsicHeight();

            int targetHeight;
            // Also taken when both intrinsic sizes are -1, which a Drawable reports when it has no
            // intrinsic size.
            if (intrinsicW == intrinsicH)
            {
                targetHeight = targetWidth; // square
            } else
            {
                // For a 600 x 400 image the ratio is 1.5, so with a targetWidth of 900 the height
                // is round(900 / 1.5) = 600.
                float aspectRatio = (float) intrinsicW / (float) intrinsicH;
                targetHeight = Math.round(targetWidth / aspectRatio);
            }

            // New LinearLayout.LayoutParams carry only width and height, replacing any margins or
            // weight the view had from its layout.
            iv.setLayoutParams(new LinearLayout.LayoutParams(targetWidth, targetHeight));
        }
    }

    /**
     * Starts a one-item purchase for sku through a freshly connected billing client.
     */
    private void launchPurchase(final String sku)
    {
        // A new client is built on every call, with this activity as purchase listener, so
        // purchase results land in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener()
        {
            private void launchBillingFlow(final BillingResult billingResult, final List<SkuDetails> skuDetailsList)
            {
                // The flow starts only when the query succeeded and returned a list; the first
                // entry is used because exactly one sku is requested.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                {
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    // The purchase screen opens over this activity; its outcome comes back through
                    // onPurchasesUpdated.
                    billingClient.launchBillingFlow(StepByStep.this, purchaseParams);
                }
            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult)
            {
                // The sku query is sent for any setup result; launchBillingFlow above acts only on
                // an OK query result.
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);

                SkuDetailsParams.Builder purchaseParams = SkuDetailsParams.newBuilder();
                // "inapp" requests one-time products rather than subscriptions.
                purchaseParams.setSkusList(skuList).setType("inapp");
                billingClient.querySkuDetailsAsync(purchaseParams.build(), (billingResult1, skuDetailsList) -> launchBillingFlow(billingResult1, skuDetailsList));
            }

            // Nothing happens on disconnect; the next tap on the stop-ads control builds a new
            // client and connects again.
            @Override
            public void onBillingServiceDisconnected() { }
        });
    }



    private void showInterstitialOrFinish()
    {
        // When an interstitial is loaded, finishing is left to its dismiss or failure callback in
        // loadInterstitial; otherwise the screen closes at once.
        if (interstitialAd != null)
        {
            interstitialAd.show(StepByStep.this);
        } else
        {
            finish();
        }
    }



    /**
     * Called from onCreate, from each refreshPage branch and at its end, and from onDestroy.
     */
    public void resetHelper()
    {
        helper.reset();
    }

    @Override
    public void onBackPressed()
    {
        // The first back press at counter 3 shows the exit dialog and sets dialogState to 2, so
        // the press after it skips the dialog and leaves the screen.
        if (currentStep == 3 && dialogState == 0)
        {
            showExitDialog();
            dialogState = 2;
        } else if (showAds && SelectPaperArt.secondsLeft == 0L)
        {
            // With ads on, the interstitial is tried only when SelectPaperArt.secondsLeft is
            // exactly 0; the dismiss callback in loadInterstitial then calls
            // SelectPaperArt.startCountDown.
            dialogState = 0;
            showInterstitialOrFinish();
        } else
        {
            // Ads off, or the countdown not at 0: close without an ad.
            dialogState = 0;
            finish();
        }
    }

    /**
     * Called from onCreate only when showAds is true.
     */
    public void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. Loading is asynchronous, and interstitialAd
        // stays null until one of the callbacks below runs.
        InterstitialAd.load(this,
                getString(2131755154),
                adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        Log.i("MainActivity", loadAdError.getMessage());
                        // A failed load leaves the field null, so a back press simply finishes.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull final InterstitialAd loadedInterstitialAd)
                    {
                        interstitialAd = loadedInterstitialAd;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback()
                                {
                                    @Override
                                    public void onAdDismissedFullScreenContent()
                                    {
                                        // The countdown restarts only after an ad has actually
                                        // been seen and dismissed; the screen then closes.
                                        SelectPaperArt.startCountDown();
                                        finish();
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError)
                                    {
                                        // If the ad cannot be shown the screen still closes, but
                                        // without restarting the countdown.
                                        finish();
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent()
                                    {
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                });

    }

    /**
     * Called from the OK and close controls of both dialogs while reviewStatus is 0.
     */
    public void requestReview()
    {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> task = manager.requestReviewFlow();
        // The lambda ignores its own parameter t and passes the captured task, which is the same
        // completed task object, together with the manager.
        task.addOnCompleteListener(t -> onReviewInfoReady(manager, task));
    }


}
