package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): an ad request and its error codes. */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
