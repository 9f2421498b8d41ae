// Stand-in for the Google Mobile Ads SDK's initialization status: the value MobileAds.initialize
// hands to its listener. Nothing is read from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
