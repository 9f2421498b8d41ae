// Stand-in for the Play Billing Library's BillingClientStateListener: hears the outcome of
// BillingClient.startConnection (with the stand-in, always OK).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
