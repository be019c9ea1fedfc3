package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the error of a failed load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
