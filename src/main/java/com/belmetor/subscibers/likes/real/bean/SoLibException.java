package com.belmetor.subscibers.likes.real.bean;

/**
 * Reported to Sentry when the app starts, telling whether the native library gave a sign or token.
 */
public class SoLibException extends Exception {
    /**
     * Only the message is kept; no cause is attached.
     */
    public SoLibException(String message) {
        super(message);
    }
}
