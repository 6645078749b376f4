/*
 * Prints the startup state that AppTest asserts on, then can replay scripted TorvaRio calls
 * through ReactHost.invoke, the same path the tests use, printing each result or rejection. play
 * keeps one piece of state between calls, the handle from the latest successful new_algorithm, so
 * a script must create a planner before any "$ptr" argument carries a value.
 */
package com.alvira

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.facebook.react.ReactHost
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.soloader.SoLoader
import com.torvario.TorvaRioModule
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as Android would, under Robolectric: MainApplication from the manifest, then
 * MainActivity, and prints what they started with. With -Dcalls=FILE it then plays JavaScript:
 * FILE holds a JSON array of calls on the TorvaRio module, each `[method, args...]`, where "$ptr"
 * stands for what the latest new_algorithm resolved and an object or array goes as its JSON text.
 * Run it with `mvn -q test -Dtest=Launch [-Dcalls=FILE]`; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

  @Test
  fun launch() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    println("main component: ${rootView.tag}")
    println("packages: ${app.reactNativeHost.packages.map { it.javaClass.name }}")
    println("SoLoader initialized: ${SoLoader.isInitialized()}")
    println("new architecture loaded: ${DefaultNewArchitectureEntryPoint.fabricEnabled}")
    println("Fabric on: ${activity.reactActivityDelegate!!.isFabricEnabled}")
    val background = (activity.window.decorView.background as ColorDrawable).color
    // %08X prints the ARGB color as eight hex digits with alpha first, so opaque white prints as
    // #FFFFFFFF.
    println("window background: #%08X".format(background))
    // Without -Dcalls nothing is played; a missing file, or text that is not a JSON array, throws
    // and fails the run.
    System.getProperty("calls")?.let { play(app.reactHost, JSONArray(File(it).readText())) }
  }

  private fun play(reactHost: ReactHost, calls: JSONArray) {
    // This stays null until a new_algorithm resolves, so a "$ptr" that comes earlier passes null.
    var ptr: Any? = null
    for (i in 0 until calls.length()) {
      val call = calls.getJSONArray(i)
      val method = call.getString(0)
      // Element 0 is the method name, so the arguments start at 1.
      val args = (1 until call.length()).map { j ->
        when (val arg = call.get(j)) {
          "\$ptr" -> ptr
          // JSON null arrives as the JSONObject.NULL sentinel and is passed on as a real null.
          JSONObject.NULL -> null
          is JSONObject, is JSONArray -> arg.toString()
          else -> arg
        }
      }
      val promise = reactHost.invoke(TorvaRioModule.NAME, method, *args.toTypedArray())
      val value = promise.value
      // If new_algorithm is rejected, the previous handle is kept.
      if (method == "new_algorithm" && promise.error == null) {
        ptr = value
      }
      // A JS number that is whole prints without a fraction, as JavaScript prints it.
      val shown = if (value is Double && value == Math.rint(value)) value.toLong() else value
      // A rejection prints its message, and a resolved null prints as null.
      println("$method: " + (promise.error?.let { "rejected: ${it.message}" } ?: shown))
    }
  }
}
