package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the details of a product, known by its id.
 */
public final class ProductDetails {
    private final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }

    /** The product id. */
    public String getProductId() {
        return productId;
    }
}
