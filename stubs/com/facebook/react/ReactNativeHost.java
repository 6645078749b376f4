// Stand-in for React Native's ReactNativeHost (react-android): the app's settings for React Native,
// above all its packages.
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
  /** The real host reads the app's resources and assets through application; no stand-in needs them. */
  protected ReactNativeHost(Application application) {}

  public abstract List<ReactPackage> getPackages();

  public abstract boolean getUseDeveloperSupport();

  /** The JS file that the bundle is built from. */
  public String getJSMainModuleName() {
    return "index.android";
  }
}
