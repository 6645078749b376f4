package com.torvario;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * Subclasses implement each method and must settle its Promise, or the JavaScript call never
 * completes.
 */
public abstract class NativeTorvaRioSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "TorvaRio";

  public NativeTorvaRioSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    // JavaScript finds this module by this exact name, so renaming NAME breaks every existing
    // caller.
    return NAME;
  }

  /**
   * Ids come in as double because React Native hands JavaScript numbers over as doubles; convert
   * them before using them as integers.
   */
  @ReactMethod
  public abstract void set_weather_conditions(double gardenid, String yearlyWeather, Promise promise);

  @ReactMethod
  public abstract void set_disable_action_spray(double gardenId, boolean newDisableSpray, Promise promise);

  @ReactMethod
  public abstract void set_weather_usage(double gardenId, boolean useWeather, Promise promise);

  @ReactMethod
  public abstract void compute(double gardenId, String day, String latitude, Promise promise);

  @ReactMethod
  public abstract void add_species(double species, String plantId, Promise promise);

  @ReactMethod
  public abstract void set_disable_action_clean(double gardenId, boolean disabled, Promise promise);

  @ReactMethod
  public abstract void algorithm_exists(double gardenId, Promise promise);

  @ReactMethod
  public abstract void new_algorithm(Promise promise);

  @ReactMethod
  public abstract void set_disable_action_rotate(double gardenId, boolean disabled, Promise promise);

  @ReactMethod
  public abstract void add_plant_guide(double plantDefId, String plantGuide, Promise promise);

  @ReactMethod
  public abstract void set_harmonize_limit(double gardenId, boolean use, double limit, Promise promise);
}
