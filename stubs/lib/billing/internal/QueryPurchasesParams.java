package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the parameters of a purchases query: the product type.
 */
public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    /** A new builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        /** Sets the product type. */
        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /** Builds the parameters. */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
