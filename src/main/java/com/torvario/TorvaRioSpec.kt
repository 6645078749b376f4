package com.torvario

import com.facebook.react.bridge.ReactApplicationContext

/**
 * Keeps the module's supertype in this package; the methods it overrides come from
 * NativeTorvaRioSpec.
 */
abstract class TorvaRioSpec(context: ReactApplicationContext) :
  NativeTorvaRioSpec(context) {
}
