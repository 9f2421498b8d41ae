/*
 * Wraps the User Messaging Platform consent flow behind one shared instance. requestConsent first
 * refreshes consent information, then loads and shows the consent form only when the platform
 * reports that one is needed. The success path and the failure path each end in a single
 * ConsentCallback call that carries a FormError or null. canRequestAds and isConsentRequired both
 * read the same ConsentInformation, so they reflect whatever the latest update stored.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    private final ConsentInformation consentInformation;

    /**
     * Created on the first getInstance call and reused afterwards; the context passed to later
     * calls is ignored.
     */
    private static ConsentManager instance;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isConsentRequired() {
        return consentInformation.getConsentStatus()
                == ConsentInformation.ConsentStatus.REQUIRED;
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {
        // Requests are built with the debug geography set to the EEA.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .build();
        ConsentRequestParameters requestForConsent =
                new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings)
                        .build();
        // After a successful update the form step runs next; on failure the form is skipped and
        // the error goes straight to the callback.
        consentInformation.requestConsentInfoUpdate(activity, requestForConsent, () -> {
            requestConsentForm(activity, callback);
        }, formError -> notifyCallbackWithError(callback, formError));

    }

    private static void requestConsentForm(Activity activity, ConsentCallback callback) {
        // The listener receives null when no form was needed or when the form closed without
        // error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            notifyCallback(callback, formError);
        });
    }

    private static void notifyCallback(ConsentCallback callback, @Nullable FormError formError) {
        callback.onConsentResult(formError);
    }
    private static void notifyCallbackWithError(ConsentCallback callback, @Nullable FormError formError) {
        callback.onConsentResult(formError);
    }
    /**
     * Implemented by callers to learn when the consent flow has finished; error is null on
     * success.
     */
    public interface ConsentCallback {
        void onConsentResult(@Nullable FormError error);
    }
}
