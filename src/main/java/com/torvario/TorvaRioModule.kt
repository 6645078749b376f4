/*
 * Exposes a native algorithm library to JavaScript as promise-returning methods. new_algorithm
 * asks the library for a new instance and resolves with its handle as a Double, because JS numbers
 * are doubles. Every other method takes that handle back, converts it to Long and passes it to the
 * matching external function. The setters resolve with null once the native call returns, while
 * compute resolves with the library's string result.
 */
package com.torvario

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

class TorvaRioModule(context: ReactApplicationContext) : TorvaRioSpec(context) {

  // Loads the native 'monstera_algorithm' library when the module is created.
    init {
        // Every external function below binds to this library, so it must be loaded before any of
        // them runs; calling one without it throws UnsatisfiedLinkError.
        System.loadLibrary("monstera_algorithm")
    }

    override fun getName(): String {
        return NAME
    }

    override  @ReactMethod
    fun new_algorithm(promise: Promise) {
      // The Long handle survives the round trip through Double only while its magnitude fits in 53
      // bits; for example, 2^53 + 1 becomes 2^53 as a Double and comes back through toLong as
      // 2^53.
      promise.resolve(nativeNewAlgorithm().toDouble());
    }

    override  @ReactMethod
    fun algorithm_exists(instance_ptr: Double, promise: Promise) {
      // Resolves with the boolean the library reports for this handle, so JS can check a handle
      // before passing it to the other methods.
      promise.resolve(nativeAlgorithmExists(instance_ptr.toLong()));
    }

    override  @ReactMethod
    fun add_species(instance_ptr: Double, species_str: String, promise: Promise) {
      nativeAddSpecies(instance_ptr.toLong(), species_str);
      // The promise resolves only after the native call has returned, so a caller that awaits it
      // sees the species added before making its next call.
      promise.resolve(null);
    }

    override  @ReactMethod
    fun add_plant_guide(instance_ptr: Double, plant_guide_str: String, promise: Promise) {
      nativeAddPlantGuide(instance_ptr.toLong(), plant_guide_str);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_disable_action_clean(instance_ptr: Double, disable_action_clean: Boolean, promise: Promise) {
      nativeSetDisableActionClean(instance_ptr.toLong(), disable_action_clean);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_disable_action_spray(instance_ptr: Double, disable_action_spray: Boolean, promise: Promise) {
      nativeSetDisableActionSpray(instance_ptr.toLong(), disable_action_spray);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_disable_action_rotate(instance_ptr: Double, disable_action_rotate: Boolean, promise: Promise) {
      nativeSetDisableActionRotate(instance_ptr.toLong(), disable_action_rotate);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_harmonize_limit(instance_ptr: Double, harmonize_limit_defined: Boolean, harmonize_limit: Double, promise: Promise) {
      // The limit arrives as a flag plus a number, and both are passed through unchanged, so a
      // number reaches the library even when the flag is false.
      nativeSetHarmonizeLimit(instance_ptr.toLong(), harmonize_limit_defined, harmonize_limit);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_weather_usage(instance_ptr: Double, weather_usage: Boolean, promise: Promise) {
      nativeSetWeatherUsage(instance_ptr.toLong(), weather_usage);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun set_weather_conditions(instance_ptr: Double, weather_conditions_str: String, promise: Promise) {
      nativeSetWeatherConditions(instance_ptr.toLong(), weather_conditions_str);
      promise.resolve(null);
    }

    override  @ReactMethod
    fun compute(instance_ptr: Double, plants_str: String, rooms_str: String, promise: Promise) {
      // Unlike the setters, this resolves with the string the library returns, so JS receives the
      // computed result directly.
      promise.resolve(nativeCompute(instance_ptr.toLong(), plants_str, rooms_str));
    }

    private external fun nativeNewAlgorithm(): Long

    private external fun nativeAlgorithmExists(instance_ptr: Long): Boolean

    private external fun nativeAddSpecies(instance_ptr: Long, species_str: String)

    private external fun nativeAddPlantGuide(instance_ptr: Long, plant_guide_str: String)

    private external fun nativeSetDisableActionClean(instance_ptr: Long, disable_action_clean: Boolean)

    private external fun nativeSetDisableActionSpray(instance_ptr: Long, disable_action_spray: Boolean)

    private external fun nativeSetDisableActionRotate(instance_ptr: Long, disable_action_rotate: Boolean)

    private external fun nativeSetHarmonizeLimit(instance_ptr: Long, harmonize_limit_defined: Boolean, harmonize_limit: Double)

    private external fun nativeSetWeatherUsage(instance_ptr: Long, weather_usage: Boolean)

    private external fun nativeSetWeatherConditions(instance_ptr: Long, weather_conditions_str: String)

    private external fun nativeCompute(instance_ptr: Long, plants_str: String, rooms_str: String): String

    companion object {
        /**
         * Must match the name JS requests and the key TorvaRioPackage looks up.
         */
        const val NAME = "TorvaRio"
    }
}
