package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the details of a product, known by its id.
 */
public final class p {
    private final String productId;

    public p(String productId) {
        this.productId = productId;
    }

    /** The product id. */
    public String d() {
        return productId;
    }
}
