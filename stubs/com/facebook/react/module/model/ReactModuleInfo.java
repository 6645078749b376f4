// Stand-in for React Native's ReactModuleInfo (react-android): what a package says of one of its
// modules before making it. The host here needs only the name; the flags tune the real runtime.
package com.facebook.react.module.model;

public class ReactModuleInfo {
  private final String mName;

  public ReactModuleInfo(
      String name,
      String className,
      boolean canOverrideExistingModule,
      boolean needsEagerInit,
      boolean hasConstants,
      boolean isCxxModule,
      boolean isTurboModule) {
    mName = name;
  }

  public String name() {
    return mName;
  }
}
