/*
 * Stand-in for Google's User Messaging Platform (the ad-consent service), which is not served here.
 */
package com.google.android.ump;

/**
 * An error of the consent service: a code and a message.
 */
public class FormError {

    private final int code;
    private final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
