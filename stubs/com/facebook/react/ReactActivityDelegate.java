// Stand-in for React Native's ReactActivityDelegate (react-android): shows the root view of the
// activity's main component, which it has the app's ReactHost make.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import javax.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  /** Whether the root view is rendered by Fabric, the new architecture's renderer. */
  public boolean isFabricEnabled() {
    return false;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    ReactHost reactHost = ((ReactApplication) mActivity.getApplication()).getReactHost();
    mActivity.setContentView(reactHost.createRootView(mActivity, mMainComponentName));
  }
}
