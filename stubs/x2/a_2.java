/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug settings of a consent request: the geography to act as and the test devices.
 */
public class a_2 {

    private final int debugGeography;
    private final List<String> testDeviceIds;

    private a_2(int debugGeography, List<String> testDeviceIds) {
        this.debugGeography = debugGeography;
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_3 {

        private int debugGeography = 0;
        private final List<String> testDeviceIds = new ArrayList<String>();

        public a_3(Context context) {
        }

        public a_3 c(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public a_3 a(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            return this;
        }

        public a_2 b() {
            return new a_2(debugGeography, testDeviceIds);
        }
    }
}
