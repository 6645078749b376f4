// Stand-in for React Native's ReactPackage (react-android): a library's set of native modules and
// views. ReactHost asks the TurboReactPackages among them for modules by name.
package com.facebook.react;

/**
 * Empty here; React Native's declares createNativeModules and createViewManagers.
 */
public interface ReactPackage {}
