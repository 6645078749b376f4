/*
 * Each getPackages call returns a new ArrayList holding a new TorvaRioPackage, so a caller may add
 * packages to it without changing what later calls return.
 */
package com.facebook.react;

import com.torvario.TorvaRioPackage;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's autolinked packages: the React Native libraries whose native side has a package to
 * register. A React Native build generates this list; the only such library here is TorvaRio.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new TorvaRioPackage()));
  }
}
