package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import j2.c_2;
import j2.d_2;
import j2.e_2;
import j2.f_2;

public class ConsentManager {

    private final c_2 consentInformation;

    private static ConsentManager instance;

    private ConsentManager(Context context) {
        consentInformation = f_2.a(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.b();
    }

    public boolean isConsentRequired() {
        return consentInformation.a()
                == c_2.c_3.REQUIRED;
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        j2.a_2 debugSettings =
                new j2.a_2.a_3(activity)
                        .b(1)
                        .a();
        d_2 requestForConsent =
                new d_2.a_2()
                        .b(debugSettings)
                        .a();
        consentInformation.c(activity, requestForConsent, () -> {
            requestConsentForm(activity, callback);
        }, formError -> notifyCallbackWithError(callback, formError));

    }

    private static void requestConsentForm(Activity activity, ConsentCallback callback) {
        f_2.b(activity, formError -> {
            notifyCallback(callback, formError);
        });
    }

    private static void notifyCallback(ConsentCallback callback, @Nullable e_2 formError) {
        callback.onConsentResult(formError);
    }
    private static void notifyCallbackWithError(ConsentCallback callback, @Nullable e_2 formError) {
        callback.onConsentResult(formError);
    }
    public interface ConsentCallback {
        void onConsentResult(@Nullable e_2 error);
    }
}
