// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error an ad load reports. The stand-in
// loads always succeed, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    LoadAdError(String message) {
        super(message);
    }
}
