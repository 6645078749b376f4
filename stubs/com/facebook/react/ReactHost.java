// Stand-in for React Native's ReactHost (react-android). The real one runs the app's JavaScript in
// Hermes and renders it with Fabric, native code that no JVM here loads. This one holds the app's
// packages and does what JavaScript's calls need of it: it finds a native module by name through
// the packages and invokes its @ReactMethods, settling a Promise as the bridge would.
package com.facebook.react;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.model.ReactModuleInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

public class ReactHost {
  private final ReactApplicationContext mReactContext;
  private final List<ReactPackage> mPackages;
  private final Map<String, NativeModule> mModules = new HashMap<>();

  public ReactHost(Context context, List<ReactPackage> packages) {
    mReactContext = new ReactApplicationContext(context);
    mPackages = packages;
  }

  /** The root view that JavaScript renders moduleName into; with no JS engine it stays empty. */
  public View createRootView(Context context, String moduleName) {
    View rootView = new FrameLayout(context);
    rootView.setTag(moduleName);
    return rootView;
  }

  /** The module of this name from the first package that offers it, made once; null if none does. */
  public @Nullable NativeModule getNativeModule(String name) {
    NativeModule module = mModules.get(name);
    for (int i = 0; module == null && i < mPackages.size(); i++) {
      if (mPackages.get(i) instanceof TurboReactPackage) {
        TurboReactPackage turboPackage = (TurboReactPackage) mPackages.get(i);
        ReactModuleInfo info = turboPackage.getReactModuleInfoProvider().getReactModuleInfos().get(name);
        module = info == null ? null : turboPackage.getModule(info.name(), mReactContext);
      }
    }
    if (module != null) {
      mModules.put(name, module);
    }
    return module;
  }

  /**
   * JavaScript's {@code NativeModules[moduleName][methodName](...args)}: calls that @ReactMethod
   * with args (JS numbers arrive as doubles) and a Promise, which is rejected if the call throws.
   */
  public Promise invoke(String moduleName, String methodName, Object... args) {
    Promise promise = new Promise();
    try {
      NativeModule module = getNativeModule(moduleName);
      if (module == null) {
        throw new IllegalArgumentException("No native module " + moduleName);
      }
      Method method = findReactMethod(module, methodName);
      Class<?>[] types = method.getParameterTypes();
      if (types.length != args.length + 1) {
        throw new IllegalArgumentException(
            moduleName + "." + methodName + " takes " + (types.length - 1) + " arguments, not " + args.length);
      }
      Object[] values = new Object[types.length];
      for (int i = 0; i < args.length; i++) {
        // Only double parameters get a number converted here; React Native also turns JS numbers
        // into int and float arguments.
        values[i] = types[i] == double.class && args[i] instanceof Number ? ((Number) args[i]).doubleValue() : args[i];
      }
      values[args.length] = promise;
      // The method runs synchronously on the calling thread here, whereas React Native queues it
      // on its native-modules thread.
      method.invoke(module, values);
    } catch (InvocationTargetException e) {
      // This stub rejects the promise, while React Native rethrows the method's exception to its
      // exception handler.
      promise.reject(e.getCause());
    } catch (IllegalArgumentException | IllegalAccessException e) {
      promise.reject(e);
    }
    return promise;
  }

  private static Method findReactMethod(NativeModule module, String name) {
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
        return method;
      }
    }
    throw new IllegalArgumentException(module.getName() + " has no method " + name);
  }
}
