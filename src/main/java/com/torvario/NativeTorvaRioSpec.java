/*
 * Declares the JavaScript-facing contract of a React Native module registered as "TorvaRio",
 * leaving every method for a concrete subclass to implement. Each method except new_algorithm
 * takes an instance_ptr as a double, the type JavaScript numbers arrive as, and all results return
 * through a Promise.
 */
package com.torvario;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeTorvaRioSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, and JavaScript finds the module by it, so renaming it breaks
   * existing callers.
   */
  public static final String NAME = "TorvaRio";

  public NativeTorvaRioSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public abstract void set_weather_conditions(double instance_ptr, String weather_conditions_str, Promise promise);

  @ReactMethod
  public abstract void set_disable_action_spray(double instance_ptr, boolean disable_action_spray, Promise promise);

  @ReactMethod
  public abstract void set_weather_usage(double instance_ptr, boolean weather_usage, Promise promise);

  @ReactMethod
  public abstract void compute(double instance_ptr, String plants_str, String rooms_str, Promise promise);

  @ReactMethod
  public abstract void add_species(double instance_ptr, String species_str, Promise promise);

  @ReactMethod
  public abstract void set_disable_action_clean(double instance_ptr, boolean disable_action_clean, Promise promise);

  @ReactMethod
  public abstract void algorithm_exists(double instance_ptr, Promise promise);

  /**
   * This is the only method that takes no instance_ptr.
   */
  @ReactMethod
  public abstract void new_algorithm(Promise promise);

  @ReactMethod
  public abstract void set_disable_action_rotate(double instance_ptr, boolean disable_action_rotate, Promise promise);

  @ReactMethod
  public abstract void add_plant_guide(double instance_ptr, String plant_guide_str, Promise promise);

  /**
   * harmonize_limit_defined signals whether harmonize_limit holds a value, since a primitive
   * double cannot be null.
   */
  @ReactMethod
  public abstract void set_harmonize_limit(double instance_ptr, boolean harmonize_limit_defined, double harmonize_limit, Promise promise);
}
