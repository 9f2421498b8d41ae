/*
 * Shows a fixed sequence of instruction pages one at a time and moves through them with previous
 * and next buttons that wrap around at both ends. onCreate reads the starting page from the int
 * extra "key", loads the ad, stage and review values from preferences, binds the views and calls
 * showPage. After that, each navigation tap runs showPage, then cycleStage, then the per-page
 * banner check, in that order. Once the stored stage reaches 3, the next navigation or back press
 * opens a dialog instead, and exitPending lets the tap after it go through. Purchases go from
 * launchPurchase to onPurchasesUpdated and handlePurchase, and review requests go from
 * requestReview through two callbacks.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import ads.AdBannerLoader;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * Step-by-step viewer for 64 pages, pageIndex 0 to 63. Each page shows a title and two to seven
 * images in ten fixed sections. Three preference files carry state: navigation advances a stage
 * counter in "MyPref" that periodically puts a dialog in front of the user, each shown page sets a
 * visited flag in "MyPref2", and ads follow the "check" flag in "payment". The class implements
 * PurchasesUpdatedListener so it can be handed to the billing builder, and onPurchasesUpdated() is
 * its override.
 */
public class Origami_step_by_step extends Activity implements PurchasesUpdatedListener {

    /**
     * There is one visited flag per page, and pageNVisited belongs to pageIndex N-1. Each starts
     * at 0, loadPageStates fills it from flagN in "MyPref2", and showPage sets it to 1 just before
     * the matching savePageNVisited call writes it back.
     */
    int page1Visited;
    int page2Visited;
    int page3Visited;
    int page4Visited;
    int page5Visited;
    int page6Visited;
    int page7Visited;
    int page8Visited;
    int page9Visited;
    int page10Visited;
    int page11Visited;
    int page12Visited;
    int page13Visited;
    int page14Visited;
    int page15Visited;
    int page16Visited;
    int page17Visited;
    int page18Visited;
    int page19Visited;
    int page20Visited;
    int page21Visited;
    int page22Visited;
    int page23Visited;
    int page24Visited;
    int page25Visited;
    int page26Visited;
    int page27Visited;
    int page28Visited;
    int page29Visited;
    int page30Visited;
    int page31Visited;
    int page32Visited;
    int page33Visited;
    int page34Visited;
    int page35Visited;
    int page36Visited;
    int page37Visited;
    int page38Visited;
    int page39Visited;
    int page40Visited;
    int page41Visited;
    int page42Visited;
    int page43Visited;
    int page44Visited;
    int page45Visited;
    int page46Visited;
    int page47Visited;
    int page48Visited;
    int page49Visited;
    int page50Visited;
    int page51Visited;
    int page52Visited;
    int page53Visited;
    int page54Visited;
    int page55Visited;
    int page56Visited;
    int page57Visited;
    int page58Visited;
    int page59Visited;
    int page60Visited;
    int page61Visited;
    int page62Visited;
    int page63Visited;
    /**
     * page64Visited is the flag for pageIndex 63, the last index; one more tap on next wraps to
     * pageIndex 0 and page1Visited.
     */
    int page64Visited;

    /**
     * prefs is "MyPref" (stage under "key", reviewStatus under "key1"), prefs1 is "MyPref1"
     * ("counts"), and stepPrefs is "MyPref2" (flag1 to flag64). Each is fetched again with
     * getSharedPreferences right before use, so none has to be set up in advance.
     */
    SharedPreferences prefs, prefs1, stepPrefs;
    /**
     * prevButton, homeButton and nextButton are layouts used as buttons, and homeButton is bound
     * to R.id.ads. When showPage fills stepImage1 to stepImagek it keeps sectionLayout1 to
     * sectionLayoutk visible and hides the rest.
     */
    LinearLayout prevButton, homeButton, nextButton, sectionLayout1, sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5, sectionLayout6, sectionLayout7, sectionLayout8, sectionLayout9, sectionLayout10;
    /**
     * Both navigation handlers scroll this to the top before changing the page, so a new page is
     * not shown partway down.
     */
    ScrollView scrollView;
    /**
     * showPage sets at most seven of the ten step images, so stepImage8 to stepImage10 keep
     * whatever the layout gives them. removeAdsButton starts the purchase of "stop.ads".
     */
    ImageView stepImage1, stepImage2, stepImage3, stepImage4, stepImage5, stepImage6, stepImage7, stepImage8, stepImage9, stepImage10, removeAdsButton;
    TextView titleText;
    /**
     * This is always in 0 to 63 after a navigation, because both handlers wrap it. At launch it is
     * taken as given from the intent extra.
     */
    int pageIndex;
    /**
     * cycleStage moves this from 0 to 1 to 2 to 3 and then back to 1. The dialog handlers write 0
     * or 6. With 6 stored, cycleStage matches no branch, so the stage stays at 6 and the
     * navigation dialogs never return.
     */
    int stage;
    String appTitle;
    /**
     * confirmDialog comes from the navigation buttons and exitDialog from a back press. Each show
     * method builds a new dialog and overwrites the field, so a field only ever refers to the
     * latest dialog.
     */
    AlertDialog confirmDialog, exitDialog;
    /**
     * adsEnabled is static, so one value is shared by all instances and outlives this one.
     * onCreate reloads it from "payment"/"check", and onPurchasesUpdated() can set it false
     * immediately. It is unboxed in if-tests, so it must be assigned before any navigation handler
     * runs; onCreate does that.
     */
    static Boolean adsEnabled;
    /**
     * This stays null until launchPurchase runs. handlePurchase dereferences it, so purchases can
     * only be handled after a launch in this instance.
     */
    BillingClient billingClient;
    /**
     * This holds an ad only between a successful load and its dismissal or failure to show. Both
     * callbacks reset it to null, so an ad that was shown is never shown again.
     */
    InterstitialAd interstitialAd;
    /**
     * onCreate and onStart copy this from "MyPref1"/"counts". Nothing in this class writes it.
     */
    int launchCount;
    /**
     * reviewStatus is read from "MyPref"/"key1", and only 0 is singled out. With 0 the buy
     * handlers run requestReview. Any other value, such as the 3 written by
     * onReviewFlowDone, sends them to the store page.
     */
    int reviewStatus;
    /**
     * Only onCreate assigns this. onPurchaseAcknowledged and onPurchasesUpdated use it without
     * fetching it again, so they rely on onCreate having run first.
     */
    SharedPreferences paymentPrefs;
    /**
     * adContainer and adLayout are the holder pair passed to AdBannerLoader.loadBanner. On pages
     * with no banner, both are hidden together.
     */
    FrameLayout adContainer;
    LinearLayout adLayout;

    /**
     * The buy handlers open this address with ACTION_VIEW once reviewStatus is nonzero.
     */
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app";

    /**
     * Listener for billingClient.consumeAsync() in handlePurchase. When getResponseCode() is 0 it
     * persists "check"=false so the next onCreate starts with ads off. The static adsEnabled is not changed here, and
     * message is unused.
     */
    private void onPurchaseAcknowledged(BillingResult responseCode, String message) {
        // The debug message is logged whether consumption succeeded or failed; only the success
        // case writes the preference.
        Log.i(TAG, responseCode.getDebugMessage());
        if (responseCode.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
        }
    }

    /**
     * The "stop.ads" product id is queried and bought through launchPurchase. Any exception thrown
     * while building or connecting the client is printed, and the tap has no other effect.
     */
    private void onRemoveAdsClick(View view) {
        try {
            launchPurchase("stop.ads");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routing the on-screen back control through onBackPressed gives it the same stage-3 dialog
     * and interstitial rules as the system back key.
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * At stage 3 with exitPending 0, the first tap only opens confirmDialog and sets exitPending
     * to 2, and the page stays where it is. The next tap takes the else branch, clears
     * exitPending, moves back one page, and cycleStage turns stage 3 into 1. With no dialog, taps
     * keep moving: stage 0 becomes 1, then 2, then 3, so the fourth tap after that shows the
     * dialog again.
     */
    private void onPreviousClick(View view) {
        if (stage == 3 && exitPending == 0) {

            exitPending = 2;
            showConfirmDialog();
        } else {
            exitPending = 0;
            // The scroll resets before the new content loads, so a long page is not left half
            // scrolled.
            scrollView.fullScroll(ScrollView.FOCUS_UP);

            pageIndex--;
            // Wrapping example: from pageIndex 0, the decrement gives -1, which this test turns
            // into 63, the last page.
            if (pageIndex < 0)
                pageIndex = 63;
            // showPage must run before cycleStage because the page change happens regardless of
            // the stage. cycleStage only decides whether the next tap is held back by a dialog.
            showPage();
            cycleStage();

            // adsEnabled is a Boolean that gets unboxed here. When it is false this block is
            // skipped, and the containers keep whatever visibility the previous page left them.
            if (adsEnabled) {
                // Only pages outside this list show the banner
                if (pageIndex != 0 && pageIndex != 1 && pageIndex != 3 && pageIndex != 11 &&
                        pageIndex != 12 && pageIndex != 16 && pageIndex != 17 && pageIndex != 18 &&
                        pageIndex != 19 && pageIndex != 20 && pageIndex != 23 && pageIndex != 24 &&
                        pageIndex != 25 && pageIndex != 26 && pageIndex != 27 && pageIndex != 28 &&
                        pageIndex != 29 && pageIndex != 30 && pageIndex != 32 && pageIndex != 33 &&
                        pageIndex != 34 && pageIndex != 35 && pageIndex != 36 && pageIndex != 37 &&
                        pageIndex != 38 && pageIndex != 40 && pageIndex != 41 && pageIndex != 42 &&
                        pageIndex != 43 && pageIndex != 48 && pageIndex != 49 && pageIndex != 50 &&
                        pageIndex != 51 && pageIndex != 52 && pageIndex != 53 && pageIndex != 54 &&
                        pageIndex != 55 && pageIndex != 56 && pageIndex != 57 && pageIndex != 60
                ) {
                    // For example, pageIndex 2 or 59 reaches this branch. The container is made
                    // visible before loadBanner fills it, so 24 of the 64 indexes show a banner.
                    adContainer.setVisibility(View.VISIBLE);
                    AdBannerLoader.loadBanner(this, adContainer, adLayout);
                } else {
                    // Both views are hidden so that a banner loaded for the previous page does not
                    // stay on a page without one, such as pageIndex 3.
                    adLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * This closes the screen directly, with no dialog, no interstitial and no change to stage or
     * the preferences.
     */
    private void onHomeClick(View view) {
        finish();
    }

    /**
     * exitPending only ever holds 0 or 2. A value of 0 means a stage-3 navigation or back press
     * shows a dialog; 2 means a dialog was just shown and the next such action goes through, after
     * which the value is reset to 0.
     */
    int exitPending;

    /**
     * This mirrors onPreviousClick in the forward direction, including the stage-3 hold and the
     * banner check; only the direction and the wrap differ.
     */
    private void onNextClick(View view) {
        if (stage == 3 && exitPending == 0) {

            exitPending = 2;
            showConfirmDialog();
        } else {
            exitPending = 0;
            scrollView.fullScroll(ScrollView.FOCUS_UP);

            pageIndex++;
            // Wrapping example: from pageIndex 63, the increment gives 64, which this test turns
            // into 0, the first page.
            if (pageIndex > 63)
                pageIndex = 0;
            // As with the previous button, showPage runs before cycleStage, and the banner
            // decision uses the new pageIndex.
            showPage();
            cycleStage();
            if (adsEnabled) {
                // Only pages outside this list show the banner
                if (pageIndex != 0 && pageIndex != 1 && pageIndex != 3 && pageIndex != 11 &&
                        pageIndex != 12 && pageIndex != 16 && pageIndex != 17 && pageIndex != 18 &&
                        pageIndex != 19 && pageIndex != 20 && pageIndex != 23 && pageIndex != 24 &&
                        pageIndex != 25 && pageIndex != 26 && pageIndex != 27 && pageIndex != 28 &&
                        pageIndex != 29 && pageIndex != 30 && pageIndex != 32 && pageIndex != 33 &&
                        pageIndex != 34 && pageIndex != 35 && pageIndex != 36 && pageIndex != 37 &&
                        pageIndex != 38 && pageIndex != 40 && pageIndex != 41 && pageIndex != 42 &&
                        pageIndex != 43 && pageIndex != 48 && pageIndex != 49 && pageIndex != 50 &&
                        pageIndex != 51 && pageIndex != 52 && pageIndex != 53 && pageIndex != 54 &&
                        pageIndex != 55 && pageIndex != 56 && pageIndex != 57 && pageIndex != 60
                ) {
                    adContainer.setVisibility(View.VISIBLE);
                    AdBannerLoader.loadBanner(this, adContainer, adLayout);
                } else {
                    adLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * This handler is wired to the exit dialog's "close" view, not to btn_buy, yet it behaves
     * exactly like onExitDialogBuyNowClick. With reviewStatus 0 it runs requestReview and
     * only dismisses. Otherwise it stores stage 6, finishes and opens playStoreUrl.
     */
    private void onExitDialogBuyClick(View view) {
        if (reviewStatus == 0) {
            requestReview();
            exitDialog.dismiss();
        } else {
            exitDialog.dismiss();
            // Storing 6 takes the stage out of the 0 to 3 cycle, because cycleStage has no branch
            // for 6. After this, no navigation or back press in later sessions shows a dialog.
            stage = 6;
            // finish() only schedules the activity to close, so the preference write and the store
            // intent below still run in this call.
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
            // The store page opens as a separate activity after this screen has been asked to
            // finish.
            Uri uri = Uri.parse(playStoreUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void onExitDialogBuyNowClick(View view) {
        // Same branch as in onExitDialogBuyClick: with reviewStatus 0 the user stays on the screen
        // and only the review request starts.
        if (reviewStatus == 0) {
            requestReview();
            exitDialog.dismiss();
        } else {
            exitDialog.dismiss();
            stage = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * The stage is stored as 0 and the screen closes. On the next visit, three navigations move
     * the stage through 1, 2 and 3, and the fourth navigation brings a dialog back.
     */
    private void onExitDialogNoClick(View view) {
        stage = 0;
        finish();
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", stage);
        editor.apply();
        exitDialog.dismiss();
    }

    /**
     * The screen closes and stage 6 is stored, which ends the dialogs for good, but unlike the buy
     * handlers it opens nothing.
     */
    private void onExitDialogExitClick(View view) {
        exitDialog.dismiss();
        finish();
        stage = 6;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", stage);
        editor.apply();
    }

    /**
     * btn_buy on confirmDialog follows the same rules as the exit dialog's buy handlers. On the
     * reviewStatus 0 branch the user stays on the current page with stage still 3 and
     * exitPending 2, so the next tap navigates.
     */
    private void onConfirmDialogBuyClick(View view) {
        // With reviewStatus 0 the review flow starts while this screen stays open.
        // onReviewFlowDone later stores 3 on success, which sends the next buy tap to the store
        // instead.
        if (reviewStatus == 0) {
            requestReview();
            confirmDialog.dismiss();
        } else {
            confirmDialog.dismiss();
            stage = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * The stage is reset to 0 but the screen stays open and exitPending stays 2. So the next tap
     * navigates, cycleStage moves 0 to 1, and a dialog returns three taps later.
     */
    private void onConfirmDialogNoClick(View view) {
        stage = 0;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", stage);
        editor.apply();
        confirmDialog.dismiss();
    }

    /**
     * This handler is for the Exit button: it closes the screen and stores stage 6, just like the
     * exit dialog's Exit button.
     */
    private void onConfirmDialogExitClick(View view) {
        confirmDialog.dismiss();
        finish();
        stage = 6;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", stage);
        editor.apply();
    }

    /**
     * This handler is wired to confirmDialog's "close" view and behaves like
     * onConfirmDialogBuyClick. So "close" also leads to the store when reviewStatus is nonzero.
     */
    private void onConfirmDialogBuyNowClick(View view) {
        // Same branch rule as onConfirmDialogBuyClick: with reviewStatus 0 only the review request
        // starts.
        if (reviewStatus == 0) {
            requestReview();
            confirmDialog.dismiss();
        } else {
            confirmDialog.dismiss();
            // Stage 6 is stored here too, so going to the store also ends the stage dialogs.
            stage = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * task.isSuccessful() true stores 3, otherwise 0. The value is persisted under "MyPref"/"key1" so onCreate and
     * onStart pick it up later.
     */
    private void onReviewFlowDone(Task<Void> task) {
        if (task.isSuccessful()) {
            // On success, 3 makes reviewStatus nonzero, so later buy taps skip the review request
            // and open the store.
            reviewStatus = 3;
        } else {
            reviewStatus = 0;
        }
        // prefs is fetched again here because the callback may run after other handlers have
        // reassigned the field.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key1", reviewStatus);
        editor.apply();
    }

    /**
     * When task.isSuccessful() is false, reviewStatus becomes 0 in memory only. "key1" is not
     * written, so the next onStart restores whatever was stored before.
     */
    private void onReviewInfoReady(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The review flow is launched with this activity and the ReviewInfo from the completed
            // task; its completion goes to onReviewFlowDone.
            reviewManager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(it -> onReviewFlowDone(it));
        } else {
            reviewStatus = 0;
        }


    }

    // Cycles the stored stage 0 -> 1 -> 2 -> 3 -> 1; at stage 3 the next navigation shows a dialog
    private void cycleStage() {
        // Each branch writes the new stage at once, so a process restart resumes the cycle where
        // it left off. A stored 6, or any other value outside 0 to 3, matches no branch and stays
        // unchanged.
        if (stage == 0) {
            stage = 1;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
        } else if (stage == 1) {
            stage = 2;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
        } else if (stage == 2) {
            stage = 3;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
        } else if (stage == 3) {
            // From 3 the cycle returns to 1 and not to 0, so after the first round each dialog is
            // followed by three plain navigations.
            stage = 1;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.apply();
        }
    }

    private void showExitDialog() {
        // A new dialog is built on every back press that meets the stage-3 rule, and the reference
        // to the previous one is overwritten.
        exitDialog = new AlertDialog.Builder(this).create();
        // show() is called before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        exitDialog.show();
        exitDialog.setContentView(R.layout.dialog_exit);
        // With cancelable false, neither the back key nor an outside tap closes the dialog, so the
        // user must pick one of its four views.
        exitDialog.setCancelable(false);
        exitDialog.setTitle("");

        Button buyButton = exitDialog.findViewById(R.id.btn_buy);
        Button exitButton = exitDialog.findViewById(R.id.btn_exit);
        Button noButton = exitDialog.findViewById(R.id.btn_no);
        // The close view is a LinearLayout rather than a Button, so it is cast through that type
        // when found.
        LinearLayout closeButton = exitDialog.findViewById(R.id.close);

        // Each view gets its listener here; the layout itself wires no handlers.
        closeButton.setOnClickListener(view -> onExitDialogBuyClick(view));
        buyButton.setOnClickListener(view -> onExitDialogBuyNowClick(view));
        noButton.setOnClickListener(view -> onExitDialogNoClick(view));
        exitButton.setOnClickListener(view -> onExitDialogExitClick(view));

    }

    private void showConfirmDialog() {
        // This builds the same dialog_exit layout as showExitDialog, with the navigation versions
        // of the handlers. The difference is that "No" here keeps the screen open.
        confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.show();
        confirmDialog.setContentView(R.layout.dialog_exit);
        confirmDialog.setCancelable(false);
        confirmDialog.setTitle("");

        Button buyButton = confirmDialog.findViewById(R.id.btn_buy);
        Button exitButton = confirmDialog.findViewById(R.id.btn_exit);
        Button noButton = confirmDialog.findViewById(R.id.btn_no);
        LinearLayout closeButton = confirmDialog.findViewById(R.id.close);

        // These four listeners only differ from the exit dialog's in which dialog field they
        // dismiss and in what "No" does.
        closeButton.setOnClickListener(view -> onConfirmDialogBuyNowClick(view));
        buyButton.setOnClickListener(view -> onConfirmDialogBuyClick(view));
        noButton.setOnClickListener(view -> onConfirmDialogNoClick(view));
        exitButton.setOnClickListener(view -> onConfirmDialogExitClick(view));

    }

    /**
     * A new billing client is built on every call and replaces the previous reference, and
     * handlePurchase uses whichever one is current. The activity itself is passed to setListener(),
     * which is why the class must keep implementing PurchasesUpdatedListener.
     */
    private void launchPurchase(String sku) {
        // enablePendingPurchases() is called on the builder here before build().
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // The connection is asynchronous, and onBillingSetupFinished runs later on the listener.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The query asks for just the one product id that was passed in, so the result
                // list holds at most that product.
                final List<String> inAppSkuList = new ArrayList<>();
                inAppSkuList.add(sku);
                final SkuDetailsParams.Builder
                        params = SkuDetailsParams.newBuilder();
                // "inapp" asks for one-time products rather than subscriptions.
                params.setSkusList(inAppSkuList).setType("inapp");

                // The setup result is not examined before the query; the response-code check in
                // queryAsyncListener decides whether a purchase flow starts.
                billingClient.querySkuDetailsAsync(
                        params.build(), (billingResult1, list) -> queryAsyncListener(billingResult1, list));

            }

            private void queryAsyncListener(BillingResult billingResult1, List<SkuDetails> skuDetailsList) {

                // The purchase flow starts only when the list is non-null and getResponseCode() is
                // 0, and then only with the first entry. In every other case nothing happens and nothing is
                // shown to the user.
                if (skuDetailsList != null && billingResult1.getResponseCode() == 0) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    // The purchase sheet is shown over this activity, and its outcome comes back
                    // through onPurchasesUpdated, the listener set on the builder.
                    billingClient.launchBillingFlow(Origami_step_by_step.this, billingFlowParams);
                }
            }

            // onBillingServiceDisconnected() is left empty, so nothing is retried from here.
            @Override
            public void onBillingServiceDisconnected() {

            }


        });
    }

    /**
     * Without a loaded interstitial this falls back to finish(). With one, the screen closes later
     * from the ad's onAdDismissedFullScreenContent() callback in loadInterstitialAd.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            // show() needs an activity, and this one is passed so the ad covers the current screen
            // until its callback finishes the screen.
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Every given image view is resized to the screen width minus a 30 dp margin on each side,
     * keeping each drawable's aspect ratio. Example: a 1080 px screen at density 3 gives a margin
     * of (int)(90 + 0.5) = 90 px and a target width of 900. A 600 by 400 drawable then gets a
     * height of round(900 / 1.5) = 600, and a square one gets 900.
     */
    private void fitImagesToWidth(ImageView... imageViews) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int marginDp = 30;
        // Adding 0.5f before the int cast rounds the pixel value to the nearest integer instead of
        // cutting off the fraction.
        int marginPx = (int) (marginDp * getResources().getDisplayMetrics().density + 0.5f);
        int targetWidth = screenWidth - (2 * marginPx);

        for (ImageView imageView : imageViews) {
            Drawable drawable = imageView.getDrawable();
            // Views with no drawable, such as a step image that never received one, keep their
            // layout size.
            if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int newWidth = targetWidth;
                int newHeight;
                // Equal sides take the square shortcut. A drawable with no intrinsic size reports
                // -1 for both sides and also lands here, getting the target width as its height.
                if (intrinsicWidth == intrinsicHeight) {
                    newHeight = targetWidth;
                } else {
                    float aspectRatio = (float) intrinsicWidth / intrinsicHeight;
                    newHeight = Math.round(newWidth / aspectRatio);
                }
                // New LinearLayout.LayoutParams replace the old ones completely, so any margins or
                // weights from the layout file are dropped for these views.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, newHeight);
                imageView.setLayoutParams(params);

            }
        }
    }


    /**
     * Stores page16Visited under flag16 in "MyPref2". showPage calls it from case 15 right after
     * setting the field to 1; that page has four images and, with ads on, navigation shows a
     * banner on it.
     */
    public void savePage16Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag16", page16Visited);
        editor.apply();
    }

    /**
     * Stores page63Visited under flag63. It is called from case 62, which fills five images, and
     * the value is read back by loadPageStates.
     */
    public void savePage63Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag63", page63Visited);
        editor.apply();
    }

    /**
     * Stores page17Visited under flag17 for pageIndex 16, a two-image page that navigation keeps
     * free of the banner. It writes the field as it stands, so the field must be set to 1 first,
     * as showPage does.
     */
    public void savePage17Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag17", page17Visited);
        editor.apply();
    }

    /**
     * Stores page64Visited under flag64 for pageIndex 63, the last page, which fills four images
     * and is reached from pageIndex 0 by the previous button.
     */
    public void savePage64Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag64", page64Visited);
        editor.apply();
    }

    /**
     * Stores page18Visited under flag18 for pageIndex 17, a three-image page without a banner.
     * apply() makes the new value readable at once, even before it reaches disk.
     */
    public void savePage18Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag18", page18Visited);
        editor.apply();
    }

    /**
     * Stores page7Visited under flag7. It is called from case 6, which fills four images on a page
     * where navigation shows the banner when ads are on.
     */
    public void savePage7Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag7", page7Visited);
        editor.apply();
    }

    /**
     * Stores page19Visited under flag19 for pageIndex 18, which shows three images and hides
     * sections 4 to 10.
     */
    public void savePage19Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag19", page19Visited);
        editor.apply();
    }

    /**
     * Stores page8Visited under flag8 for pageIndex 7, a five-image page that hides sections 6 to
     * 10.
     */
    public void savePage8Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag8", page8Visited);
        editor.apply();
    }

    /**
     * Stores page2Visited under flag2 for pageIndex 1, a three-image page on which navigation
     * hides both banner containers.
     */
    public void savePage2Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag2", page2Visited);
        editor.apply();
    }

    /**
     * Stores page9Visited under flag9 for pageIndex 8, the only page that fills seven images,
     * leaving just sections 8 to 10 hidden.
     */
    public void savePage9Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag9", page9Visited);
        editor.apply();
    }

    /**
     * Stores page20Visited under flag20 for pageIndex 19, which fills two images and keeps only
     * sections 1 and 2 visible.
     */
    public void savePage20Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag20", page20Visited);
        editor.apply();
    }

    /**
     * Stores page21Visited under flag21 for pageIndex 20, a three-image page. The key must match
     * the one loadPageStates reads, or the flag would be written but never loaded.
     */
    public void savePage21Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag21", page21Visited);
        editor.apply();
    }

    /**
     * Stores page22Visited under flag22 for pageIndex 21, a four-image page that shows the banner
     * when ads are on.
     */
    public void savePage22Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag22", page22Visited);
        editor.apply();
    }

    /**
     * Stores page23Visited under flag23 for pageIndex 22, which fills six images and hides
     * sections 7 to 10.
     */
    public void savePage23Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag23", page23Visited);
        editor.apply();
    }

    /**
     * Stores page24Visited under flag24 for pageIndex 23, a two-image page without a banner.
     */
    public void savePage24Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag24", page24Visited);
        editor.apply();
    }

    /**
     * Stores page25Visited under flag25 for pageIndex 24, which fills three images and hides
     * sections 4 to 10.
     */
    public void savePage25Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag25", page25Visited);
        editor.apply();
    }

    /**
     * Stores page26Visited under flag26 for pageIndex 25, a three-image page that is on the
     * no-banner list.
     */
    public void savePage26Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag26", page26Visited);
        editor.apply();
    }

    /**
     * Stores page27Visited under flag27 for pageIndex 26, which fills two images.
     */
    public void savePage27Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag27", page27Visited);
        editor.apply();
    }

    /**
     * Stores page28Visited under flag28 for pageIndex 27, a two-image page that keeps sections 3
     * to 10 hidden.
     */
    public void savePage28Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag28", page28Visited);
        editor.apply();
    }

    /**
     * Stores page29Visited under flag29 for pageIndex 28, which fills three images.
     */
    public void savePage29Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag29", page29Visited);
        editor.apply();
    }

    /**
     * Stores page3Visited under flag3 for pageIndex 2, the first index after 0 and 1 that
     * navigation gives a banner; the page fills four images.
     */
    public void savePage3Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag3", page3Visited);
        editor.apply();
    }

    /**
     * Stores page30Visited under flag30 for pageIndex 29, a two-image page without a banner.
     */
    public void savePage30Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag30", page30Visited);
        editor.apply();
    }

    /**
     * Stores page31Visited under flag31 for pageIndex 30, which fills three images.
     */
    public void savePage31Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag31", page31Visited);
        editor.apply();
    }

    /**
     * Stores page32Visited under flag32 for pageIndex 31, a six-image page and the only index
     * between 21 and 39 where navigation shows the banner.
     */
    public void savePage32Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag32", page32Visited);
        editor.apply();
    }

    /**
     * Stores page33Visited under flag33 for pageIndex 32, which fills three images.
     */
    public void savePage33Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag33", page33Visited);
        editor.apply();
    }

    /**
     * Stores page34Visited under flag34 for pageIndex 33, a three-image page without a banner.
     */
    public void savePage34Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag34", page34Visited);
        editor.apply();
    }

    /**
     * Stores page35Visited under flag35 for pageIndex 34, which fills three images and hides
     * sections 4 to 10.
     */
    public void savePage35Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag35", page35Visited);
        editor.apply();
    }

    /**
     * Stores page36Visited under flag36 for pageIndex 35, a three-image page.
     */
    public void savePage36Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag36", page36Visited);
        editor.apply();
    }

    /**
     * Only purchases whose getPurchaseState() is 1 are passed on, with getPurchaseToken(), to
     * billingClient.consumeAsync(); others are ignored. billingClient must already have been
     * created by launchPurchase.
     */
    void handlePurchase(Purchase purchase) {
        // State 1 is the purchased state. Only such purchases are consumed; others, including
        // pending ones, fall through without any call.
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams acknowledgePurchaseParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            // The listener forwards the result to onPurchaseAcknowledged, which writes "check" =
            // false only on response code 0.
            ConsumeResponseListener listener = (responseCode, message) -> onPurchaseAcknowledged(responseCode, message);
            // Consuming the purchase is asynchronous, so "check" changes later, on the client's
            // callback.
            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * The interstitial is loaded in the background, with the unit id taken from resources. Until
     * onAdLoaded fires, interstitialAd stays null and showInterstitialOrFinish just finishes.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("MainActivity", loadAdError.getMessage());
                // After a failed load the field is null, so a later back press closes the screen
                // without an ad.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onInterstitialLoaded(ad);
            }

            // onAdLoaded hands off to this helper, which stores the ad and attaches the callbacks
            // that close the screen once the ad has gone.
            public void onInterstitialLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // SelectPaperArt.startCountDown() is called only when an ad is dismissed,
                        // not when showing fails. onBackPressed tries an interstitial only while
                        // SelectPaperArt.secondsLeft is exactly 0L.
                        SelectPaperArt.startCountDown();
                        Origami_step_by_step.this.finish();
                        // Clearing the field after dismissal means a second back press cannot show
                        // the same ad object again.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // If the ad cannot be shown, the screen still closes, so the back press
                        // that triggered it is not lost.
                        Origami_step_by_step.this.finish();
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Stores page37Visited under flag37 for pageIndex 36, which fills two images.
     */
    public void savePage37Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag37", page37Visited);
        editor.apply();
    }

    /**
     * Stores page38Visited under flag38 for pageIndex 37, a three-image page without a banner.
     */
    public void savePage38Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag38", page38Visited);
        editor.apply();
    }

    /**
     * Stores page39Visited under flag39 for pageIndex 38, which fills three images.
     */
    public void savePage39Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag39", page39Visited);
        editor.apply();
    }

    /**
     * Stores page4Visited under flag4 for pageIndex 3, a three-image page that sits on the
     * no-banner list between two banner pages.
     */
    public void savePage4Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag4", page4Visited);
        editor.apply();
    }

    /**
     * Every section is first made visible because the previous page may have hidden some of them.
     * Each case then marks and saves its visited flag, sets the title and the images it needs, and
     * hides the sections after its last image. A pageIndex outside 0 to 63 matches no case, so the
     * title and images from before stay in place.
     */
    public void showPage() {
        sectionLayout1.setVisibility(View.VISIBLE);
        sectionLayout2.setVisibility(View.VISIBLE);
        sectionLayout3.setVisibility(View.VISIBLE);
        sectionLayout4.setVisibility(View.VISIBLE);
        sectionLayout5.setVisibility(View.VISIBLE);
        sectionLayout6.setVisibility(View.VISIBLE);
        sectionLayout7.setVisibility(View.VISIBLE);
        sectionLayout8.setVisibility(View.VISIBLE);
        sectionLayout9.setVisibility(View.VISIBLE);
        sectionLayout10.setVisibility(View.VISIBLE);

        // The switch works on a copy of pageIndex.
        int i = pageIndex;
        switch (i) {
            // Example: pageIndex 0 sets page1Visited, stores flag1, fills three images and hides
            // sections 4 to 10.
            case 0:
                page1Visited = 1;
                savePage1Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_1));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_1);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_2);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_3);

                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 1:
                page2Visited = 1;
                savePage2Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_2));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_5);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_6);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_7);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 2:
                page3Visited = 1;
                savePage3Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_3));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_8);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_9);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_10);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_11);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 3:
                page4Visited = 1;
                savePage4Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_4));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_18);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_19);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_20);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 4:
                page5Visited = 1;
                savePage5Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_5));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_51);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_52);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_53);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_54);
                stepImage5.setImageResource(R.drawable.i_layer_basemodel_55);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 5:
                page6Visited = 1;
                savePage6Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_6));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_61);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_62);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_63);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_64);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 6:
                page7Visited = 1;
                savePage7Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_7));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_77);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_78);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_79);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_80);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 7:
                page8Visited = 1;
                savePage8Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_8));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_81);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_90);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_91);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_92);
                // Some cases pass a numeric resource id instead of an R.drawable name; it is used
                // the same way as the named ones.
                stepImage5.setImageResource(2131165631);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 8:
                page9Visited = 1;
                savePage9Visited();
                titleText.setText(getResources().getString(R.string.title_layer_basemodel_9));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_94);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_95);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_96);
                stepImage4.setImageResource(R.drawable.i_layer_basemodel_97);
                stepImage5.setImageResource(R.drawable.i_layer_basemodel_98);
                stepImage6.setImageResource(R.drawable.i_layer_basemodel_99);
                stepImage7.setImageResource(R.drawable.i_layer_basemodel_100);
                // Seven images is the most any case fills, so sections 8 to 10 are the only ones
                // ever hidden here.
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 9:
                page10Visited = 1;
                savePage10Visited();
                titleText.setText(getResources().getString(R.string.title_torus_body_1));
                stepImage1.setImageResource(R.drawable.i_torus_body_1);
                stepImage2.setImageResource(R.drawable.i_torus_body_2);
                stepImage3.setImageResource(R.drawable.i_torus_body_3);
                stepImage4.setImageResource(R.drawable.i_torus_body_4);
                stepImage5.setImageResource(R.drawable.i_torus_body_5);
                stepImage6.setImageResource(R.drawable.i_torus_body_6);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 10:
                page11Visited = 1;
                savePage11Visited();
                titleText.setText(getResources().getString(R.string.title_torus_body_2));
                stepImage1.setImageResource(R.drawable.i_torus_body_7);
                stepImage2.setImageResource(R.drawable.i_torus_body_8);
                stepImage3.setImageResource(R.drawable.i_torus_body_9);
                stepImage4.setImageResource(R.drawable.i_torus_body_10);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 11:
                page12Visited = 1;
                savePage12Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_1));
                // Two-image cases such as this hide eight sections, from sectionLayout3 to
                // sectionLayout10.
                stepImage1.setImageResource(R.drawable.i_fill_head_model_1);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_2);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 12:
                page13Visited = 1;
                savePage13Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_2));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_3);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_4);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_5);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 13:
                page14Visited = 1;
                savePage14Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_3));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_11);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_12);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_13);
                stepImage4.setImageResource(R.drawable.i_fill_head_model_14);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 14:
                page15Visited = 1;
                savePage15Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_4));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_15);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_16);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_17);
                stepImage4.setImageResource(R.drawable.i_fill_head_model_18);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 15:
                page16Visited = 1;
                savePage16Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_1));
                stepImage1.setImageResource(R.drawable.i_basemodel_1);
                stepImage2.setImageResource(R.drawable.i_basemodel_2);
                stepImage3.setImageResource(R.drawable.i_basemodel_3);
                stepImage4.setImageResource(R.drawable.i_basemodel_4);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 16:
                page17Visited = 1;
                savePage17Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_2));
                stepImage1.setImageResource(R.drawable.i_basemodel_5);
                stepImage2.setImageResource(R.drawable.i_basemodel_6);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 17:
                page18Visited = 1;
                savePage18Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_3));
                stepImage1.setImageResource(R.drawable.i_basemodel_7);
                stepImage2.setImageResource(R.drawable.i_basemodel_8);
                stepImage3.setImageResource(R.drawable.i_basemodel_9);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 18:
                page19Visited = 1;
                savePage19Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_4));
                stepImage1.setImageResource(R.drawable.i_basemodel_10);
                stepImage2.setImageResource(R.drawable.i_basemodel_11);
                stepImage3.setImageResource(R.drawable.i_basemodel_12);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 19:
                page20Visited = 1;
                savePage20Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_5));
                stepImage1.setImageResource(R.drawable.i_basemodel_13);
                stepImage2.setImageResource(R.drawable.i_basemodel_14);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 20:
                page21Visited = 1;
                savePage21Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_6));
                stepImage1.setImageResource(R.drawable.i_basemodel_15);
                stepImage2.setImageResource(R.drawable.i_basemodel_16);
                stepImage3.setImageResource(R.drawable.i_basemodel_17);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 21:
                page22Visited = 1;
                savePage22Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_7));
                stepImage1.setImageResource(R.drawable.i_basemodel_18);
                stepImage2.setImageResource(R.drawable.i_basemodel_19);
                stepImage3.setImageResource(R.drawable.i_basemodel_20);
                stepImage4.setImageResource(R.drawable.i_basemodel_21);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 22:
                page23Visited = 1;
                savePage23Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_8));
                stepImage1.setImageResource(R.drawable.i_basemodel_22);
                stepImage2.setImageResource(R.drawable.i_basemodel_23);
                stepImage3.setImageResource(R.drawable.i_basemodel_24);
                stepImage4.setImageResource(R.drawable.i_basemodel_25);
                stepImage5.setImageResource(R.drawable.i_basemodel_26);
                stepImage6.setImageResource(R.drawable.i_basemodel_27);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 23:
                page24Visited = 1;
                savePage24Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_9));
                stepImage1.setImageResource(R.drawable.i_basemodel_29);
                stepImage2.setImageResource(R.drawable.i_basemodel_30);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 24:
                page25Visited = 1;
                savePage25Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_10));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_17);
                stepImage2.setImageResource(2131165527);
                stepImage3.setImageResource(2131165528);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 25:
                page26Visited = 1;
                savePage26Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_11));
                stepImage1.setImageResource(2131165533);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_21);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_22);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 26:
                page27Visited = 1;
                savePage27Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_12));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_37);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_38);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 27:
                page28Visited = 1;
                savePage28Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_13));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_49);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_50);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 28:
                page29Visited = 1;
                savePage29Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_14));
                stepImage1.setImageResource(R.drawable.i_layer_basemodel_102);
                stepImage2.setImageResource(R.drawable.i_layer_basemodel_103);
                stepImage3.setImageResource(R.drawable.i_layer_basemodel_104);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 29:
                page30Visited = 1;
                savePage30Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_15));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_60);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_61);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 30:
                page31Visited = 1;
                savePage31Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_5));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_57);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_58);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_59);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 31:
                page32Visited = 1;
                savePage32Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_6));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_72);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_73);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_74);
                stepImage4.setImageResource(R.drawable.i_fill_head_model_75);
                stepImage5.setImageResource(R.drawable.i_fill_head_model_76);
                stepImage6.setImageResource(R.drawable.i_fill_head_model_77);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 32:
                page33Visited = 1;
                savePage33Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_7));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_79);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_80);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_22);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 33:
                page34Visited = 1;
                savePage34Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_8));
                stepImage1.setImageResource(R.drawable.i_paper_head_model_1);
                stepImage2.setImageResource(R.drawable.i_paper_head_model_2);
                stepImage3.setImageResource(R.drawable.i_paper_head_model_3);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 34:
                page35Visited = 1;
                savePage35Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_9));
                stepImage1.setImageResource(R.drawable.i_paper_head_model_10);
                stepImage2.setImageResource(R.drawable.i_paper_head_model_11);
                stepImage3.setImageResource(R.drawable.i_paper_head_model_12);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 35:
                page36Visited = 1;
                savePage36Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_10));
                stepImage1.setImageResource(R.drawable.i_paper_head_model_19);
                stepImage2.setImageResource(R.drawable.i_paper_head_model_20);
                stepImage3.setImageResource(R.drawable.i_paper_head_model_21);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 36:
                page37Visited = 1;
                savePage37Visited();
                titleText.setText(getResources().getString(R.string.title_torus_model_11));
                stepImage1.setImageResource(R.drawable.i_paper_head_model_31);
                stepImage2.setImageResource(R.drawable.i_paper_head_model_32);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 37:
                page38Visited = 1;
                savePage38Visited();
                titleText.setText(getResources().getString(R.string.title_pelvis_1));
                stepImage1.setImageResource(R.drawable.i_body_layer_1);
                stepImage2.setImageResource(R.drawable.i_body_layer_2);
                stepImage3.setImageResource(R.drawable.i_body_layer_3);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 38:
                page39Visited = 1;
                savePage39Visited();
                titleText.setText(getResources().getString(R.string.title_pelvis_2));
                stepImage1.setImageResource(R.drawable.i_body_layer_3_a);
                stepImage2.setImageResource(R.drawable.i_body_layer_4);
                stepImage3.setImageResource(R.drawable.i_body_layer_5);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 39:
                page40Visited = 1;
                savePage40Visited();
                titleText.setText(getResources().getString(R.string.title_digestive_trace_1));
                stepImage1.setImageResource(R.drawable.i_digestive_trace_1);
                stepImage2.setImageResource(R.drawable.i_digestive_trace_2);
                stepImage3.setImageResource(R.drawable.i_digestive_trace_3);
                stepImage4.setImageResource(R.drawable.i_digestive_trace_5);
                stepImage5.setImageResource(R.drawable.i_digestive_trace_6);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 40:
                page41Visited = 1;
                savePage41Visited();
                titleText.setText(getResources().getString(R.string.title_digestive_trace_2));
                stepImage1.setImageResource(R.drawable.i_digestive_trace_8);
                stepImage2.setImageResource(R.drawable.i_digestive_trace_13);
                stepImage3.setImageResource(R.drawable.i_digestive_trace_18);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 41:
                page42Visited = 1;
                savePage42Visited();
                titleText.setText(getResources().getString(R.string.title_digestive_trace_3));
                stepImage1.setImageResource(R.drawable.i_digestive_trace_20);
                stepImage2.setImageResource(R.drawable.i_digestive_trace_21);
                stepImage3.setImageResource(R.drawable.i_digestive_trace_22);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 42:
                page43Visited = 1;
                savePage43Visited();
                titleText.setText(getResources().getString(R.string.title_lower_body_1));
                stepImage1.setImageResource(R.drawable.i_lower_body_1);
                stepImage2.setImageResource(R.drawable.i_lower_body_2);
                stepImage3.setImageResource(R.drawable.i_lower_body_3);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 43:
                page44Visited = 1;
                savePage44Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_16));
                stepImage1.setImageResource(R.drawable.i_fill_head_model_63);
                stepImage2.setImageResource(R.drawable.i_fill_head_model_64);
                stepImage3.setImageResource(R.drawable.i_fill_head_model_65);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 44:
                page45Visited = 1;
                savePage45Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_17));
                stepImage1.setImageResource(R.drawable.i_digestive_trace_9);
                stepImage2.setImageResource(R.drawable.i_digestive_trace_10);
                stepImage3.setImageResource(R.drawable.i_digestive_trace_11);
                stepImage4.setImageResource(R.drawable.i_digestive_trace_12);
                stepImage5.setImageResource(2131165993);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 45:
                page46Visited = 1;
                savePage46Visited();
                titleText.setText(getResources().getString(R.string.title_basemodel_18));
                stepImage1.setImageResource(R.drawable.i_digestive_trace_17);
                stepImage2.setImageResource(2131165995);
                stepImage3.setImageResource(2131165996);
                stepImage4.setImageResource(R.drawable.i_digestive_trace_19);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 46:
                page47Visited = 1;
                savePage47Visited();
                titleText.setText(getResources().getString(R.string.title_bone_1));
                stepImage1.setImageResource(R.drawable.i_bone_1);
                stepImage2.setImageResource(R.drawable.i_bone_3);
                stepImage3.setImageResource(R.drawable.i_bone_4);
                stepImage4.setImageResource(R.drawable.i_bone_6);
                stepImage5.setImageResource(R.drawable.i_bone_7);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 47:
                page48Visited = 1;
                savePage48Visited();
                titleText.setText(getResources().getString(R.string.title_bone_2));
                stepImage1.setImageResource(R.drawable.i_bone_9);
                stepImage2.setImageResource(R.drawable.i_bone_10);
                stepImage3.setImageResource(R.drawable.i_bone_11);
                stepImage4.setImageResource(R.drawable.i_bone_12);
                stepImage5.setImageResource(R.drawable.i_bone_13);
                stepImage6.setImageResource(R.drawable.i_bone_14);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 48:
                page49Visited = 1;
                savePage49Visited();
                titleText.setText(getResources().getString(R.string.title_bone_3));
                stepImage1.setImageResource(R.drawable.i_bone_29);
                stepImage2.setImageResource(R.drawable.i_bone_30);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 49:
                page50Visited = 1;
                savePage50Visited();
                titleText.setText(getResources().getString(R.string.title_bone_4));
                stepImage1.setImageResource(R.drawable.i_bone_46);
                stepImage2.setImageResource(R.drawable.i_bone_48);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 50:
                page51Visited = 1;
                savePage51Visited();
                titleText.setText(getResources().getString(R.string.title_bone_5));
                stepImage1.setImageResource(R.drawable.i_bone_148);
                stepImage2.setImageResource(R.drawable.i_bone_149);
                stepImage3.setImageResource(R.drawable.i_bone_150);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 51:
                page52Visited = 1;
                savePage52Visited();
                titleText.setText(getResources().getString(R.string.title_bone_6));
                stepImage1.setImageResource(R.drawable.i_bone_136);
                stepImage2.setImageResource(R.drawable.i_bone_137);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 52:
                page53Visited = 1;
                savePage53Visited();
                titleText.setText(getResources().getString(R.string.title_pubis_1));
                stepImage1.setImageResource(R.drawable.i_layer_pubis_1);
                stepImage2.setImageResource(R.drawable.i_layer_pubis_2);
                stepImage3.setImageResource(R.drawable.i_layer_pubis_3);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 53:
                page54Visited = 1;
                savePage54Visited();
                titleText.setText(getResources().getString(R.string.title_pubis_2));
                stepImage1.setImageResource(R.drawable.i_layer_pubis_13);
                stepImage2.setImageResource(R.drawable.i_layer_pubis_14);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 54:
                page55Visited = 1;
                savePage55Visited();
                titleText.setText(getResources().getString(R.string.title_pubis_3));
                stepImage1.setImageResource(R.drawable.i_layer_pubis_18);
                stepImage2.setImageResource(R.drawable.i_layer_pubis_19);
                stepImage3.setImageResource(R.drawable.i_layer_pubis_20);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 55:
                page56Visited = 1;
                savePage56Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_1));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_1);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_2);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_3);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 56:
                page57Visited = 1;
                savePage57Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_2));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_8);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_9);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_10);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 57:
                page58Visited = 1;
                savePage58Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_3));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_12);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_13);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_14);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 58:
                page59Visited = 1;
                savePage59Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_4));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_18);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_19);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_20);
                stepImage4.setImageResource(R.drawable.i_uterus_torso_21);
                stepImage5.setImageResource(R.drawable.i_uterus_torso_22);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 59:
                page60Visited = 1;
                savePage60Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_5));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_24);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_25);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_26);
                stepImage4.setImageResource(R.drawable.i_uterus_torso_27);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 60:
                page61Visited = 1;
                savePage61Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_6));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_37);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_38);
                sectionLayout3.setVisibility(View.GONE);
                sectionLayout4.setVisibility(View.GONE);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 61:
                page62Visited = 1;
                savePage62Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_7));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_40);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_41);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_42);
                stepImage4.setImageResource(R.drawable.i_uterus_torso_43);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 62:
                page63Visited = 1;
                savePage63Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_8));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_45);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_46);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_47);
                stepImage4.setImageResource(R.drawable.i_uterus_torso_48);
                stepImage5.setImageResource(R.drawable.i_uterus_torso_49);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
            case 63:
                page64Visited = 1;
                savePage64Visited();
                titleText.setText(getResources().getString(R.string.title_uterus_torso_9));
                stepImage1.setImageResource(R.drawable.i_uterus_torso_50);
                stepImage2.setImageResource(R.drawable.i_uterus_torso_51);
                stepImage3.setImageResource(R.drawable.i_uterus_torso_52);
                stepImage4.setImageResource(R.drawable.i_uterus_torso_53);
                sectionLayout5.setVisibility(View.GONE);
                sectionLayout6.setVisibility(View.GONE);
                sectionLayout7.setVisibility(View.GONE);
                sectionLayout8.setVisibility(View.GONE);
                sectionLayout9.setVisibility(View.GONE);
                sectionLayout10.setVisibility(View.GONE);
                break;
        }
        // Resizing runs after the new drawables are set, because each height comes from the
        // drawable's own proportions. Hidden sections are resized too, which has no visible
        // effect.
        fitImagesToWidth(stepImage1, stepImage2, stepImage3, stepImage4, stepImage5,
                stepImage6, stepImage7, stepImage8, stepImage9, stepImage10);

    }

    /**
     * Stores page40Visited under flag40 for pageIndex 39, a five-image page where navigation shows
     * the banner.
     */
    public void savePage40Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag40", page40Visited);
        editor.apply();
    }

    /**
     * Stores page41Visited under flag41 for pageIndex 40, which fills three images and has no
     * banner.
     */
    public void savePage41Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag41", page41Visited);
        editor.apply();
    }

    /**
     * Reloads all 64 flags from "MyPref2", and a missing key gives 0. onCreate, onStart and
     * onResume all call it, so on launch it runs three times and the fields always match the
     * stored values. Because apply() updates the in-memory preferences at once, a save followed by
     * this read returns the new value.
     */
    public void loadPageStates() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        page1Visited = stepPrefs.getInt("flag1", 0);
        page2Visited = stepPrefs.getInt("flag2", 0);
        page3Visited = stepPrefs.getInt("flag3", 0);
        page4Visited = stepPrefs.getInt("flag4", 0);
        page5Visited = stepPrefs.getInt("flag5", 0);
        page6Visited = stepPrefs.getInt("flag6", 0);
        page7Visited = stepPrefs.getInt("flag7", 0);
        page8Visited = stepPrefs.getInt("flag8", 0);
        page9Visited = stepPrefs.getInt("flag9", 0);
        page10Visited = stepPrefs.getInt("flag10", 0);
        page11Visited = stepPrefs.getInt("flag11", 0);
        page12Visited = stepPrefs.getInt("flag12", 0);
        page13Visited = stepPrefs.getInt("flag13", 0);
        page14Visited = stepPrefs.getInt("flag14", 0);
        page15Visited = stepPrefs.getInt("flag15", 0);
        page16Visited = stepPrefs.getInt("flag16", 0);
        page17Visited = stepPrefs.getInt("flag17", 0);
        page18Visited = stepPrefs.getInt("flag18", 0);
        page19Visited = stepPrefs.getInt("flag19", 0);
        page20Visited = stepPrefs.getInt("flag20", 0);
        page21Visited = stepPrefs.getInt("flag21", 0);
        page22Visited = stepPrefs.getInt("flag22", 0);
        page23Visited = stepPrefs.getInt("flag23", 0);
        page24Visited = stepPrefs.getInt("flag24", 0);
        page25Visited = stepPrefs.getInt("flag25", 0);
        page26Visited = stepPrefs.getInt("flag26", 0);
        page27Visited = stepPrefs.getInt("flag27", 0);
        page28Visited = stepPrefs.getInt("flag28", 0);
        page29Visited = stepPrefs.getInt("flag29", 0);
        page30Visited = stepPrefs.getInt("flag30", 0);
        page30Visited = stepPrefs.getInt("flag30", 0);
        page31Visited = stepPrefs.getInt("flag31", 0);
        page32Visited = stepPrefs.getInt("flag32", 0);
        page33Visited = stepPrefs.getInt("flag33", 0);
        page34Visited = stepPrefs.getInt("flag34", 0);
        page35Visited = stepPrefs.getInt("flag35", 0);
        page36Visited = stepPrefs.getInt("flag36", 0);
        page37Visited = stepPrefs.getInt("flag37", 0);
        page38Visited = stepPrefs.getInt("flag38", 0);
        page39Visited = stepPrefs.getInt("flag39", 0);
        page40Visited = stepPrefs.getInt("flag40", 0);
        page41Visited = stepPrefs.getInt("flag41", 0);
        page42Visited = stepPrefs.getInt("flag42", 0);
        page43Visited = stepPrefs.getInt("flag43", 0);
        page44Visited = stepPrefs.getInt("flag44", 0);
        page45Visited = stepPrefs.getInt("flag45", 0);
        page46Visited = stepPrefs.getInt("flag46", 0);
        page47Visited = stepPrefs.getInt("flag47", 0);
        page48Visited = stepPrefs.getInt("flag48", 0);
        page49Visited = stepPrefs.getInt("flag49", 0);
        page50Visited = stepPrefs.getInt("flag50", 0);
        page51Visited = stepPrefs.getInt("flag51", 0);
        page52Visited = stepPrefs.getInt("flag52", 0);
        page53Visited = stepPrefs.getInt("flag53", 0);
        page54Visited = stepPrefs.getInt("flag54", 0);
        page55Visited = stepPrefs.getInt("flag55", 0);
        page56Visited = stepPrefs.getInt("flag56", 0);
        page57Visited = stepPrefs.getInt("flag57", 0);
        page58Visited = stepPrefs.getInt("flag58", 0);
        page59Visited = stepPrefs.getInt("flag59", 0);
        page60Visited = stepPrefs.getInt("flag60", 0);
        page61Visited = stepPrefs.getInt("flag61", 0);
        page62Visited = stepPrefs.getInt("flag62", 0);
        page63Visited = stepPrefs.getInt("flag63", 0);
        page64Visited = stepPrefs.getInt("flag64", 0);

    }

    /**
     * Stores page42Visited under flag42 for pageIndex 41, a three-image page.
     */
    public void savePage42Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag42", page42Visited);
        editor.apply();
    }

    /**
     * Stores page43Visited under flag43 for pageIndex 42, which fills three images and is on the
     * no-banner list.
     */
    public void savePage43Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag43", page43Visited);
        editor.apply();
    }

    /**
     * The chain runs requestReviewFlow(), then onReviewInfoReady, then onReviewFlowDone on success. Only
     * onReviewFlowDone writes "key1".
     */
    public void requestReview() {

        // A new ReviewManager is made on each call and passed into the callback, so the flow
        // launch uses the same instance.
        ReviewManager reviewManager = ReviewManagerFactory.create(this);

        reviewManager.requestReviewFlow().addOnCompleteListener(it -> onReviewInfoReady(reviewManager, it));

    }


    /**
     * Stores page44Visited under flag44 for pageIndex 43, a three-image page without a banner.
     */
    public void savePage44Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag44", page44Visited);
        editor.apply();
    }

    /**
     * Stores page45Visited under flag45 for pageIndex 44, which fills five images and shows the
     * banner when ads are on.
     */
    public void savePage45Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag45", page45Visited);
        editor.apply();
    }

    /**
     * Stores page46Visited under flag46 for pageIndex 45, a four-image page.
     */
    public void savePage46Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag46", page46Visited);
        editor.apply();
    }

    /**
     * Stores page47Visited under flag47 for pageIndex 46, which fills five images.
     */
    public void savePage47Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag47", page47Visited);
        editor.apply();
    }

    /**
     * Stores page48Visited under flag48 for pageIndex 47, a six-image page; it is the last banner
     * page before the run of indexes 48 to 57 that have none.
     */
    public void savePage48Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag48", page48Visited);
        editor.apply();
    }

    /**
     * Stores page49Visited under flag49 for pageIndex 48, which fills two images.
     */
    public void savePage49Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag49", page49Visited);
        editor.apply();
    }

    /**
     * Stores page5Visited under flag5 for pageIndex 4, which fills five images and hides sections
     * 6 to 10.
     */
    public void savePage5Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag5", page5Visited);
        editor.apply();
    }

    /**
     * Stores page50Visited under flag50 for pageIndex 49, a two-image page.
     */
    public void savePage50Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag50", page50Visited);
        editor.apply();
    }

    /**
     * Stores page51Visited under flag51 for pageIndex 50, which fills three images.
     */
    public void savePage51Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag51", page51Visited);
        editor.apply();
    }

    /**
     * Stores page52Visited under flag52 for pageIndex 51, a two-image page without a banner.
     */
    public void savePage52Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag52", page52Visited);
        editor.apply();
    }

    /**
     * The stage-3 rule here matches the navigation buttons, but uses exitDialog. The super method
     * is not called; the screen closes through finish() or through the interstitial's callbacks.
     */
    @Override
    public void onBackPressed() {
        if (stage == 3 && exitPending == 0) {

            // The dialog opens before exitPending is set. Any button that leaves the screen open
            // lets the next back press take the else branch.
            showExitDialog();
            exitPending = 2;
        } else {
            exitPending = 0;

            // The interstitial is tried only when ads are on and SelectPaperArt.secondsLeft is
            // exactly 0L. In every other case the screen finishes at once.
            if (adsEnabled && SelectPaperArt.secondsLeft == 0L) {

                // With an ad loaded, the screen stays open until the ad is dismissed or fails to
                // show; without one, it finishes right away.
                showInterstitialOrFinish();
            } else {
                exitPending = 0;
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, since every view field comes from
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_origami_step_by_step);

        // Get page index
        Bundle extras = getIntent().getExtras();
        // The starting page comes from the intent's "key" extra with no range check; showPage only
        // knows 0 to 63.
        pageIndex = extras.getInt("key");

        appTitle = getString(R.string.app_name3);

        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // The default of true means ads stay on until a purchase has stored false.
        adsEnabled = paymentPrefs.getBoolean("check", true);

        prevButton = findViewById(R.id.prev);
        homeButton = findViewById(R.id.ads);
        nextButton = findViewById(R.id.next);
        scrollView = findViewById(R.id.scrollview2);

        // The visited flags are loaded before showPage so that its save calls are not undone by a
        // later load.
        loadPageStates();
        removeAdsButton = findViewById(R.id.stop_button);
        removeAdsButton.setVisibility(View.VISIBLE);
        removeAdsButton.setOnClickListener(view -> onRemoveAdsClick(view));
        adLayout = findViewById(R.id.adLayout2);
        // adLayout starts hidden; the page check below decides whether the banner holders are
        // shown.
        adLayout.setVisibility(View.GONE);
        adContainer = findViewById(R.id.adContainer2);
        if (adsEnabled) {

            loadInterstitialAd();

            // bannerAd is a separate AdView from the AdBannerLoader holders, and it is looked up
            // only when ads are on, so it stays null otherwise.
            bannerAd = findViewById(R.id.adView);
            // bannerAd stays hidden until the listener's onAdLoaded() runs and makes it visible.
            bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });
            // Only pages outside this list show the banner
            if (pageIndex != 0 && pageIndex != 1 && pageIndex != 3 && pageIndex != 11 &&
                    pageIndex != 12 && pageIndex != 16 && pageIndex != 17 && pageIndex != 18 &&
                    pageIndex != 19 && pageIndex != 20 && pageIndex != 23 && pageIndex != 24 &&
                    pageIndex != 25 && pageIndex != 26 && pageIndex != 27 && pageIndex != 28 &&
                    pageIndex != 29 && pageIndex != 30 && pageIndex != 32 && pageIndex != 33 &&
                    pageIndex != 34 && pageIndex != 35 && pageIndex != 36 && pageIndex != 37 &&
                    pageIndex != 38 && pageIndex != 40 && pageIndex != 41 && pageIndex != 42 &&
                    pageIndex != 43 && pageIndex != 48 && pageIndex != 49 && pageIndex != 50 &&
                    pageIndex != 51 && pageIndex != 52 && pageIndex != 53 && pageIndex != 54 &&
                    pageIndex != 55 && pageIndex != 56 && pageIndex != 57 && pageIndex != 60
            ) {
                // The same page list as the navigation handlers decides this, so the first page
                // follows the same banner rule as later ones.
                adContainer.setVisibility(View.VISIBLE);
                AdBannerLoader.loadBanner(this, adContainer, adLayout);
            } else {
                adLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        }

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // stage and reviewStatus are read here and again in onStart, which runs right after
        // onCreate.
        stage = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);

        prefs1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        launchCount = prefs1.getInt("counts", 0);

        titleText = findViewById(R.id.title);
        stepImage1 = findViewById(R.id.img1);
        stepImage2 = findViewById(R.id.img2);
        stepImage3 = findViewById(R.id.img3);
        stepImage4 = findViewById(R.id.img4);
        stepImage5 = findViewById(R.id.img5);
        stepImage6 = findViewById(R.id.img6);
        stepImage7 = findViewById(R.id.img7);
        stepImage8 = findViewById(R.id.img8);
        stepImage9 = findViewById(R.id.img9);

        // All ten image and section views must be bound before showPage, which touches every one
        // of them.
        stepImage10 = findViewById(R.id.img10);
        sectionLayout1 = findViewById(R.id.lay_1);
        sectionLayout2 = findViewById(R.id.lay_2);
        sectionLayout3 = findViewById(R.id.lay_3);
        sectionLayout4 = findViewById(R.id.lay_4);
        sectionLayout5 = findViewById(R.id.lay_5);
        sectionLayout6 = findViewById(R.id.lay_6);
        sectionLayout7 = findViewById(R.id.lay_7);
        sectionLayout8 = findViewById(R.id.lay_8);
        sectionLayout9 = findViewById(R.id.lay_9);
        sectionLayout10 = findViewById(R.id.lay_10);

        findViewById(R.id.back_button).setOnClickListener(view -> onBackButtonClick(view));
        // The click listeners are attached only after all views and preferences are loaded, so a
        // tap cannot reach a handler that would find them unset.
        prevButton.setOnClickListener(view -> onPreviousClick(view));
        homeButton.setOnClickListener(view -> onHomeClick(view));
        nextButton.setOnClickListener(view -> onNextClick(view));
        // This first showPage call does not run cycleStage, so opening the screen does not advance
        // the stage.
        showPage();
    }

    @Override
    public void onDestroy() {
        // bannerAd is null when ads were off in onCreate, hence the check;
        // AdBannerLoader.destroy() is called either way.
        if (bannerAd != null) bannerAd.destroy();
        AdBannerLoader.destroy();
        super.onDestroy();
        // These calls remove each image view's background resource; the image drawables set by
        // showPage are not touched.
        stepImage1.setBackgroundResource(0);
        stepImage2.setBackgroundResource(0);
        stepImage3.setBackgroundResource(0);
        stepImage4.setBackgroundResource(0);
        stepImage5.setBackgroundResource(0);
        stepImage6.setBackgroundResource(0);
        stepImage7.setBackgroundResource(0);
        stepImage8.setBackgroundResource(0);
        stepImage9.setBackgroundResource(0);
        stepImage10.setBackgroundResource(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are reloaded on every return to the foreground, so values written elsewhere in
        // "MyPref2" show up here.
        loadPageStates();
    }

    @Override
    protected void onStart() {
        // Rereads stage, review status and the counter, which the dialog handlers or other
        // screens may have written since the last start.
        super.onStart();
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        stage = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);
        prefs1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        launchCount = prefs1.getInt("counts", 0);
        // onStart and onResume both reload the flags, so each return to the screen reads them
        // twice.
        loadPageStates();
    }

    /**
     * Stores page53Visited under flag53 for pageIndex 52, a three-image page.
     */
    public void savePage53Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag53", page53Visited);
        editor.apply();
    }

    /**
     * onPurchaseAcknowledged uses this tag when it logs the consume result.
     */
    private final static String TAG = "ContentValues";

    /**
     * With getResponseCode() 0, any purchase whose getPurchaseState() is 1 turns ads off in both
     * the preference and the static field, closes this screen and opens MainActivity. With
     * getResponseCode() 1 the result is only logged. With getResponseCode() 7 ads are also turned
     * off but the screen stays open. Other codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            // purchased becomes true if at least one purchase in the list has state 1; a null or
            // empty list leaves it false.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                adsEnabled = false;
                finish();
                // The screen finishes and MainActivity opens, but the loop below still runs in
                // this call.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // Every purchase is passed on, and handlePurchase itself skips any that are
                    // not in state 1.
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Response code 1 is only logged; nothing is stored.
            Log.d("A", "Value");
        } else if (billingResult.getResponseCode() == 7) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            // The static field changes at once, so later navigation on this screen skips the
            // banner block. Banners already on screen stay where they are.
            adsEnabled = false;
        }
    }

    /**
     * Stores page54Visited under flag54 for pageIndex 53, a two-image page.
     */
    public void savePage54Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag54", page54Visited);
        editor.apply();
    }
    /**
     * Stores page55Visited under flag55 for pageIndex 54, which fills three images.
     */
    public void savePage55Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag55", page55Visited);
        editor.apply();
    }

    /**
     * Stores page56Visited under flag56 for pageIndex 55, a three-image page without a banner.
     */
    public void savePage56Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag56", page56Visited);
        editor.apply();
    }

    /**
     * Stores page1Visited under flag1 for pageIndex 0, the page that wraps to 63 on the previous
     * button. With ads on, it is on the no-banner list.
     */
    public void savePage1Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag1", page1Visited);
        editor.apply();
    }

    /**
     * Stores page57Visited under flag57 for pageIndex 56, which fills three images.
     */
    public void savePage57Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag57", page57Visited);
        editor.apply();
    }

    /**
     * Stores page10Visited under flag10 for pageIndex 9, a six-image page where navigation shows
     * the banner.
     */
    public void savePage10Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag10", page10Visited);
        editor.apply();
    }

    /**
     * Stores page58Visited under flag58 for pageIndex 57, the last of the no-banner run that
     * starts at 48.
     */
    public void savePage58Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag58", page58Visited);
        editor.apply();
    }

    /**
     * Stores page11Visited under flag11 for pageIndex 10, which fills four images.
     */
    public void savePage11Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag11", page11Visited);
        editor.apply();
    }

    /**
     * Stores page59Visited under flag59 for pageIndex 58, a five-image page with a banner when ads
     * are on.
     */
    public void savePage59Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag59", page59Visited);
        editor.apply();
    }
    /**
     * Stores page6Visited under flag6 for pageIndex 5, which fills four images and hides sections
     * 5 to 10.
     */
    public void savePage6Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag6", page6Visited);
        editor.apply();
    }

    /**
     * Stores page12Visited under flag12 for pageIndex 11, a two-image page without a banner.
     */
    public void savePage12Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag12", page12Visited);
        editor.apply();
    }

    /**
     * Stores page13Visited under flag13 for pageIndex 12, which fills three images.
     */
    public void savePage13Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag13", page13Visited);
        editor.apply();
    }

    /**
     * Stores page60Visited under flag60 for pageIndex 59, a four-image page.
     */
    public void savePage60Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag60", page60Visited);
        editor.apply();
    }
    /**
     * Stores page14Visited under flag14 for pageIndex 13, which fills four images and shows the
     * banner.
     */
    public void savePage14Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag14", page14Visited);
        editor.apply();
    }

    /**
     * Stores page61Visited under flag61 for pageIndex 60, the last index on the no-banner list;
     * the page has two images.
     */
    public void savePage61Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag61", page61Visited);
        editor.apply();
    }

    /**
     * Stores page15Visited under flag15 for pageIndex 14, a four-image page.
     */
    public void savePage15Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag15", page15Visited);
        editor.apply();
    }

    /**
     * Stores page62Visited under flag62 for pageIndex 61, which fills four images.
     */
    public void savePage62Visited() {
        stepPrefs = getSharedPreferences("MyPref2", MODE_PRIVATE);
        SharedPreferences.Editor editor = stepPrefs.edit();
        editor.putInt("flag62", page62Visited);
        editor.apply();
    }


    /**
     * This is set only on the ads-on path of onCreate, where it gets a listener that makes it
     * visible once a banner has loaded.
     */
    private AdView bannerAd;
}
