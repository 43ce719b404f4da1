/*
 * Stand-in for Google's User Messaging Platform (the ad-consent service), which is not served here.
 */
package com.google.android.ump;

/**
 * The parameters of a consent update request. The stand-in acts the same for any.
 */
public class ConsentRequestParameters {

    public static class Builder {

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
