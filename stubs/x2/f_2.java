/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), which is not
 * served here: no consent form exists, and the privacy options form is a plain dialog.
 */
package x2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The consent platform: the consent information and its two forms.
 */
public final class f_2 {

    private static c_2 consentInformation;

    private f_2() {
    }

    public static synchronized c_2 a(Context context) {
        if (consentInformation == null) {
            consentInformation = new c_2();
        }
        return consentInformation;
    }

    /**
     * Loads and shows the consent form when one is required; this service has none, so the form
     * is dismissed at once with no error.
     */
    public static void b(Activity activity, b_2 listener) {
        listener.a(null);
    }

    /**
     * Shows the privacy options form; closing it calls back with no error.
     */
    public static void c(Activity activity, final b_2 listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.a(null))
                .show();
    }
}
