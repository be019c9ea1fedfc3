package billing.internal;

import androidx.annotation.NonNull;

/**
 * Parameters for consuming a purchase, identified by its purchase token.
 */
public final class ConsumeParams {
  private String purchaseToken;

  /**
   * Instances come only from Builder.build, which guarantees the token is non-null.
   */
  private ConsumeParams() {}

  /** Returns the purchase token of the purchase to consume. */
  @NonNull
  public String getPurchaseToken() {
    return purchaseToken;
  }

  /** Creates a {@link ConsumeParams.Builder} instance. */
  @NonNull
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builder for constructing {@link ConsumeParams} object.
   */
  public static final class Builder {

    private String purchaseToken;

    @NonNull
    public ConsumeParams build() {
      // Throws when the token was never set or was set to null; an empty string is accepted.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      ConsumeParams consumeParams = new ConsumeParams();
      // Copied at build time, so later builder changes don't affect built params.
      consumeParams.purchaseToken = purchaseToken;
      return consumeParams;
    }

    /** Specifies the purchase token to be consumed. */
    @NonNull
    public Builder setPurchaseToken(@NonNull String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    private Builder() {}
  }
}
