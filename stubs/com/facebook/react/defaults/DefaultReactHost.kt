// Stand-in for React Native's DefaultReactHost (react-android): makes the one ReactHost of an app
// from its ReactNativeHost's packages.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import java.util.WeakHashMap

object DefaultReactHost {
  /**
   * Keeps one host per context; React Native's keeps one.
   */
  private val reactHosts = WeakHashMap<Context, ReactHost>()

  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      synchronized(reactHosts) { reactHosts.getOrPut(context) { ReactHost(context, reactNativeHost.packages) } }
}
