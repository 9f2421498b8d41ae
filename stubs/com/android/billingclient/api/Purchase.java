// Stand-in for the Play Billing Library's Purchase: a purchase's state and token. The stand-in
// BillingClient makes one only for a flow a test answered with answerNextFlowForTest(OK).
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final int purchaseState;
    private final String purchaseToken;

    Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
