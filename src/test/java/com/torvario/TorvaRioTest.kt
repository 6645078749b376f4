/*
 * Drives the TorvaRio module through ReactHost.invoke, the path a JavaScript call takes, so
 * argument conversion and rejection are tested along with the planning itself. Each test makes its
 * own planner handle with new_algorithm, configures it with JSON strings, and reads compute's JSON
 * task list flattened to "plant action date" lines. Every expected date is the action's last date
 * plus its interval, adjusted by whichever option the test turns on.
 */
package com.torvario

import com.alvira.MainApplication
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each call goes as JavaScript's would: through the app's ReactHost to the module named TorvaRio. */
@RunWith(RobolectricTestRunner::class)
class TorvaRioTest {

  /** `await TorvaRio[method](...args)`: the resolved value, or the rejection thrown. */
  private fun call(method: String, vararg args: Any?): Any? {
    // The rejection itself is thrown, which is the module's own exception because ReactHost
    // rejects with the cause, so tests can catch IllegalArgumentException directly.
    val promise = (RuntimeEnvironment.getApplication() as MainApplication).reactHost.invoke(TorvaRioModule.NAME, method, *args)
    promise.error?.let { throw it }
    return promise.value
  }

  /** A planner told the monstera species and guide of algorithm.md. */
  private fun monstera(): Double {
    // Handles come back as Double, JavaScript's number type, and are passed back in the same form.
    val planner = call("new_algorithm") as Double
    call("add_species", planner, """{"id": "monstera", "water": 7, "humidity": 60}""")
    call("add_plant_guide", planner, """{"species": "monstera", "spray": 3, "clean": 30, "rotate": 14}""")
    return planner
  }

  /** compute's tasks, each as "plant action date". */
  private fun tasks(planner: Double, plants: String = P1, rooms: String = ROOMS): List<String> {
    // compute resolves a JSON string, not a parsed array.
    val tasks = JSONArray(call("compute", planner, plants, rooms) as String)
    return (0 until tasks.length()).map { i ->
      tasks.getJSONObject(i).let { "${it.get("plant")} ${it.get("action")} ${it.get("date")}" }
    }
  }

  /**
   * last is spliced in as raw JSON, so callers pass object text such as {} or {"water":
   * "2026-07-01"}.
   */
  private fun plant(id: String, species: String, last: String, room: String = "living") =
      """{"id": "$id", "species": "$species", "room": "$room", "last": $last}"""

  @Test
  fun newAlgorithmGivesAHandleThatExists() {
    val planner = call("new_algorithm") as Double
    assertNotEquals(0.0, planner, 0.0)
    assertEquals(true, call("algorithm_exists", planner))
    assertEquals(false, call("algorithm_exists", 0.0))
    assertEquals(false, call("algorithm_exists", planner + 1))
  }

  @Test
  fun speciesAndGuidesPlanTheirActionsAndTheSameKeyReplaces() {
    val planner = call("new_algorithm") as Double
    call("add_species", planner, """{"id": "monstera", "water": 7, "humidity": 60}""")
    // With a species but no guide, only watering is planned: 2026-12-01 plus 7 days.
    assertEquals(listOf("p1 water 2026-12-08"), tasks(planner))
    call("add_plant_guide", planner, """{"species": "monstera", "spray": 3, "clean": 30, "rotate": 14}""")
    // Adding monstera again replaces it, so water 3 gives 2026-12-04.
    call("add_species", planner, """{"id": "monstera", "water": 3, "humidity": 60}""")
    // The new guide replaces the old one entirely, so spray and clean drop out and rotate becomes
    // 2026-12-02 plus 10.
    call("add_plant_guide", planner, """{"species": "monstera", "rotate": 10}""")
    assertEquals(listOf("p1 water 2026-12-04", "p1 rotate 2026-12-12"), tasks(planner))
  }

  @Test
  fun disabledActionsAreLeftOut() {
    val planner = monstera()
    for (action in listOf("clean", "spray", "rotate")) call("set_disable_action_$action", planner, true)
    assertEquals(listOf("p1 water 2026-12-08"), tasks(planner))
    call("set_disable_action_spray", planner, false)
    // Re-enabling spray brings back 2026-12-10 plus 3.
    assertEquals(listOf("p1 water 2026-12-08", "p1 spray 2026-12-13"), tasks(planner))
  }

  @Test
  fun harmonizeLimitPullsDatesTogetherOnlyWhenDefinedAboveZero() {
    val planner = monstera()
    // Traced from EXAMPLE's dates 12-08, 12-13, 12-16 and 12-20: spray is exactly 5 days after
    // 12-08 and joins it, so the limit is inclusive. Rotate, 8 days after 12-08, starts a new
    // group, and clean, 4 days after rotate, joins it at 12-16.
    call("set_harmonize_limit", planner, true, 5)
    assertEquals(
        listOf("p1 water 2026-12-08", "p1 spray 2026-12-08", "p1 clean 2026-12-16", "p1 rotate 2026-12-16"),
        tasks(planner))
    // When harmonizing is off, the limit value has no effect.
    call("set_harmonize_limit", planner, false, 5)
    assertEquals(EXAMPLE, tasks(planner))
    // Turning it on with 0 changes nothing either, since only a limit above zero groups dates.
    call("set_harmonize_limit", planner, true, 0)
    assertEquals(EXAMPLE, tasks(planner))
  }

  @Test
  fun weatherScalesWateringByTheMonthOfTheLastWatering() {
    val planner = monstera()
    val july = "[${plant("p1", "monstera", """{"water": "2026-07-01"}""")}]"
    call("set_weather_usage", planner, true)
    call("set_weather_conditions", planner, WEATHER)
    // July, at 24 in WEATHER, gives 07-07 instead of 07-08; December, at 4, keeps 12-08.
    assertEquals("p1 water 2026-07-07", tasks(planner, july)[0])
    assertEquals("p1 water 2026-12-08", tasks(planner)[0])
    call("set_weather_usage", planner, false)
    assertEquals("p1 water 2026-07-08", tasks(planner, july)[0])
  }

  @Test
  fun computeListsEachPlantsTasksInOrder() {
    assertEquals(EXAMPLE, tasks(monstera()))
  }

  @Test
  fun sprayOnlyWhereTheKnownRoomIsDrierThanTheSpeciesWants() {
    val planner = monstera()
    call("add_species", planner, """{"id": "cactus", "water": 20}""")
    // With no humidity in its species, cactus gets no spray even though the living room is dry.
    call("add_plant_guide", planner, """{"species": "cactus", "spray": 5}""")
    val plants = listOf(
        plant("dry", "monstera", "{}"), plant("even", "monstera", "{}", room = "bath"),
        plant("nowhere", "monstera", "{}", room = "attic"), plant("cactus", "cactus", "{}"))
    // The bath matches monstera's 60 exactly, so "even" shows that a room must be strictly drier.
    // The attic is not among the rooms, so "nowhere" gets no spray.
    val rooms = """[{"id": "living", "humidity": 45}, {"id": "bath", "humidity": 60}]"""
    val sprayed = tasks(planner, plants.joinToString(",", "[", "]"), rooms).filter { " spray " in it }
    // Only "dry" sprays, in living at 45, which is below 60; its date is null because its last is
    // empty.
    assertEquals(listOf("dry spray null"), sprayed)
  }

  @Test
  fun actionsWithoutALastDateAreDueNow() {
    // An explicit null for clean counts the same as the spray and rotate dates that are absent.
    val plants = "[${plant("p1", "monstera", """{"water": "2026-12-01", "clean": null}""")}]"
    assertEquals(
        listOf("p1 water 2026-12-08", "p1 spray null", "p1 clean null", "p1 rotate null"), tasks(monstera(), plants))
  }

  @Test
  fun harmonizeGroupsStartAtTheirFirstDateAndDoNotChain() {
    val planner = monstera()
    call("set_harmonize_limit", planner, true, 5)
    // The due dates are 12-08 water, 12-11 spray, 12-14 rotate and 12-17 clean. Spray joins 12-08,
    // but rotate, 6 days after 12-08, does not, although it is only 3 days after spray. So each
    // group is measured from its first date, and clean then joins rotate's 12-14.
    val last = """{"water": "2026-12-01", "spray": "2026-12-08", "rotate": "2026-11-30", "clean": "2026-11-17"}"""
    // p2's dates are all null and stay null under harmonizing.
    val plants = "[${plant("p1", "monstera", last)}, ${plant("p2", "monstera", "{}")}]"
    assertEquals(
        listOf("p1 water 2026-12-08", "p1 spray 2026-12-08", "p1 clean 2026-12-14", "p1 rotate 2026-12-14",
            "p2 water null", "p2 spray null", "p2 clean null", "p2 rotate null"),
        tasks(planner, plants))
  }

  @Test
  fun weatherLeavesMildMonthsAndKeepsAtLeastADay() {
    val planner = monstera()
    call("add_species", planner, """{"id": "fern", "water": 1}""")
    // Weather is on but there are no conditions yet, so 06-01 plus 7 stays 06-08.
    call("set_weather_usage", planner, true)
    val plants = "[${plant("p1", "monstera", """{"water": "2026-06-01"}""")}, ${plant("p2", "fern", """{"water": "2026-07-01"}""")}]"
    assertEquals("p1 water 2026-06-08", tasks(planner, plants)[0])
    // June at 20 leaves monstera at 7 days, and July at 50 still leaves the fern one day, so 07-01
    // gives 07-02.
    call("set_weather_conditions", planner, """{"temperature": [3, 4, 8, 12, 16, 20, 50, 23, 19, 13, 7, 4]}""")
    assertEquals(listOf("p1 water 2026-06-08", "p2 water 2026-07-02"), tasks(planner, plants).filter { " water " in it })
  }

  @Test
  fun plantsOfAnUnknownSpeciesGetNoTasks() {
    // Only p1 is planned, because p0 has no species and fern was never added.
    val plants = """[{"id": "p0", "room": "living"}, ${plant("p2", "fern", "{}")}, ${plant("p1", "monstera", "{}")}]"""
    assertEquals(listOf("p1 water null", "p1 spray null", "p1 clean null", "p1 rotate null"), tasks(monstera(), plants))
  }

  @Test
  fun malformedInputIsRejectedWithWhatIsWrongAndChangesNothing() {
    val planner = monstera()
    // Each case lists the method, then its arguments, then text the rejection message must
    // contain; the planner goes in as the first argument.
    val bad = listOf(
        listOf("add_species", "{\"id\": ", "not JSON"),
        listOf("add_species", """{"water": 7}""", "without id"),
        listOf("add_species", """{"id": "monstera", "water": 0, "humidity": 10}""", "water"),
        listOf("add_species", """{"id": "monstera", "water": 2.5}""", "water"),
        listOf("add_plant_guide", """{"spray": 1, "clean": 1}""", "without species"),
        listOf("set_weather_conditions", """{"temperature": [30, 30]}""", "twelve"),
        listOf("compute", "{}", ROOMS, "plants"),
        listOf("compute", P1, "{}", "rooms"),
        listOf("compute", "[${plant("p1", "monstera", """{"water": "2026-13-01"}""")}]", ROOMS, "YYYY-MM-DD"),
        listOf("compute", "[${plant("p1", "monstera", """{"spray": "1.12.2026"}""")}]", ROOMS, "YYYY-MM-DD"))
    for (case in bad) {
      try {
        call(case[0], planner, *case.subList(1, case.size - 1).toTypedArray())
        fail("accepted $case")
      } catch (e: IllegalArgumentException) {
        assertTrue("${e.message} for $case", e.message!!.contains(case.last()))
      }
    }
    // With weather on, getting EXAMPLE again shows that the two-month conditions were not stored
    // and that monstera kept water 7.
    call("set_weather_usage", planner, true)
    assertEquals(EXAMPLE, tasks(planner))
  }

  @Test
  fun anUnknownHandleIsRejected() {
    for (handle in listOf(0.0, 4096.0)) {
      try {
        call("add_species", handle, """{"id": "monstera", "water": 7}""")
        fail("accepted the handle $handle")
      } catch (e: IllegalArgumentException) {
        // The message must name the handle as the problem.
        assertTrue(e.message!!.contains("handle"))
      }
    }
  }

  private companion object {
    /**
     * With monstera these give water 12-01+7 = 12-08, spray 12-10+3 = 12-13, clean 11-20+30 =
     * 12-20 and rotate 12-02+14 = 12-16.
     */
    const val P1 = """[{"id": "p1", "species": "monstera", "room": "living",
        "last": {"water": "2026-12-01", "spray": "2026-12-10", "clean": "2026-11-20", "rotate": "2026-12-02"}}]"""
    /**
     * 45 is below monstera's 60, so p1 in living gets sprayed.
     */
    const val ROOMS = """[{"id": "living", "humidity": 45}]"""
    /**
     * Twelve monthly temperatures starting with January, so July is 24 and December is 4.
     */
    const val WEATHER = """{"temperature": [3, 4, 8, 12, 16, 21, 24, 23, 19, 13, 7, 4]}"""
    /**
     * The tasks are in the fixed action order, not in date order, so clean's 12-20 comes before
     * rotate's 12-16.
     */
    val EXAMPLE = listOf("p1 water 2026-12-08", "p1 spray 2026-12-13", "p1 clean 2026-12-20", "p1 rotate 2026-12-16")
  }
}
