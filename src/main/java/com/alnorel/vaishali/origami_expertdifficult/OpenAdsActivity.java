/*
 * Application subclass that shows an app open ad when the whole process comes to the foreground.
 * Activity lifecycle callbacks track the most recently started activity, skipping updates while an
 * ad is on screen, and the process observer's onStart decides whether to show: the payment flag
 * must be true, "openAdsShow" must be 0, and the tracked activity must be Welcome_screen.
 * AppOpenAdManager holds one cached ad, its load time and loading/showing flags; a show attempt
 * without a fresh ad starts a load instead, and dismissal or failure clears the ad and loads the
 * next when consent allows.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAdsActivity extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    SharedPreferences adsPrefs;
    int adsShow;
    /**
     * Read from the "ads" preferences on each foreground, after each load and after each
     * dismissal; it must be 0 for ads to be shown or loaded here.
     */
    int openAdsShow;
    SharedPreferences paymentPrefs;
    boolean paymentChecked;

    private AppOpenAdManager appOpenAdManager;
    /**
     * Last started activity; left unchanged while an ad is showing, so activities started during
     * the ad are not recorded.
     */
    private Activity currentActivity;

/**
 * Interface definition for a callback to be invoked when an app open ad is complete.
 */
public interface OnShowAdCompleteListener {
    void onShowAdComplete();
}

    @Override
    public void onCreate() {
        super.onCreate();

        // Both registrations are needed: activity callbacks feed currentActivity, and the process
        // observer's onStart, which runs when the app as a whole enters the foreground, triggers
        // the show.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Application.onCreate runs before any activity starts, so the manager exists by the first
        // onActivityStarted call that reads isShowingAd.
        this.appOpenAdManager = new AppOpenAdManager();
    }

@Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

@Override
    public void onActivityDestroyed(@NonNull Activity activity) {}

@Override
    public void onActivityPaused(@NonNull Activity activity) {}

@Override
    public void onActivityResumed(@NonNull Activity activity) {}

@Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

@Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!this.appOpenAdManager.isShowingAd) {
            this.currentActivity = activity;
        }
    }

@Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

        // Preferences are re-read on every foreground so values written elsewhere take effect at
        // the next start.
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsShow = adsPrefs.getInt("adsShow", 0);
        openAdsShow = adsPrefs.getInt("openAdsShow", 0);
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", Boolean.parseBoolean("true"));
        // With the payment flag true (its default when unset) and openAdsShow 0, only a foreground
        // Welcome_screen gets an ad; any other screen gets neither a show nor a load from here.
        if (paymentChecked && openAdsShow == 0) {
            if (this.currentActivity instanceof Welcome_screen) {
                DefaultLifecycleObserver.super.onStart(owner);
                // This overload supplies a completion listener that does nothing.
                appOpenAdManager.showAdIfAvailable(currentActivity);
            }
        }
    }
    /**
     * Entry for callers that need to know when the ad flow ends: the listener runs at once if no
     * ad is ready, otherwise after dismissal or a failed show.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity, @NonNull OnShowAdCompleteListener listener) {
        appOpenAdManager.showAdIfAvailable(activity, listener);
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        /**
         * isLoadingAd stops overlapping loads; isShowingAd blocks a second show and freezes
         * currentActivity.
         */
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        private final ConsentManager consentManager;

        /**
         * Epoch milliseconds of the last successful load, 0 until one succeeds.
         */
        private long loadTime = 0;

        private final String adUnitId;

        public AppOpenAdManager() {
            this.adUnitId = getString(R.string.App_Open);
            this.consentManager = ConsentManager.getInstance(getApplicationContext());
        }

        /**
         * An ad counts only if it exists and was loaded under 4 hours ago: at 14,399,999 ms since
         * load it is usable, at 14,400,000 ms (4 × 3,600,000) it is not.
         */
        private boolean isAdAvailable() {
            // Check if ad exists and can be shown.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            // Set before the asynchronous request so a second call during it returns early; both
            // callbacks clear it.
            isLoadingAd = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    adUnitId,
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // The ad is only cached here; showing waits for the next
                            // showAdIfAvailable call.
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                            // Refreshes the counters so the next load or show decision sees
                            // current values.
                            adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
                            adsShow = adsPrefs.getInt("adsShow", 0);
                            openAdsShow = adsPrefs.getInt("openAdsShow", 0);
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            isLoadingAd = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }
        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            noOpCallback();
                        }
                    });
        }

        private static void noOpCallback() {
        }

        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // With no fresh ad the listener still fires at once, so callers are not left waiting;
            // a load then starts only if consent allows requests and openAdsShow is 0.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                if (consentManager.canRequestAds() && openAdsShow == 0) {
                    loadAd(activity);
                }
                return;
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            // Set before show so that dismissal and failure both drop the ad and reset
            // isShowingAd, letting a later foreground load and show again.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
                            adsShow = adsPrefs.getInt("adsShow", 0);
                            openAdsShow = adsPrefs.getInt("openAdsShow", 0);
                            // A shown ad is dropped after its single use.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            if (consentManager.canRequestAds() && openAdsShow == 0 ) loadAd(activity);
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            if (consentManager.canRequestAds() && openAdsShow == 0) loadAd(activity);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so repeat calls return early and onActivityStarted leaves
            // currentActivity unchanged while the ad is up.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

                /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // With loadTime still 0 the difference is the full current epoch time, far past any
            // limit; isAdAvailable also requires a non-null ad.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

    }
}
