// Stand-in for the Google Mobile Ads SDK's listener that hears the SDK's start complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
