// Stand-in for the Play Billing Library's SkuDetailsResponseListener: hears the answer of
// BillingClient.querySkuDetailsAsync (with the stand-in, OK and one SkuDetails per asked SKU).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
