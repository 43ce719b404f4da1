/*
 * Stand-in for Google's User Messaging Platform (the ad-consent service), which is not served here.
 */
package com.google.android.ump;

import android.content.Context;

/**
 * Debug settings of a consent request: the geography to act as and the test devices. The stand-in
 * acts the same with or without them.
 */
public class ConsentDebugSettings {

    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String testDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
