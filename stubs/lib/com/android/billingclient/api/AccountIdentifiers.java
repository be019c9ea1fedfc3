package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's AccountIdentifiers: the ids set when the flow was launched.
 */
public class AccountIdentifiers {
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    public AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    /** The obfuscated account id. */
    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    /** The obfuscated profile id. */
    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
