// Stand-in for the Play Billing Library's PurchasesUpdatedListener: hears the outcome of a purchase
// flow (with the stand-in, USER_CANCELED unless a test set BillingClient.answerNextFlowForTest).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
