package billing.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the parameters of a product details query: the products asked for.
 */
public final class u {
    final List<b> products;

    private u(List<b> products) {
        this.products = products;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b> products = new ArrayList<>();

        /** Sets the products. */
        public Builder b(List<b> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        /** Builds the parameters. */
        public u a() {
            return new u(products);
        }
    }

    /** One product asked for: its id and type. */
    public static final class b {
        final String productId;
        final String productType;

        private b(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** A new builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            /** Sets the product id. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type. */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /** Builds the product. */
            public b a() {
                return new b(productId, productType);
            }
        }
    }
}
