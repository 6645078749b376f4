// Stand-in for React Native's DefaultNewArchitectureEntryPoint (react-android). The real load()
// loads the new architecture's native libraries through SoLoader and turns Fabric on; here there
// are no libraries to load, but the order stays: SoLoader must be set up first.
package com.facebook.react.defaults

import com.facebook.soloader.SoLoader

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  var fabricEnabled: Boolean = false
    private set

  /**
   * Takes none of React Native's Fabric and bridgeless flags.
   */
  @JvmStatic
  fun load() {
    check(SoLoader.isInitialized()) { "SoLoader.init must run before DefaultNewArchitectureEntryPoint.load()" }
    fabricEnabled = true
  }
}
