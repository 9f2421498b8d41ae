/*
 * Shows one origami project at a time as a title and up to eight step images, and lets the user
 * page through a fixed ring of 84 projects. It also mixes in ads, a single purchase that stops
 * ads, and a recurring prompt to rate the app. onCreate reads the starting index from the
 * launching intent, restores counters kept in shared preferences and starts the billing
 * connection; if ads are on, it loads a banner and an interstitial before updateStep fills the
 * screen. Previous and next wrap the index, redraw through updateStep, advance a persisted
 * progress counter and re-decide the banner; when that counter sits at 3, navigation or back shows
 * a dialog instead. Purchase results arrive in onPurchasesUpdated, which persists the ad-free flag
 * and restarts the activity.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import ads.AdBannerLoader;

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

public class Medium_StepByStep extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Whether ads are shown. onCreate reads it from the "check" key of the "payment" preferences,
     * defaulting to true, and it becomes false in memory and on disk once a purchase is confirmed,
     * consumed or already owned. Being static, it is shared by every instance of this activity and
     * survives the restart done in onPurchasesUpdated; it is unboxed in conditions, so it must be
     * set before any handler runs.
     */
    static Boolean showAds;
    /**
     * Containers for the eight image slots; updateStep shows all of them and then hides the
     * trailing ones a project doesn't use, so a hidden row may still hold the previous project's
     * drawable.
     */
    LinearLayout row1, row2, row3, row4, row5, row6, row7, row8;
    LinearLayout prevButton, closeButton, nextButton;
    ScrollView scrollView;
    ImageView image1, image2, image3, image4, image5, image6, image7, image8;
    TextView title;
    private AdView bannerAd;
    /**
     * Index of the project on screen, kept in 0..83 by the wraparound in onPrevClick and
     * onNextClick; its first value is the "key" int extra of the launching intent.
     */
    int stepIndex;
    SharedPreferences prefs;
    /**
     * Persisted under "key1" in "MyPref": 0 makes the dialogs' rate actions start the in-app
     * review flow, and 3, stored after a review flow completes, makes them open the store listing
     * instead.
     */
    int reviewStatus;
    /**
     * Navigation counter persisted under "key" in "MyPref". advanceProgress cycles it 0, 1, 2, 3,
     * 1, ..., and while it is 3 the next navigation or back press shows a dialog. Dialog buttons
     * set it to 0 to restart the cycle or to 6, which advanceProgress leaves alone, so from then
     * on the dialogs stop appearing.
     */
    int progress;
    /**
     * Dialog opened from onBackPressed; secondDialog is opened from the previous and next buttons,
     * and the two wire their buttons differently.
     */
    AlertDialog firstDialog;
    AlertDialog secondDialog;
    int counts;
    SharedPreferences prefs1;
    /**
     * Listing opened with ACTION_VIEW by a dialog's rate action once reviewStatus is no longer 0.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.SendGroupSMS.PaperArtOrigamiExpert";
    /**
     * Either 0 or 2. It is set to 2 when a dialog is shown, so the very next navigation or back
     * press goes through instead of reopening the dialog, and reset to 0 whenever one goes
     * through.
     */
    int dialogState;
    String appTitle;
    /**
     * Null until loadInterstitialAd succeeds, and null again after the ad is dismissed or fails to
     * show; showInterstitialOrFinish falls back to finish() while it is null.
     */
    InterstitialAd interstitialAd;
    BillingClient billingClient;
    SharedPreferences paymentPrefs;
    /**
     * Starts with a do-nothing listener; onSkuDetailsResponse swaps in the purchase launcher once
     * the product details are known.
     */
    ImageView buyButton;
    /**
     * Banner holders passed to AdBannerLoader; both are hidden for projects that show three or
     * fewer images.
     */
    LinearLayout adLayout;
    FrameLayout adContainer;

    /**
     * Sizes each given image to the screen width minus 30 dp on each side, with a height that
     * keeps the drawable's aspect ratio. Example on a 1080 px screen at density 3.0: padding is
     * (int)(90 + 0.5) = 90 px, width is 1080 - 180 = 900 px, and a 400 x 300 drawable gets height
     * round(900 / 1.333...) = 675 px.
     */
    private void resizeImages(ImageView... images) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Adding 0.5f before the int cast rounds the dp-to-pixel conversion to the nearest pixel
        // instead of truncating it.
        int paddingPx = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        int imageWidth = screenWidth - (paddingPx * 2);

        for (ImageView image : images) {
            Drawable drawable = image.getDrawable();
            // Views without a drawable keep their current layout parameters.
            if (drawable != null) {
                int originalWidth = drawable.getIntrinsicWidth();
                int originalHeight = drawable.getIntrinsicHeight();

                // A square drawable gets a square box directly; otherwise height is width divided
                // by the intrinsic width-to-height ratio, and the float cast keeps that ratio from
                // being cut down by integer division.
                int imageHeight = originalWidth == originalHeight ? imageWidth : Math.round(imageWidth / ((float) originalWidth / originalHeight));

                // Fresh LinearLayout params replace those from the layout file, so any margins or
                // weights on the image views are not carried over.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                image.setLayoutParams(params);
            }
        }
    }

    /**
     * Callback of consumeAsync for a purchase handed over by handlePurchase. An OK result turns
     * ads off in the "payment" preferences and in the static flag; any other code leaves showAds
     * as it was. The showAds guard skips the write when ads are already off.
     */
    private void onConsumeResponse(BillingResult billingResult, String s) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (showAds) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                showAds = false;
            }
        }
    }

    /**
     * Opens the billing sheet for the first SkuDetails in the list, which holds the single product
     * requested by queryPurchases; the outcome arrives later in onPurchasesUpdated. Any exception,
     * such as one from an empty list, is printed and the tap does nothing.
     */
    private void launchPurchase(List skuDetailsList, View view) {
        try  {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            // The response code of launchBillingFlow is read and dropped; success or failure is
            // only seen through onPurchasesUpdated.
            billingClient.launchBillingFlow(Medium_StepByStep.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback of querySkuDetailsAsync. Only an OK result with a non-null list rewires the buy
     * button, so after a failure the button keeps the do-nothing listener from onCreate.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null) {
                // The lambda captures this list, so every later tap reuses the details fetched
                // here without asking the service again.
                buyButton.setOnClickListener(view -> launchPurchase(skuDetailsList, view));
            }
        }
    }

    /**
     * Routes the on-screen back button through onBackPressed, so it gets the same dialog and
     * interstitial handling as the system back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Listener given to the buy button in onCreate, so taps do nothing until the product details
     * arrive.
     */
    private static void noOp(View view) {
    }

    /**
     * Replaces the default back handling without calling the superclass; the activity closes only
     * through finish(), either right away or after an interstitial.
     */
    @Override
    public void onBackPressed() {
        // At progress 3 the first press only shows the first dialog and sets dialogState, so the
        // activity stays open and the following press leaves.
        if (progress == 3 && dialogState == 0) {
            showFirstDialog();
            dialogState = 2;
        } else {
            dialogState = 0;
            // The interstitial is tried only while ads are on and SelectPaperArt.secondsLeft is 0;
            // the dismiss callback set in loadInterstitialAd calls SelectPaperArt.startCountDown.
            if (showAds && SelectPaperArt.secondsLeft == 0) {
                showInterstitialOrFinish();
            } else {
                finish();
            }
        }
    }

    /**
     * Showing a loaded ad does not close the activity here; the FullScreenContentCallback set in
     * loadInterstitialAd calls finish() after the ad is dismissed or fails to show.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Steps back one project. At progress 3 with dialogState 0 the tap only shows the second
     * dialog and the index stays where it is; the next tap then moves.
     */
    private void onPrevClick(View view) {
        if (progress == 3 && dialogState == 0) {
            dialogState = 2;
            showSecondDialog();
        } else {
            dialogState = 0;
            // Scrolls back to the top so the new project's title and first image are in view.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            // Pre-decrement with wraparound: from 0 the index becomes -1 and is reset to 83, the
            // last project.
            if (--stepIndex < 0) {
                stepIndex = 83;
            }
            // The screen is redrawn first, then the counter is advanced and saved; a move from
            // progress 2 leaves it at 3, so the following tap opens a dialog.
            updateStep();
            advanceProgress();
            if (showAds) {
                // The excluded indices are exactly the projects whose updateStep branch fills
                // three or fewer images, so a banner is loaded only for projects showing four or
                // more. For example, index 4 with four images loads a banner, while index 5 with
                // three hides both ad views. The same list appears in onNextClick and onCreate,
                // and all three must change together when a project is added or its image count
                // changes.
                if (stepIndex != 0 && stepIndex != 3 && stepIndex != 5 && stepIndex != 6
                        && stepIndex != 7 && stepIndex != 8 && stepIndex != 10 && stepIndex != 13
                        && stepIndex != 15 && stepIndex != 16 && stepIndex != 17 && stepIndex != 21
                        && stepIndex != 22 && stepIndex != 23 && stepIndex != 24 && stepIndex != 27
                        && stepIndex != 28 && stepIndex != 29 && stepIndex != 30 && stepIndex != 32
                        && stepIndex != 33 && stepIndex != 35 && stepIndex != 36 && stepIndex != 37
                        && stepIndex != 38 && stepIndex != 39 && stepIndex != 41 && stepIndex != 45
                        && stepIndex != 46 && stepIndex != 48 && stepIndex != 52 && stepIndex != 53
                        && stepIndex != 54 && stepIndex != 55 && stepIndex != 56 && stepIndex != 57
                        && stepIndex != 58 && stepIndex != 59 && stepIndex != 60 && stepIndex != 61
                        && stepIndex != 62 && stepIndex != 63 && stepIndex != 65 && stepIndex != 66
                        && stepIndex != 67 && stepIndex != 71 && stepIndex != 74 && stepIndex != 75
                        && stepIndex != 77 && stepIndex != 78 && stepIndex != 73 && stepIndex != 79
                        && stepIndex != 81 && stepIndex != 83) {
                    // The container is shown before loading, so AdBannerLoader has a visible place
                    // to put the banner.
                    adContainer.setVisibility(View.VISIBLE);
                    AdBannerLoader.loadBanner(this, adContainer, adLayout);
                } else {
                    // Hiding both views removes any banner left over from the previous project.
                    adLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Closes at once, skipping the progress dialog and the interstitial that onBackPressed can
     * show, and leaving the progress counter untouched.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Steps forward one project, with the same dialog gate, redraw, counter and banner steps as
     * onPrevClick.
     */
    private void onNextClick(View view) {
        if (progress == 3 && dialogState == 0) {
            dialogState = 2;
            showSecondDialog();
        } else {
            dialogState = 0;
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            // Pre-increment with wraparound: from 83 the index becomes 84 and is reset to 0.
            if (++stepIndex > 83) {
                stepIndex = 0;
            }
            updateStep();
            // Saves the advanced counter after each real move; a tap that only opened the dialog
            // never reaches this.
            advanceProgress();
            if (showAds) {
                // Same image-count rule as onPrevClick and onCreate: no banner for projects
                // showing three or fewer images.
                if (stepIndex != 0 && stepIndex != 3 && stepIndex != 5 && stepIndex != 6
                        && stepIndex != 7 && stepIndex != 8 && stepIndex != 10 && stepIndex != 13
                        && stepIndex != 15 && stepIndex != 16 && stepIndex != 17 && stepIndex != 21
                        && stepIndex != 22 && stepIndex != 23 && stepIndex != 24 && stepIndex != 27
                        && stepIndex != 28 && stepIndex != 29 && stepIndex != 30 && stepIndex != 32
                        && stepIndex != 33 && stepIndex != 35 && stepIndex != 36 && stepIndex != 37
                        && stepIndex != 38 && stepIndex != 39 && stepIndex != 41 && stepIndex != 45
                        && stepIndex != 46 && stepIndex != 48 && stepIndex != 52 && stepIndex != 53
                        && stepIndex != 54 && stepIndex != 55 && stepIndex != 56 && stepIndex != 57
                        && stepIndex != 58 && stepIndex != 59 && stepIndex != 60 && stepIndex != 61
                        && stepIndex != 62 && stepIndex != 63 && stepIndex != 65 && stepIndex != 66
                        && stepIndex != 67 && stepIndex != 71 && stepIndex != 74 && stepIndex != 75
                        && stepIndex != 77 && stepIndex != 78 && stepIndex != 73 && stepIndex != 79
                        && stepIndex != 81 && stepIndex != 83) {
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
     * Tap on the first dialog's body. While reviewStatus is 0, it starts the in-app review and
     * closes the dialog, leaving progress at 3; the next navigation then goes through and
     * advanceProgress moves it to 1. Otherwise it stores progress 6, which stops the dialogs for
     * good, closes this activity and opens the store listing.
     */
    private void onFirstDialogContainerClick(View view) {
        if (reviewStatus == 0) {
            requestReview();
            firstDialog.dismiss();
        } else {
            firstDialog.dismiss();
            progress = 6;
            // finish() only schedules the close, so the preference write and startActivity below
            // still run.
            finish();
            // The preferences are fetched again rather than relying on the field;
            // getSharedPreferences returns the same instance for a name within the process.
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // ACTION_VIEW on an https URI goes to whatever app handles it; startActivity throws
            // ActivityNotFoundException if none does, and nothing here catches it.
            startActivity(intent);
        }
    }

    /**
     * Builds the dialog shown by onBackPressed at progress 3, using the custom activity_dialog
     * layout.
     */
    private void showFirstDialog() {
        firstDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        firstDialog.show();
        firstDialog.setContentView(R.layout.activity_dialog);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user has to use one of
        // the views wired below.
        firstDialog.setCancelable(false);
        firstDialog.setTitle("");
        // These lookups only work after setContentView; an id missing from the layout would give
        // null, and the setOnClickListener calls would throw.
        Button premium = firstDialog.findViewById(R.id.premium);
        Button exitStepByStep = firstDialog.findViewById(R.id.exitStepByStep);
        Button reset = firstDialog.findViewById(R.id.reset);
        LinearLayout container = firstDialog.findViewById(R.id.container);
        container.setOnClickListener(v -> onFirstDialogContainerClick(v));
        // In this dialog, premium runs the rate action, reset stores progress 0 and closes the
        // activity, and exitStepByStep stores progress 6 and closes it.
        premium.setOnClickListener(this::onFirstDialogFirstButton);
        reset.setOnClickListener(this::onFirstDialogSecondButton);
        exitStepByStep.setOnClickListener(this::onFirstDialogThirdButton);
    }

    /**
     * Same rate action as tapping the dialog body: the review flow while reviewStatus is 0,
     * otherwise progress 6 and the store listing.
     */
    private void onFirstDialogFirstButton(View view) {
        if (reviewStatus == 0) {
            requestReview();
            firstDialog.dismiss();
        } else {
            firstDialog.dismiss();
            progress = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Reset: stores progress 0 and closes the activity. The next three moves then count 1, 2, 3,
     * and the fourth navigation shows a dialog again.
     */
    private void onFirstDialogSecondButton(View view) {
        progress = 0;
        finish();
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", progress);
        editor.apply();
        firstDialog.dismiss();
    }

    /**
     * Exit: stores progress 6, which is outside the 0..3 cycle advanceProgress handles, so neither
     * dialog appears again until a lower value is written; then it closes.
     */
    private void onFirstDialogThirdButton(View view) {
        firstDialog.dismiss();
        finish();
        progress = 6;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", progress);
        editor.apply();
    }

    /**
     * Same layout and setup as showFirstDialog, but opened from the previous and next buttons and
     * wired differently. Premium runs the rate action, reset stores progress 0 but keeps the
     * activity open, and exitStepByStep stores 6 and closes.
     */
    private void showSecondDialog() {
        secondDialog = new AlertDialog.Builder(this).create();
        secondDialog.show();
        secondDialog.setContentView(R.layout.activity_dialog);
        secondDialog.setCancelable(false);
        secondDialog.setTitle("");
        Button premium = secondDialog.findViewById(R.id.premium);
        Button exitStepByStep = secondDialog.findViewById(R.id.exitStepByStep);
        Button reset = secondDialog.findViewById(R.id.reset);
        LinearLayout container = secondDialog.findViewById(R.id.container);
        container.setOnClickListener(v -> onSecondDialogContainerClick(v));
        premium.setOnClickListener(this::onSecondDialogThirdButton);
        reset.setOnClickListener(this::onSecondDialogFirstButton);
        exitStepByStep.setOnClickListener(this::onSecondDialogSecondButton);
    }

    /**
     * Body tap for the second dialog, with the same logic as onFirstDialogContainerClick but
     * acting on secondDialog.
     */
    private void onSecondDialogContainerClick(View view) {
        if (reviewStatus == 0) {
            requestReview();
            secondDialog.dismiss();
        } else {
            secondDialog.dismiss();
            progress = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Reset without finish(): the user stays on the current project. Because dialogState is
     * already 2, the next tap moves, and advanceProgress takes progress from 0 to 1.
     */
    private void onSecondDialogFirstButton(View view) {
        progress = 0;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", progress);
        editor.apply();
        secondDialog.dismiss();
    }

    /**
     * Exit: closes the activity and stores progress 6, so the dialogs no longer appear.
     */
    private void onSecondDialogSecondButton(View view) {
        secondDialog.dismiss();
        finish();
        progress = 6;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", progress);
        editor.apply();
    }

    /**
     * Rate action wired to the second dialog's premium button, identical to the body tap.
     */
    private void onSecondDialogThirdButton(View view) {
        if (reviewStatus == 0) {
            requestReview();
            secondDialog.dismiss();
        } else {
            secondDialog.dismiss();
            progress = 6;
            finish();
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Completion of the review flow. isSuccessful only reports that the flow ran to the end; the
     * review API does not reveal whether a rating was left. Success stores 3 under "key1",
     * switching later rate actions to the store link, while failure stores 0 so the review flow is
     * tried again next time.
     */
    private void onReviewFlowDone(Task<Void> task) {
        if (task.isSuccessful()) {
            reviewStatus = 3;
        } else {
            reviewStatus = 0;
        }
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key1", reviewStatus);
        editor.apply();
    }

    /**
     * Second stage of requestReview: launching the flow needs the ReviewInfo from a successful
     * request. A failed request only sets reviewStatus to 0 in memory; the stored "key1" keeps its
     * value and is read back in onStart.
     */
    private void onReviewInfoReady(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The activity is passed so the review sheet can be shown over it; onReviewFlowDone
            // records the result.
            reviewManager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(this::onReviewFlowDone);
        } else {
            reviewStatus = 0;
        }
    }

    /**
     * Moves the navigation counter one step around 0 → 1 → 2 → 3 → 1 and writes it to "key" in
     * "MyPref" each time. Values outside 0..3, such as the 6 set by the dialogs, match no branch
     * and stay unchanged and unwritten. Trace: from a stored 0, three moves give 1, 2, 3; the
     * fourth tap shows a dialog, the move after it wraps 3 to 1, and from then on three moves
     * separate the dialogs.
     */
    private void advanceProgress() {
        if (progress == 0) {
            progress = 1;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
        } else if (progress == 1) {
            progress = 2;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
        } else if (progress == 2) {
            progress = 3;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
        } else if (progress == 3) {
            // Returning to 1 instead of 0 makes each cycle after the first dialog one step
            // shorter.
            progress = 1;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", progress);
            editor.apply();
        }
    }
    /**
     * Fills the screen for stepIndex. Every row is made visible first; then the branch for the
     * index sets the title, loads drawables into image1 upwards and hides the trailing rows it
     * doesn't use. Projects show between one and eight images. An index outside 0..83 matches no
     * branch, so the previous title and images stay, with all eight rows shown.
     */
    private void updateStep() {
        // Resetting visibility first matters, because the previous project may have hidden rows
        // that this one needs.
        row1.setVisibility(View.VISIBLE);
        row2.setVisibility(View.VISIBLE);
        row3.setVisibility(View.VISIBLE);
        row4.setVisibility(View.VISIBLE);
        row5.setVisibility(View.VISIBLE);
        row6.setVisibility(View.VISIBLE);
        row7.setVisibility(View.VISIBLE);
        row8.setVisibility(View.VISIBLE);

        // Index 0 uses two images, so rows 3 to 8 are hidden. The banner lists in onPrevClick,
        // onNextClick and onCreate depend on these per-project image counts.
        if (stepIndex == 0) {
            title.setText("Flower ");
            image1.setImageResource(R.drawable.flower1);
            image2.setImageResource(R.drawable.flower2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 1) {
            title.setText("Trooper Helmet ");
            image1.setImageResource(R.drawable.trooperhlmet1);
            image2.setImageResource(R.drawable.trooperhlmet2);
            image3.setImageResource(R.drawable.trooperhlmet3);
            image4.setImageResource(R.drawable.trooperhlmet4);
            image5.setImageResource(R.drawable.trooperhlmet5);
            image6.setImageResource(R.drawable.trooperhlmet6);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 2) {
            title.setText("Lily ");
            image1.setImageResource(R.drawable.lily1);
            image2.setImageResource(R.drawable.lily2);
            image3.setImageResource(R.drawable.lily3);
            image4.setImageResource(R.drawable.lily4);
            image5.setImageResource(R.drawable.lily5);
            image6.setImageResource(R.drawable.lily6);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 3) {
            title.setText("Gold Fish ");
            image1.setImageResource(R.drawable.origamiheadlines1);
            image2.setImageResource(R.drawable.origamiheadlines2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 4) {
            title.setText("Hat ");
            image1.setImageResource(R.drawable.hat1);
            image2.setImageResource(R.drawable.hat2);
            image3.setImageResource(R.drawable.hat3);
            image4.setImageResource(R.drawable.hat4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 5) {
            title.setText("Cherry Blossom ");
            image1.setImageResource(R.drawable.cherrybolssom1);
            image2.setImageResource(R.drawable.cherrybolssom2);
            image3.setImageResource(R.drawable.cherrybolssom3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 6) {
            title.setText("Parrot ");
            image1.setImageResource(R.drawable.parrot1);
            image2.setImageResource(R.drawable.parrot2);
            image3.setImageResource(R.drawable.parrot3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 7) {
            title.setText("Crane Unit ");
            image1.setImageResource(R.drawable.craneunit1);
            image2.setImageResource(R.drawable.craneunit2);
            image3.setImageResource(R.drawable.craneunit3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 8) {
            title.setText("Four Petal Flower 1 ");
            image1.setImageResource(R.drawable.fourpetalflower1);
            image2.setImageResource(R.drawable.fourpetalflower2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 9) {
            title.setText("Four Petal Flower 2 ");
            image1.setImageResource(R.drawable.fourpetalflower3);
            image2.setImageResource(R.drawable.fourpetalflower4);
            image3.setImageResource(R.drawable.fourpetalflower5);
            image4.setImageResource(R.drawable.fourpetalflower6);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 10) {
            title.setText("Cone Flower ");
            image1.setImageResource(R.drawable.coneflower1);
            image2.setImageResource(R.drawable.coneflower2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 11) {
            title.setText("Wild Duck ");
            image1.setImageResource(R.drawable.wildduck1);
            image2.setImageResource(R.drawable.wildduck2);
            image3.setImageResource(R.drawable.wildduck3);
            image4.setImageResource(R.drawable.wildduck4);
            image5.setImageResource(R.drawable.wildduck5);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if  (stepIndex == 12) {
            title.setText("Bird 1 ");
            image1.setImageResource(R.drawable.bird1_1);
            image2.setImageResource(R.drawable.bird1_2);
            image3.setImageResource(R.drawable.bird1_3);
            image4.setImageResource(R.drawable.bird1_4);
            image5.setImageResource(R.drawable.bird1_5);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 13) {
            title.setText("Bird 2 ");
            image1.setImageResource(R.drawable.bird2_1);
            image2.setImageResource(R.drawable.bird2_2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 14) {
            title.setText("Bird 3 ");
            image1.setImageResource(R.drawable.bird3_1);
            image2.setImageResource(R.drawable.bird3_2);
            image3.setImageResource(R.drawable.bird3_3);
            image4.setImageResource(R.drawable.bird3_4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 15) {
            title.setText("Piggy ");
            image1.setImageResource(R.drawable.piggy1);
            image2.setImageResource(R.drawable.piggy2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 16) {
            title.setText("Ninja Star ");
            image1.setImageResource(R.drawable.ninjastar1);
            image2.setImageResource(R.drawable.ninjastar2);
            image3.setImageResource(R.drawable.ninjastar3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 17) {
            title.setText("Sushi Item ");
            image1.setImageResource(R.drawable.sushiitem1);
            image2.setImageResource(R.drawable.sushiitem2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 18) {
            title.setText("Paper Toy ");
            image1.setImageResource(R.drawable.paper_toy1);
            image2.setImageResource(R.drawable.paper_toy2);
            image3.setImageResource(R.drawable.paper_toy3);
            image4.setImageResource(R.drawable.paper_toy4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 19) {
            title.setText("Shark ");
            image1.setImageResource(R.drawable.shark1);
            image2.setImageResource(R.drawable.shark2);
            image3.setImageResource(R.drawable.shark3);
            image4.setImageResource(R.drawable.shark4);
            image5.setImageResource(R.drawable.shark5);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 20) {
            // Index 20 is the only project that fills all eight slots, so no row is hidden.
            title.setText("Dinosaur ");
            image1.setImageResource(R.drawable.dinosaur1);
            image2.setImageResource(R.drawable.dinosaur2);
            image3.setImageResource(R.drawable.dinosaur3);
            image4.setImageResource(R.drawable.dinosaur4);
            image5.setImageResource(R.drawable.dinosaur5);
            image6.setImageResource(R.drawable.dinosaur6);
            image7.setImageResource(R.drawable.dinosaur7);
            image8.setImageResource(R.drawable.dinosaur8);

        } else if (stepIndex == 21) {
            title.setText("Duck Chopsticks Stand ");
            image1.setImageResource(R.drawable.duck_chopsticks_stand1);
            image2.setImageResource(R.drawable.duck_chopsticks_stand2);
            image3.setImageResource(R.drawable.duck_chopsticks_stand3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 22) {
            title.setText("Butterfly 1 ");
            image1.setImageResource(R.drawable.butterfly1);
            image2.setImageResource(R.drawable.butterfly2);
            image3.setImageResource(R.drawable.butterfly3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 23) {
            title.setText("Butterfly 2 ");
            image1.setImageResource(R.drawable.butterfly4);
            image2.setImageResource(R.drawable.butterfly5);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 24) {
            title.setText("Butterfly 3 ");
            image1.setImageResource(R.drawable.butterfly6);
            image2.setImageResource(R.drawable.butterfly7);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 25) {
            title.setText("Mouse ");
            image1.setImageResource(R.drawable.mouse1);
            image2.setImageResource(R.drawable.mouse2);
            image3.setImageResource(R.drawable.mouse3);
            image4.setImageResource(R.drawable.mouse4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 26) {
            title.setText("Flapping Bird ");
            image1.setImageResource(R.drawable.flappingbird1);
            image2.setImageResource(R.drawable.flappingbird2);
            image3.setImageResource(R.drawable.flappingbird3);
            image4.setImageResource(R.drawable.flappingbird4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 27) {
            title.setText("Tulip 1 ");
            image1.setImageResource(R.drawable.tulip1);
            image2.setImageResource(R.drawable.tulip2);
            image3.setImageResource(R.drawable.tulip3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 28) {
            title.setText("Tulip 2 ");
            image1.setImageResource(R.drawable.tulip4);
            image2.setImageResource(R.drawable.tulip5);
            image3.setImageResource(R.drawable.tulip6);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 29) {
            title.setText("Samurai Helmet ");
            image1.setImageResource(R.drawable.samurai_helmet1);
            image2.setImageResource(R.drawable.samurai_helmet2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if  (stepIndex == 30) {
            title.setText("Horse ");
            image1.setImageResource(R.drawable.horse1);
            image2.setImageResource(R.drawable.horse2);
            image3.setImageResource(R.drawable.horse3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 31) {
            title.setText("Christmas Tree ");
            image1.setImageResource(R.drawable.origamixmas1);
            image2.setImageResource(R.drawable.origamixmas2);
            image3.setImageResource(R.drawable.origamixmas3);
            image4.setImageResource(R.drawable.origamixmas4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 32) {
            title.setText("Sunflower ");
            image1.setImageResource(R.drawable.sunflower1);
            image2.setImageResource(R.drawable.sunflower2);
            image3.setImageResource(R.drawable.sunflower3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 33) {
            title.setText("Bat ");
            image1.setImageResource(R.drawable.bat1);
            image2.setImageResource(R.drawable.bat2);
            image3.setImageResource(R.drawable.bat3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 34) {
            title.setText("Long Hexagon ");
            image1.setImageResource(R.drawable.longhexagon1);
            image2.setImageResource(R.drawable.longhexagon2);
            image3.setImageResource(R.drawable.longhexagon3);
            image4.setImageResource(R.drawable.longhexagon4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 35) {
            title.setText("Rose 1 ");
            image1.setImageResource(R.drawable.rose1);
            image2.setImageResource(R.drawable.rose2);
            image3.setImageResource(R.drawable.rose3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 36) {
            title.setText("Rose 2 ");
            image1.setImageResource(R.drawable.rose4);
            image2.setImageResource(R.drawable.rose5);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 37) {
            title.setText("Duck Fly ");
            image1.setImageResource(R.drawable.duckfly1);
            image2.setImageResource(R.drawable.duckfly2);
            image3.setImageResource(R.drawable.duckfly3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 38) {
            title.setText("Birthday Cap ");
            image1.setImageResource(R.drawable.birthdaycap1);
            image2.setImageResource(R.drawable.birthdaycap2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 39) {
            title.setText("Star ");
            image1.setImageResource(R.drawable.star1);
            image2.setImageResource(R.drawable.star2);
            image3.setImageResource(R.drawable.star3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 40) {
            title.setText("Helmet Crab ");
            image1.setImageResource(R.drawable.hermet1);
            image2.setImageResource(R.drawable.herme2);
            image3.setImageResource(R.drawable.hermet3);
            image4.setImageResource(R.drawable.hermet4);
            image5.setImageResource(R.drawable.hermet5);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 41) {
            // Index 41 shows a single image, with rows 2 to 8 hidden; indices 59 and 73 follow the
            // same one-image pattern.
            title.setText("Daisy ");
            image1.setImageResource(R.drawable.daisy1);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 42) {
            title.setText("Paper Cube ");
            image1.setImageResource(R.drawable.papercube1);
            image2.setImageResource(R.drawable.papercube2);
            image3.setImageResource(R.drawable.papercube3);
            image4.setImageResource(R.drawable.papercube4);
            image5.setImageResource(R.drawable.papercube5);
            image6.setImageResource(R.drawable.papercube6);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 43) {
            title.setText("Lamp ");
            image1.setImageResource(R.drawable.lamp1);
            image2.setImageResource(R.drawable.lamp2);
            image3.setImageResource(R.drawable.lamp3);
            image4.setImageResource(R.drawable.lamp4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 44) {
            title.setText("Flowers Bunch ");
            image1.setImageResource(R.drawable.flowersbouquot1);
            image2.setImageResource(R.drawable.flowersbouquot2);
            image3.setImageResource(R.drawable.flowersbouquot3);
            image4.setImageResource(R.drawable.flowersbouquot4);
            image5.setImageResource(R.drawable.flowersbouquot5);
            image6.setImageResource(R.drawable.flowersbouquot6);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 45) {
            title.setText("Pigeon ");
            image1.setImageResource(R.drawable.pigeon1);
            image2.setImageResource(R.drawable.pigeon2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 46) {
            title.setText("Hanging Ball ");
            image1.setImageResource(R.drawable.paperballgranat_1);
            image2.setImageResource(R.drawable.paperballgranat_2);
            image3.setImageResource(R.drawable.paperballgranat_3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 47) {
            title.setText("Paper Tulip ");
            image1.setImageResource(R.drawable.origami_tulipan1);
            image2.setImageResource(R.drawable.origami_tulipan2);
            image3.setImageResource(R.drawable.origami_tulipan3);
            image4.setImageResource(R.drawable.origami_tulipan4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 48) {
            title.setText("Crab ");
            image1.setImageResource(R.drawable.crab1);
            image2.setImageResource(R.drawable.crab2);
            image3.setImageResource(R.drawable.crab3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 49) {
            title.setText("Flying Bird ");
            image1.setImageResource(R.drawable.origamiheadlines3);
            image2.setImageResource(R.drawable.origamiheadlines4);
            image3.setImageResource(R.drawable.origamiheadlines5);
            image4.setImageResource(R.drawable.origamiheadlines6);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 50) {
            title.setText("Crane 1 ");
            image1.setImageResource(R.drawable.origamiheadlines7);
            image2.setImageResource(R.drawable.origamiheadlines8);
            image3.setImageResource(R.drawable.origamiheadlines9);
            image4.setImageResource(R.drawable.origamiheadlines10);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 51) {
            title.setText("Crane 2 ");
            image1.setImageResource(R.drawable.origamiheadlines11);
            image2.setImageResource(R.drawable.origamiheadlines12);
            image3.setImageResource(R.drawable.origamiheadlines13);
            image4.setImageResource(R.drawable.origamiheadlines14);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 52) {
            title.setText("Bear and polar bear ");
            image1.setImageResource(R.drawable.paperteddybears1);
            image2.setImageResource(R.drawable.paperteddybears2);
            image3.setImageResource(R.drawable.paperteddybears3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 53) {
            title.setText("Peacock ");
            image1.setImageResource(R.drawable.origamipeacock1);
            image2.setImageResource(R.drawable.origamipeacock2);
            image3.setImageResource(R.drawable.origamipeacock3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 54) {
            title.setText("Sea Bear ");
            image1.setImageResource(R.drawable.origamibear1);
            image2.setImageResource(R.drawable.origamibear2);
            image3.setImageResource(R.drawable.origamibear3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 55) {
            title.setText("Cocktail Dress ");
            image1.setImageResource(R.drawable.origamidress1);
            image2.setImageResource(R.drawable.origamidress2);
            image3.setImageResource(R.drawable.origamidress3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 56) {
            title.setText("Poinsettia ");
            image1.setImageResource(R.drawable.paperspworzec1);
            image2.setImageResource(R.drawable.paperspworzec2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 57) {
            title.setText("Pig ");
            image1.setImageResource(R.drawable.piggy_origami_1);
            image2.setImageResource(R.drawable.piggy_origami_2);
            image3.setImageResource(R.drawable.piggy_origami_3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 58) {
            title.setText("Colorful Box ");
            image1.setImageResource(R.drawable.origami_colourful_box_1);
            image2.setImageResource(R.drawable.origami_colourful_box_2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 59) {
            title.setText("Marigold ");
            image1.setImageResource(R.drawable.marigold1);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 60) {
            title.setText("Dachshund ");
            image1.setImageResource(R.drawable.pixabay0193129320013419072);
            image2.setImageResource(R.drawable.pixabay0181101330301239632);
            image3.setImageResource(R.drawable.pixabay0183935840221606155);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 61) {
            title.setText("Clam ");
            image1.setImageResource(R.drawable.pixabay0191506000181405477);
            image2.setImageResource(R.drawable.pixabay0192330411061975579);
            image3.setImageResource(R.drawable.pixabay0193357691012602554);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 62) {
            title.setText("Bee ");
            image1.setImageResource(R.drawable.pixabay0190627700177525294);
            image2.setImageResource(R.drawable.pixabay0193520971195800373);
            image3.setImageResource(R.drawable.pixabay0193610691141015832);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 63) {
            title.setText("Bull ");
            image1.setImageResource(R.drawable.pixabay0190622410156081556);
            image2.setImageResource(R.drawable.pixabay0193526061184290197);
            image3.setImageResource(R.drawable.pixabay0193614181172134539);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 64) {
            title.setText("Elephant ");
            image1.setImageResource(R.drawable.pixabay0193540431199849284);
            image2.setImageResource(R.drawable.pixabay0193545861208037226);
            image3.setImageResource(R.drawable.pixabay0183742444224647576);
            image4.setImageResource(R.drawable.pixabay0188943258247845707);
            image5.setImageResource(R.drawable.pixabay0203838517060731175);
            image6.setImageResource(R.drawable.pixabay0203844517143059561);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 65) {
            title.setText("Seahorse ");
            image1.setImageResource(R.drawable.pixabay0184902129231635393);
            image2.setImageResource(R.drawable.pixabay0184902277220107140);
            image3.setImageResource(R.drawable.pixabay0184902386241791983);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 66) {
            title.setText("Whale ");
            image1.setImageResource(R.drawable.pixabay0184903061215676778);
            image2.setImageResource(R.drawable.pixabay0184902469251947794);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 67) {
            title.setText("Giraffe ");
            image1.setImageResource(R.drawable.pixabay0236814433074370542);
            image2.setImageResource(R.drawable.pixabay0236902673119762098);
            image3.setImageResource(R.drawable.pixabay0236927283169346786);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 68) {
            title.setText("Rabbit ");
            image1.setImageResource(R.drawable.pixabay0228018002282397395);
            image2.setImageResource(R.drawable.pixabay0228411804149980);
            image3.setImageResource(R.drawable.pixabay0228421284123499);
            image4.setImageResource(R.drawable.pixabay0228426404174333);
            image5.setImageResource(R.drawable.pixabay0229654557097319);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 69) {
            title.setText("Jack O' Lantern Case ");
            image1.setImageResource(R.drawable.origami_dynia1);
            image2.setImageResource(R.drawable.origami_dynia2);
            image3.setImageResource(R.drawable.origami_dynia3);
            image4.setImageResource(R.drawable.origami_dynia4);
            image5.setImageResource(R.drawable.origami_dynia5);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 70) {
            title.setText("Flappy Bird ");
            image1.setImageResource(R.drawable.origami_bird1);
            image2.setImageResource(R.drawable.origami_bird2);
            image3.setImageResource(R.drawable.origami_bird3);
            image4.setImageResource(R.drawable.origami_bird4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 71) {
            title.setText("X-MAS Tree ");
            image1.setImageResource(R.drawable.origami_cristmas_tree_1);
            image2.setImageResource(R.drawable.origami_cristmas_tree_2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 72) {
            title.setText("Bear Cub ");
            image1.setImageResource(R.drawable.origami_bear1);
            image2.setImageResource(R.drawable.origami_bear2);
            image3.setImageResource(R.drawable.origami_bear3);
            image4.setImageResource(R.drawable.origami_bear4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 73) {
            title.setText("Love ");
            image1.setImageResource(R.drawable.origami_love1);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 74) {
            title.setText("Cobra ");
            image1.setImageResource(R.drawable.origami_cobra1);
            image2.setImageResource(R.drawable.origami_cobra2);
            image3.setImageResource(R.drawable.origami_cobra3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 75) {
            title.setText("Pelican ");
            image1.setImageResource(R.drawable.origami_pelikan1);
            image2.setImageResource(R.drawable.origami_pelikan2);
            image3.setImageResource(R.drawable.origami_pelikan3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 76) {
            title.setText("Crocodile ");
            image1.setImageResource(R.drawable.origami_kroko1);
            image2.setImageResource(R.drawable.origami_kroko2);
            image3.setImageResource(R.drawable.origami_kroko3);
            image4.setImageResource(R.drawable.origami_kroko4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 77) {
            title.setText("Sparrow ");
            image1.setImageResource(R.drawable.origami_sparow1);
            image2.setImageResource(R.drawable.origami_sparow2);
            image3.setImageResource(R.drawable.origami_sparow3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 78) {
            title.setText("Sea Lion ");
            image1.setImageResource(R.drawable.origami_lwy_morskie1);
            image2.setImageResource(R.drawable.origami_lwy_morskie2);
            image3.setImageResource(R.drawable.origami_lwy_morskie3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 79) {
            title.setText("Folding Flower ");
            image1.setImageResource(R.drawable.origami_flower1);
            image2.setImageResource(R.drawable.origami_flower2);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 80) {
            title.setText("Sampan ");
            image1.setImageResource(R.drawable.origami_sampan1);
            image2.setImageResource(R.drawable.origami_sampan2);
            image3.setImageResource(R.drawable.origami_sampan3);
            image4.setImageResource(R.drawable.origami_sampan4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 81) {
            title.setText("Plesiosaurus ");
            image1.setImageResource(R.drawable.origami_plesiosaurus1);
            image2.setImageResource(R.drawable.origami_plesiosaurus2);
            image3.setImageResource(R.drawable.origami_plesiosaurus3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 82) {
            title.setText("Frog ");
            image1.setImageResource(R.drawable.origami_frog1);
            image2.setImageResource(R.drawable.origami_frog2);
            image3.setImageResource(R.drawable.origami_frog3);
            image4.setImageResource(R.drawable.origami_frog4);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        } else if (stepIndex == 83) {
            // Index 83 is the last project: onNextClick wraps past it to 0 and onPrevClick wraps
            // from 0 back to it, so adding a project means raising both bounds.
            title.setText("Duck Fly ");
            image1.setImageResource(R.drawable.origami_duck_flying1);
            image2.setImageResource(R.drawable.origami_duck_flying2);
            image3.setImageResource(R.drawable.origami_duck_flying3);
            row4.setVisibility(View.GONE);
            row5.setVisibility(View.GONE);
            row6.setVisibility(View.GONE);
            row7.setVisibility(View.GONE);
            row8.setVisibility(View.GONE);

        }
        // Resizing runs after the drawables change because each height comes from the new
        // drawable's intrinsic size; slots in hidden rows are resized too, using whatever drawable
        // they still hold.
        resizeImages(image1, image2, image3, image4, image5, image6, image7, image8);
    }

    /**
     * Creates the billing client with this activity as the purchases listener, so results of
     * launchBillingFlow come back to onPurchasesUpdated. Once setup reports OK, queryPurchases
     * fetches the product details that arm the buy button.
     */
    private void startBillingConnection() {
        // The library's build() rejects a client without enablePendingPurchases, so this call is
        // required.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(Medium_StepByStep.this)
                .build();
        // A disconnect is ignored and there is no retry, so after a failed or lost connection the
        // buy button keeps its do-nothing listener.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details can only be queried on a connected client, so the query waits
                // for an OK setup result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }
        });
    }

    /**
     * Consumes a purchase only once its state is PURCHASED; pending ones are skipped. Consuming
     * lets the same in-app product be bought again, and onConsumeResponse turns ads off on an OK
     * result.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, s) -> onConsumeResponse(billingResult, s);
            billingClient.consumeAsync(consumeParams, listener);
        }
    }
    /**
     * Builds the screen. Preferences and the ad flag are read first, because the ad setup depends
     * on them; views are looked up before updateStep draws the starting project.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_by_step);
        // Sends the toolbar back button through the same path as the system back key.
        findViewById(R.id.backButton).setOnClickListener(view -> onBackClicked(view));
        appTitle = getString(R.string.app_name);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Reading "check" with default true means ads show until a purchase writes false.
        showAds = paymentPrefs.getBoolean("check",true);

        prevButton = findViewById(R.id.previousStep);
        closeButton = findViewById(R.id.closeProject);
        nextButton = findViewById(R.id.nextStep);

        scrollView = findViewById(R.id.scrollview);
        buyButton = findViewById(R.id.workbtn);
        // The button is visible from the start but inert until onSkuDetailsResponse installs the
        // purchase launcher.
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(view -> noOp(view));

        // buyButton is already assigned at this point, which onSkuDetailsResponse relies on when
        // it rewires the button.
        startBillingConnection();
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // getInt would throw; a bundle without "key" yields 0, the first project.
        stepIndex = extras.getInt("key");

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Progress and review state are restored here and again in onStart.
        progress = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);

        prefs1 =getSharedPreferences("MyPref1", MODE_PRIVATE);
        counts=prefs1.getInt("counts", 0);
        adLayout = findViewById(R.id.adLL);
        // Hidden up front; only the banner rule below, or AdBannerLoader, brings it back.
        adLayout.setVisibility(View.GONE);
        adContainer = findViewById(R.id.adsName);
        if (showAds) {
            // The interstitial is loaded only while ads are on, so for ad-free users
            // interstitialAd stays null.
            loadInterstitialAd();
            bannerAd = findViewById(R.id.adView);
            // The banner stays hidden until its listener reports a load, so a failed request
            // leaves no blank space.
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
            // Same image-count rule as the navigation handlers, applied to the starting project.
            if (stepIndex != 0 && stepIndex != 3 && stepIndex != 5 && stepIndex != 6
                    && stepIndex != 7 && stepIndex != 8 && stepIndex != 10 && stepIndex != 13
                    && stepIndex != 15 && stepIndex != 16 && stepIndex != 17 && stepIndex != 21
                    && stepIndex != 22 && stepIndex != 23 && stepIndex != 24 && stepIndex != 27
                    && stepIndex != 28 && stepIndex != 29 && stepIndex != 30 && stepIndex != 32
                    && stepIndex != 33 && stepIndex != 35 && stepIndex != 36 && stepIndex != 37
                    && stepIndex != 38 && stepIndex != 39 && stepIndex != 41 && stepIndex != 45
                    && stepIndex != 46 && stepIndex != 48 && stepIndex != 52 && stepIndex != 53
                    && stepIndex != 54 && stepIndex != 55 && stepIndex != 56 && stepIndex != 57
                    && stepIndex != 58 && stepIndex != 59 && stepIndex != 60 && stepIndex != 61
                    && stepIndex != 62 && stepIndex != 63 && stepIndex != 65 && stepIndex != 66
                    && stepIndex != 67 && stepIndex != 71 && stepIndex != 74 && stepIndex != 75
                    && stepIndex != 77 && stepIndex != 78 && stepIndex != 73 && stepIndex != 79
                    && stepIndex != 81 && stepIndex != 83) {
                adContainer.setVisibility(View.VISIBLE);
                AdBannerLoader.loadBanner(this, adContainer, adLayout);
            } else {
                adLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        }

        // The views updateStep and the navigation handlers use are assigned here, before the
        // listeners below can fire.
        title = findViewById(R.id.stepByTitle);
        image1 = findViewById(R.id.stepByImage1);
        image2 = findViewById(R.id.stepByImage2);
        image3 = findViewById(R.id.stepByImage3);
        image4 = findViewById(R.id.stepByImage4);
        image5 = findViewById(R.id.stepByImage5);
        image6 = findViewById(R.id.stepByImage6);
        image7 = findViewById(R.id.stepByImage7);
        image8 = findViewById(R.id.stepByImage8);

        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        row4 = findViewById(R.id.row4);
        row5 = findViewById(R.id.row5);
        row6 = findViewById(R.id.row6);
        row7 = findViewById(R.id.row7);
        row8 = findViewById(R.id.row8);

        prevButton.setOnClickListener(v -> onPrevClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));

        // Draws the starting project; the progress counter is advanced only on navigation, not on
        // entry.
        updateStep();
    }

    /**
     * Destroys the banner to release the ad view, then clears the background of each image view.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        // A resource id of 0 removes the background; the drawable set with setImageResource is
        // separate and stays on the view.
        image1.setBackgroundResource(0);
        image2.setBackgroundResource(0);
        image3.setBackgroundResource(0);
        image4.setBackgroundResource(0);
        image5.setBackgroundResource(0);
        image6.setBackgroundResource(0);
        image7.setBackgroundResource(0);
        image8.setBackgroundResource(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads counts, progress and reviewStatus from preferences each time the activity becomes
     * visible, so values written while it was stopped are picked up. On first launch this repeats
     * the reads done in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        prefs1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        counts = prefs1.getInt("counts", 0);

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        progress = prefs.getInt("key", 0);
        reviewStatus = prefs.getInt("key1", 0);
    }

    /**
     * Receives the results of the billing flow started by launchPurchase. USER_CANCELED is only
     * logged, ITEM_ALREADY_OWNED turns ads off without a restart, and other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                // The raw List is cast to List<Purchase>, since the billing library delivers
                // Purchase objects here.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            // A single PURCHASED entry is enough to turn ads off; the showAds guard avoids
            // rewriting the preference when they are already off.
            if (purchased && showAds) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                showAds = false;
            }
            // The restart happens on every OK result, even when all entries are still pending.
            // onCreate runs again with the new showAds, and the reused intent keeps the "key"
            // extra, so the same project reopens.
            finish();
            Intent intent = getIntent();
            startActivity(intent);
            // finish() and startActivity only schedule work, so this loop still runs in the
            // closing instance; its consume callbacks update the static flag that the new instance
            // shares.
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // handlePurchase checks each state again, so pending entries are not consumed.
                    this.handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("A", "A");

        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned product counts as bought, so ads are turned off and saved without
            // restarting or consuming.
            if (showAds) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                showAds = false;
            }
        }
    }

    /**
     * Loads a full-screen ad using the unit id in R.string.rewards_ad. On success the ad is stored
     * and given callbacks that end in finish(), because onBackPressed leaves closing the activity
     * to the ad. A load failure just logs and leaves interstitialAd null, so back then finishes
     * directly.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, this.getString(R.string.rewards_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        setUpInterstitial(ad);
                    }

                    // A method of the anonymous load callback, not of the activity; it stores the
                    // ad and attaches the full-screen callbacks.
                    public void setUpInterstitial(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Only a dismissed ad starts SelectPaperArt's countdown; a failed
                                // show skips it.
                                SelectPaperArt.startCountDown();
                                finish();
                                // Nothing in this class loads another ad after this, so each
                                // activity instance shows at most one interstitial.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The activity is closed even when the ad cannot be shown, so the
                                // back press that triggered it still leaves the screen.
                                finish();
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
     * Asks the billing service for the details of one in-app product, "stop.ads", rather than for
     * owned purchases; the answer goes to onSkuDetailsResponse, which arms the buy button. It
     * needs a connected billingClient, so it is only called from onBillingSetupFinished.
     */
    public void queryPurchases() {
        List skuList = new ArrayList();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType("inapp");
        SkuDetailsParams skuDetailsParams = builder.build();
        billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    /**
     * Two-step in-app review: requestReviewFlow fetches a ReviewInfo asynchronously, then
     * onReviewInfoReady launches the flow with it and onReviewFlowDone stores the outcome. The
     * dialogs' rate actions call this while reviewStatus is 0.
     */
    public void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReady(reviewManager, task));
    }
}
