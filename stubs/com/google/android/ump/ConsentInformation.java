/*
 * Stand-in for Google's User Messaging Platform (the ad-consent service), which is not served here:
 * every update request succeeds, and privacy options are then required.
 */
package com.google.android.ump;

import android.app.Activity;

/**
 * The consent information kept by the service.
 */
public class ConsentInformation {

    /**
     * Whether the app must offer a way to change the consent.
     */
    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    /**
     * Called when an update request succeeds.
     */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /**
     * Called when an update request fails, with its error.
     */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError requestError);
    }

    private PrivacyOptionsRequirementStatus privacyOptionsStatus = PrivacyOptionsRequirementStatus.UNKNOWN;

    /**
     * Requests an update of the consent information.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        privacyOptionsStatus = PrivacyOptionsRequirementStatus.REQUIRED;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }

    public void reset() {
        privacyOptionsStatus = PrivacyOptionsRequirementStatus.UNKNOWN;
    }
}
