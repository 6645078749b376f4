// Stand-in for React Native's ReactActivity (react-android): an Activity that hands its start to
// the delegate that createReactActivityDelegate() returns.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import javax.annotation.Nullable;

public abstract class ReactActivity extends Activity {
  private @Nullable ReactActivityDelegate mDelegate;

  /** The name of the main component registered from JavaScript. */
  protected abstract String getMainComponentName();

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  /**
   * Null until onCreate here; React Native makes the delegate in ReactActivity's constructor.
   */
  public @Nullable ReactActivityDelegate getReactActivityDelegate() {
    return mDelegate;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate = createReactActivityDelegate();
    mDelegate.onCreate(savedInstanceState);
  }
}
