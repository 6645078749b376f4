// Stand-in for React Native's ReactApplication (react-android): the Application that hands
// React Native its host.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
  val reactHost: ReactHost
}
