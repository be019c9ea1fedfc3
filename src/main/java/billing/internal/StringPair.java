/*
 * Immutable pair of two strings, either of which may be null; each getter returns what the
 * constructor received.
 */
package billing.internal;

import androidx.annotation.Nullable;

/**
 * String tuple.
 */
public final class StringPair {
  @Nullable private final String first;
  @Nullable private final String second;

  public StringPair(@Nullable String first, @Nullable String second) {
    this.first = first;
    this.second = second;
  }

  @Nullable
  public String getFirst() {
    return first;
  }

  @Nullable
  public String getSecond() {
    return second;
  }
}
