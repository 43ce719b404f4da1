/*
 * Stand-in for the ad-consent service (Google's consent SDK under shortened names), not served here.
 */
package x2;

/**
 * An error of the consent service: a code and a message.
 */
public class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
