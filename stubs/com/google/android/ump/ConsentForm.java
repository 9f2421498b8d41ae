// Stand-in for the consent SDK's (User Messaging Platform's) consent form: only the listener that
// hears the form dismissed (with a null error when there was none to show).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
