package com.belmetor.subscibers.likes.real.bean;

/**
 * A store purchase's JSON as sent to the backend, with its account identifiers.
 */
public class GoogleOrderData {
    public String orderId;
    public String packageName;
    public String productId;
    /**
     * A long, because a millisecond timestamp overflows int.
     */
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    public String developerPayload;
    public String obfuscatedExternalAccountId;
    public String obfuscatedExternalProfileId;
}
