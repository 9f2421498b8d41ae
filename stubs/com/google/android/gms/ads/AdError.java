// Stand-in for the Google Mobile Ads SDK's AdError: the error a full-screen ad reports when it
// cannot show. The stand-in ads always show, so none is ever made.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
