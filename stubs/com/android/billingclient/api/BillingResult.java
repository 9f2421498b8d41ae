// Stand-in for the Play Billing Library's BillingResult: a response code (BillingClient
// .BillingResponseCode) and a debug message, which the stand-in leaves empty.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }
}
