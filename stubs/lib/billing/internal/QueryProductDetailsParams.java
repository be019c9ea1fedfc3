package billing.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the parameters of a product details query: the products asked for.
 */
public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** A new builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products = new ArrayList<>();

        /** Sets the products. */
        public Builder setProductList(List<Product> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        /** Builds the parameters. */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product asked for: its id and type. */
    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** A new builder. */
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            /** Sets the product id. */
            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type. */
            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /** Builds the product. */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
