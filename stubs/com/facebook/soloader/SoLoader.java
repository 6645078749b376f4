// Stand-in for SoLoader (com.facebook.soloader), which unpacks and loads an Android app's native
// libraries. React Native's libraries cannot load on a JVM, so init only records that it ran.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static volatile boolean sInitialized;

  public static void init(Context context, Object externalSoMapping) {
    sInitialized = true;
  }

  public static boolean isInitialized() {
    return sInitialized;
  }
}
