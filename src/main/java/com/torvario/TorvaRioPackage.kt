/*
 * Registers TorvaRioModule with React Native. The info provider advertises a single TurboModule
 * keyed by NAME, and getModule builds a new TorvaRioModule when the runtime asks for that name.
 */
package com.torvario

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

import java.util.HashMap

class TorvaRioPackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
      if (name == TorvaRioModule.NAME) {
        TorvaRioModule(reactContext)
      } else {
        // Any other name yields null, so this package supplies only the TorvaRio module.
        null
      }

  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
    // isTurboModule is true, so the entry is served through the TurboModule system.
    moduleInfos[TorvaRioModule.NAME] = ReactModuleInfo(
        TorvaRioModule.NAME, // name
        TorvaRioModule.NAME, // className
        false, // canOverrideExistingModule
        false, // needsEagerInit
        true, // hasConstants
        false, // isCxxModule
        true, // isTurboModule
    )
    moduleInfos
  }
}
