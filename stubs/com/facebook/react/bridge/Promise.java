// Stand-in for React Native's Promise (react-android), whose real one settles a JavaScript promise
// through the bridge. Here the caller playing JavaScript reads how the native method settled it.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

/**
 * A readable class here; React Native's Promise is an interface with further reject overloads.
 */
public class Promise {
  private boolean mSettled;
  private @Nullable Object mValue;
  private @Nullable Throwable mError;

  public void resolve(@Nullable Object value) {
    settle(value, null);
  }

  public void reject(Throwable error) {
    settle(null, error);
  }

  private void settle(@Nullable Object value, @Nullable Throwable error) {
    if (mSettled) {
      return; // as in JavaScript, a promise settles once
    }
    mSettled = true;
    mValue = value;
    mError = error;
  }

  /** What the promise resolved with; null also when it was rejected. */
  public @Nullable Object getValue() {
    return mValue;
  }

  /** Why the promise was rejected; null when it resolved. */
  public @Nullable Throwable getError() {
    return mError;
  }
}
