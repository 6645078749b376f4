// Stand-in for React Native's ReactApplicationContext (react-android): the context that native
// modules are made with; the real one also holds the running JavaScript instance.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Extends ContextWrapper, skipping React Native's ReactContext.
 */
public class ReactApplicationContext extends ContextWrapper {
  public ReactApplicationContext(Context context) {
    super(context);
  }
}
