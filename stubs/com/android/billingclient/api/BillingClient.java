// Stand-in for the Play Billing Library's BillingClient: the connection is set up with OK, every
// asked SKU is listed, and every purchase flow is answered unpaid (USER_CANCELED) to the
// PurchasesUpdatedListener. Only a test's own call of answerNextFlowForTest can make a flow report
// a purchase. consumeAsync answers OK. Every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private static int nextFlowResponseCode = BillingResponseCode.USER_CANCELED;

    /**
     * For tests only; no app code calls it. Sets the answer of the next purchase flow (the next
     * launchBillingFlow on any client): OK makes that flow report OK with one PURCHASED purchase
     * of its SKU; any other code, such as ITEM_ALREADY_OWNED, is reported with no purchases. After
     * that one flow, flows are answered USER_CANCELED again; passing USER_CANCELED clears a hook
     * that no flow has used.
     */
    public static void answerNextFlowForTest(int responseCode) {
        nextFlowResponseCode = responseCode;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skusList) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), skuDetailsList));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int responseCode = nextFlowResponseCode;
        nextFlowResponseCode = BillingResponseCode.USER_CANCELED;
        List<Purchase> purchases = null;
        if (responseCode == BillingResponseCode.OK) {
            purchases = new ArrayList<>();
            purchases.add(new Purchase(Purchase.PurchaseState.PURCHASED, "token." + params.skuDetails.sku));
        }
        List<Purchase> answer = purchases;
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(responseCode), answer));
        // The flow itself was launched; its outcome goes to the listener.
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
