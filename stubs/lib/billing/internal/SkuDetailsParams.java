package billing.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the parameters of a sku details query: the skus and their type.
 */
public final class SkuDetailsParams {
    final List<String> skus;
    final String skuType;

    private SkuDetailsParams(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    /** A new builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String skuType;

        /** Sets the skus. */
        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** Sets the sku type. */
        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /** Builds the parameters. */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus, skuType);
        }
    }
}
