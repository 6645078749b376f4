/*
 * Boots the app under Robolectric, first as the application the manifest names and then through
 * MainActivity's create, start and resume. It checks React Native's setup by reading the flags and
 * tags that SoLoader, the entry point and ReactHost record.
 */
package com.alvira

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.nozbe.watermelondb.jsi.WatermelonDBJSIPackage
import com.torvario.TorvaRioPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

  @Test
  fun appFromTheManifestStartsReactNative() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertTrue(SoLoader.isInitialized())
    // This can be true only if load() ran after SoLoader.init, because load() checks that first.
    assertTrue(DefaultNewArchitectureEntryPoint.fabricEnabled)
    val host = app.reactNativeHost as DefaultReactNativeHost
    // The order is checked as well: PackageList's TorvaRioPackage must come first and
    // WatermelonDBJSIPackage second.
    assertEquals(
        listOf(TorvaRioPackage::class.java, WatermelonDBJSIPackage::class.java), host.packages.map { it.javaClass })
    // The value is index rather than ReactNativeHost's default index.android, so the app must
    // override getJSMainModuleName.
    assertEquals("index", host.jsMainModuleName)
    assertFalse(host.useDeveloperSupport)
    assertTrue(host.isNewArchEnabled && host.isHermesEnabled)
    // The host must be made once and then reused, not rebuilt on each read.
    assertSame(app.reactHost, app.reactHost)
  }

  @Test
  fun mainActivityOpensMonsteraOnTheBootTheme() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val background = activity.window.decorView.background as ColorDrawable
    assertEquals(activity.getColor(R.color.bootsplash_background), background.color)
    // ReactHost.createRootView tags the root view with the main component name.
    assertEquals("Monstera", activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).tag)
    assertTrue(activity.reactActivityDelegate!!.isFabricEnabled)
  }
}
