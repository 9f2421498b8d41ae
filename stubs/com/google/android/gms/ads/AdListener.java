// Stand-in for the Google Mobile Ads SDK's AdListener: the banner event an AdView reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
