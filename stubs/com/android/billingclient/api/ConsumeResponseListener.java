// Stand-in for the Play Billing Library's ConsumeResponseListener: hears the answer of
// BillingClient.consumeAsync (with the stand-in, OK and the consumed purchase token).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
