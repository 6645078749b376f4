// Stand-in for React Native's ReactModuleInfoProvider (react-android): the modules that a
// package offers, by name.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
  Map<String, ReactModuleInfo> getReactModuleInfos();
}
