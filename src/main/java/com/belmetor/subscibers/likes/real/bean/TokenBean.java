/*
 * Holds an access token reply, read only through getters: its type, lifetime and token text.
 */
package com.belmetor.subscibers.likes.real.bean;

/**
 * An access token issued by the authorizations endpoint.
 */
public class TokenBean {
    private String token_type;
    /**
     * Boxed, so a missing expires_in stays null.
     */
    private Long expires_in;
    private String access_token;

    public String getToken_type() {
        return token_type;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }
}
