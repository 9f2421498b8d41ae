// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events of a full-screen
// ad (interstitial or app-open). The stand-in ads report shown, then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
