/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

/**
 * Called when a consent form is dismissed, with the error or null.
 */
public interface b_2 {

    void a(e_2 formError);
}
