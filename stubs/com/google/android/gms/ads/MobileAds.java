// Stand-in for the Google Mobile Ads SDK's MobileAds start calls, under the names Welcome_screen and
// the paper-art screens call: a(Context) starts the SDK (nothing to start here); b(Context, listener)
// reports the start as complete, posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import X0.b_2;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationComplete(b_2 initializationStatus);
    }

    private MobileAds() {
    }

    public static void a(Context context) {
    }

    public static void b(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new b_2()));
    }
}
