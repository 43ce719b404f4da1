/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here:
 * every update request succeeds, and privacy options are then required.
 */
package x2;

import android.app.Activity;

/**
 * The consent information kept by the service.
 */
public class c_2 {

    /**
     * Whether the app must offer a way to change the consent.
     */
    public enum c_3 {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    /**
     * Called when an update request succeeds.
     */
    public interface b_3 {
        void a();
    }

    /**
     * Called when an update request fails, with its error.
     */
    public interface a_3 {
        void a(e_2 requestError);
    }

    private c_3 privacyOptionsStatus = c_3.UNKNOWN;

    /**
     * Requests an update of the consent information.
     */
    public void a(Activity activity, d_2 parameters, b_3 onSuccess, a_3 onFailure) {
        privacyOptionsStatus = c_3.REQUIRED;
        onSuccess.a();
    }

    public c_3 b() {
        return privacyOptionsStatus;
    }

    public void reset() {
        privacyOptionsStatus = c_3.UNKNOWN;
    }
}
