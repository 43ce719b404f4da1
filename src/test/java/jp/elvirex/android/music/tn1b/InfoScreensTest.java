/*
 * Checks the four information screens. About shows the version and build, opens the licenses
 * screen and, unless its intent marks a premium upgrade, enables a privacy options button that
 * opens a consent form. Help loads a page bundled in the assets, and its WebViewClient decides
 * which links stay inside and which are handed to other apps. The welcome tutorial is driven by
 * synthetic flings until it finishes after its last page.
 */
package jp.elvirex.android.music.tn1b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * About, licenses, help and the welcome tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    /**
     * The boolean extra selects the premium path, which the tests show hides and disables the
     * privacy options button.
     */
    private static Activity about(boolean premium) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAbout.class);
        intent.putExtra("ActivityAbout is Premium Upgrade", premium);
        return Robolectric.buildActivity(ActivityAbout.class, intent).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndOpensLicenses() {
        Activity activity = about(false);
        // Version name and build number as the test build reports them.
        assertEquals("1.0", text(activity, R.id.about_version));
        assertEquals("1", text(activity, R.id.about_build));

        activity.findViewById(R.id.about_licenses_button).performClick();
        assertEquals(ActivityLicenses.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about_close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOffersPrivacyOptionsWhenTheConsentServiceRequiresThem() {
        Activity activity = about(false);
        View options = activity.findViewById(R.id.about_reset_eae_button);
        // With a non-premium intent the button is enabled and fully opaque, and tapping it shows a
        // dialog that the test then dismisses.
        assertTrue(options.isEnabled());
        assertEquals(1f, options.getAlpha(), 0f);

        options.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.dismiss();
    }

    @Test
    public void aboutForPremiumDoesNotAskForConsent() {
        Activity activity = about(true);
        View options = activity.findViewById(R.id.about_reset_eae_button);
        assertFalse(options.isEnabled());
        assertEquals(0f, options.getAlpha(), 0f);
    }

    @Test
    public void licensesNameTheLibrariesAndClose() {
        Activity activity = Robolectric.buildActivity(ActivityLicenses.class).setup().get();
        // The license text is read from the first child of the close button's parent, so this
        // check depends on that layout order.
        String page = ((TextView)((ViewGroup)activity.findViewById(R.id.licenses_close_button).getParent()).getChildAt(0))
                .getText().toString();
        assertTrue(page.contains("Apache License 2.0"));
        assertTrue(page.contains("Paper Onboarding: MIT License"));
        assertTrue(page.contains("libpd: BSD License"));
        activity.findViewById(R.id.licenses_close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpLoadsItsPageAndHandsLinksOn() {
        Activity activity = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        WebView web = (WebView)activity.findViewById(R.id.help_webview);
        // The first page loaded is the English index bundled in the assets.
        assertEquals("file:///android_asset/help/en/index.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Loads a blank page first, so the next check shows the client itself loading the help
        // address.
        web.loadUrl("about:blank");
        // A link to a bundled help page returns true and loads the url_help_english string
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/help/en/tuner.html"));
        assertEquals(activity.getString(R.string.url_help_english), shadowOf(web).getLastLoadedUrl());

        // Web and store links start an ACTION_VIEW intent and mail links an ACTION_SENDTO intent;
        // each is taken from the queue as it is checked.
        client.shouldOverrideUrlLoading(web, "https://example.org/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/", view.getDataString());
        client.shouldOverrideUrlLoading(web, "market://details?id=x");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "mailto:help@example.org");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // A scheme the client does not hand on is still consumed, returning true, but starts
        // nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://example.org/"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no app for a link, the help screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities makes starting an intent with no matching app throw; the client must
        // still return true and the screen must not finish.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.org"));
        assertFalse(activity.isFinishing());
    }

    /**
     * A left fling over the onboarding's root view.
     */
    private static void flingLeft(View root) {
        // All events share one down time and advance 10 ms apart, so the gesture is a quick move
        // from 90% to 10% of the width at half the height.
        long down = SystemClock.uptimeMillis();
        float y = root.getHeight() / 2f;
        float[] xs = {0.9f, 0.7f, 0.5f, 0.3f, 0.1f};
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, root.getWidth() * xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, root.getWidth() * xs[i], y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + xs.length * 10, MotionEvent.ACTION_UP, root.getWidth() * xs[xs.length - 1], y, 0));
        // Idles the main looper so the page change the fling posts has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose whole text
     * equals the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView)view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                if (shows(((ViewGroup)view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void welcomeTutorialTurnsNinePagesThenFinishes() {
        Activity activity = Robolectric.buildActivity(ActivityWelcomeTutorial.class).setup().get();
        View root = activity.findViewById(R.id.onboardingRootView);
        assertTrue(shows(root, "Welcome to TN1B"));

        // Eight flings move from page 1 to page 9 without finishing; page 9 shows Help, and one
        // more fling ends the tutorial.
        for (int page = 2; page <= 9; page++) {
            flingLeft(root);
            assertFalse(activity.isFinishing());
        }
        assertTrue(shows(root, "Help"));
        flingLeft(root);
        assertTrue(activity.isFinishing());
    }
}
