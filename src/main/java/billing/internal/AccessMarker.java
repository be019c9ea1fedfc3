package billing.internal;

/**
 * Empty marker class.
 */
public final class AccessMarker {
}
