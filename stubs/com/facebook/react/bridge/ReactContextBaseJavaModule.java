// Stand-in for React Native's ReactContextBaseJavaModule (react-android): a native module that
// keeps the context it was made with.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  /**
   * Never read here; React Native exposes it via getReactApplicationContext.
   */
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }
}
