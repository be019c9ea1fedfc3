package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * marks the library's public API.
 */
public @interface ApiMarker {
}
