/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

/**
 * The parameters of a consent update request.
 */
public class d_2 {

    private final x2.a_2 debugSettings;

    private d_2(x2.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class a_2 {

        private x2.a_2 debugSettings;

        public a_2 b(x2.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
