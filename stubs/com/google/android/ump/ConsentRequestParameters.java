// Stand-in for the consent SDK's (User Messaging Platform's) request parameters, made by
// ConsentRequestParameters.Builder: setConsentDebugSettings(...) takes the debug settings, build()
// builds. Nothing is read from them.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
