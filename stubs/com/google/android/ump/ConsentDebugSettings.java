// Stand-in for the consent SDK's (User Messaging Platform's) debug settings, made by
// ConsentDebugSettings.Builder(context): setDebugGeography(int) takes the debug geography, build()
// builds. Nothing is read from them.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public @interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
