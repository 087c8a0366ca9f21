// Stand-in for Google User Messaging Platform (consent): debug settings (test geography, forced testing).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private final int debugGeography;
    private final boolean forceTesting;

    private ConsentDebugSettings(int debugGeography, boolean forceTesting) {
        this.debugGeography = debugGeography;
        this.forceTesting = forceTesting;
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        private int debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        private boolean forceTesting;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder setForceTesting(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, forceTesting);
        }
    }
}
