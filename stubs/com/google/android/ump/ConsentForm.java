/*
 * Stand-in for Google's User Messaging Platform (the ad-consent service), which is not served here.
 */
package com.google.android.ump;

/**
 * A consent form; only its dismissal is reported.
 */
public interface ConsentForm {

    /**
     * Called when a consent form is dismissed, with the error or null.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
