/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

import android.content.Context;

/**
 * Debug settings of a consent request: the geography to act as and the test devices. The stand-in
 * acts the same with or without them.
 */
public class a_2 {

    public static class a_3 {

        public a_3(Context context) {
        }

        public a_3 c(int debugGeography) {
            return this;
        }

        public a_3 a(String testDeviceId) {
            return this;
        }

        public a_2 b() {
            return new a_2();
        }
    }
}
