package billing.internal;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the parameters of a purchase flow: the product and the account identifiers.
 */
public final class i {
    final String productId;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private i(String productId, String obfuscatedAccountId, String obfuscatedProfileId) {
        this.productId = productId;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        /** Sets the product by its sku details. */
        public Builder f(SkuDetails skuDetails) {
            this.productId = skuDetails.n();
            return this;
        }

        /** Sets the products by their details; the first one is bought. */
        public Builder e(List<b> productDetailsParams) {
            this.productId = productDetailsParams.isEmpty() ? null : productDetailsParams.get(0).productDetails.d();
            return this;
        }

        /** Sets the obfuscated account id. */
        public Builder c(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /** Sets the obfuscated profile id. */
        public Builder d(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /** Builds the parameters. */
        public i a() {
            return new i(productId, obfuscatedAccountId, obfuscatedProfileId);
        }
    }

    /** One product of a purchase flow. */
    public static final class b {
        final p productDetails;

        private b(p productDetails) {
            this.productDetails = productDetails;
        }

        /** A new builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private p productDetails;

            /** Sets the product details. */
            public Builder c(p productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** Builds the product. */
            public b a() {
                return new b(productDetails);
            }
        }
    }
}
