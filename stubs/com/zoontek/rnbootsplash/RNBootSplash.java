// Stand-in for react-native-bootsplash's RNBootSplash: shows the boot screen by applying its theme
// to the activity before the activity's first frame.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class RNBootSplash {
  private RNBootSplash() {}

  public static void init(Activity activity, int themeResId) {
    activity.setTheme(themeResId);
  }
}
