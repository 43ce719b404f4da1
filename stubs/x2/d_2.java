/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

/**
 * The parameters of a consent update request. The stand-in acts the same for any.
 */
public class d_2 {

    public static class a_2 {

        public a_2 b(x2.a_2 debugSettings) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
