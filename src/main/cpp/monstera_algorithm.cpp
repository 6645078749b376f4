// monstera_algorithm: the care planner behind TorvaRioModule's external functions. A planner is told
// species, their care guides and settings, then plans each plant's next care tasks (compute).
#include <jni.h>

#include <algorithm>
#include <array>
#include <cmath>
#include <cstdio>
#include <map>
#include <mutex>
#include <optional>
#include <set>
#include <stdexcept>
#include <string>
#include <type_traits>
#include <vector>

#include <nlohmann/json.hpp>

using json = nlohmann::json;

namespace {

// Actions in the order a plant's tasks are listed.
const char* const kActions[] = {"water", "spray", "clean", "rotate"};

struct Species {
  long water;       // days between waterings
  double humidity;  // least air humidity (%) the species wants
};

struct Planner {
  std::map<std::string, Species> species;
  std::map<std::string, std::map<std::string, long>> guides;  // species -> action -> days
  bool disable_clean = false;
  bool disable_spray = false;
  bool disable_rotate = false;
  bool harmonize = false;
  double harmonize_limit = 0;
  bool weather_usage = false;
  std::optional<std::array<double, 12>> temperature;  // monthly means in °C, January first
};

struct Invalid : std::invalid_argument {
  using std::invalid_argument::invalid_argument;
};

std::mutex planners_mutex;
std::set<jlong> planners;  // every handle that nativeNewAlgorithm returned

json parse(const std::string& text, const std::string& what) {
  try {
    return json::parse(text);
  } catch (const json::parse_error& e) {
    throw Invalid(what + " is not JSON: " + e.what());
  }
}

// Days since 1970-01-01 of a civil date, and back (proleptic Gregorian calendar).
long days_from_civil(long y, long m, long d) {
  y -= m <= 2;
  const long era = (y >= 0 ? y : y - 399) / 400;
  const long yoe = y - era * 400;
  const long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
  return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 719468;
}

std::array<long, 3> civil_from_days(long z) {
  z += 719468;
  const long era = (z >= 0 ? z : z - 146096) / 146097;
  const long doe = z - era * 146097;
  const long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
  const long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
  const long mp = (5 * doy + 2) / 153;
  const long m = mp < 10 ? mp + 3 : mp - 9;
  return {yoe + era * 400 + (m <= 2), m, doy - (153 * mp + 2) / 5 + 1};
}

long parse_date(const json& value) {
  const std::string text = value.is_string() ? value.get<std::string>() : value.dump();
  bool shaped = text.size() == 10 && text[4] == '-' && text[7] == '-';
  for (size_t i = 0; shaped && i < text.size(); i++) {
    shaped = i == 4 || i == 7 || (text[i] >= '0' && text[i] <= '9');
  }
  if (shaped) {
    const long y = std::stol(text.substr(0, 4)), m = std::stol(text.substr(5, 2)), d = std::stol(text.substr(8, 2));
    const long days = days_from_civil(y, m, d);
    if (m >= 1 && m <= 12 && d >= 1 && civil_from_days(days)[2] == d) {
      return days;
    }
  }
  throw Invalid("date " + text + " is not YYYY-MM-DD");
}

std::string format_date(long days) {
  const auto [y, m, d] = civil_from_days(days);
  char text[16];
  std::snprintf(text, sizeof text, "%04ld-%02ld-%02ld", y, m, d);
  return text;
}

void add_species(Planner& planner, const json& species) {
  if (!species.is_object() || !species.contains("id") || !species["id"].is_string()) {
    throw Invalid("species without id");
  }
  const json water = species.value("water", json());
  if (!water.is_number() || water.get<double>() < 1 || water.get<double>() != std::floor(water.get<double>())) {
    throw Invalid("species " + species["id"].get<std::string>() + " needs water, a whole number of days above 0");
  }
  const Species added{water.get<long>(), species.value("humidity", 0.0)};
  planner.species[species["id"].get<std::string>()] = added;
}

void add_plant_guide(Planner& planner, const json& guide) {
  if (!guide.is_object() || !guide.contains("species") || !guide["species"].is_string()) {
    throw Invalid("plant guide without species");
  }
  std::map<std::string, long> intervals;
  for (const char* action : {"spray", "clean", "rotate"}) {
    if (guide.contains(action)) {
      intervals[action] = guide[action].get<long>();
    }
  }
  planner.guides[guide["species"].get<std::string>()] = intervals;
}

void set_weather_conditions(Planner& planner, const json& weather) {
  const json temperature = weather.is_object() ? weather.value("temperature", json()) : json();
  std::array<double, 12> months{};
  if (!temperature.is_array() || temperature.size() != months.size() ||
      !std::all_of(temperature.begin(), temperature.end(), [](const json& t) { return t.is_number(); })) {
    throw Invalid("weather needs temperature, exactly twelve monthly numbers");
  }
  std::copy(temperature.begin(), temperature.end(), months.begin());
  planner.temperature = months;
}

struct Task {
  json plant;
  const char* action;
  std::optional<long> date;
};

std::string compute(const Planner& planner, const json& plants, const json& rooms) {
  if (!plants.is_array()) {
    throw Invalid("plants must be an array");
  }
  if (!rooms.is_array()) {
    throw Invalid("rooms must be an array");
  }
  std::map<std::string, double> room_humidity;
  for (const json& room : rooms) {
    if (room.is_object() && room.contains("id") && room["id"].is_string() && room.contains("humidity") &&
        room["humidity"].is_number()) {
      room_humidity[room["id"].get<std::string>()] = room["humidity"].get<double>();
    }
  }

  std::vector<Task> tasks;
  for (const json& plant : plants) {
    if (!plant.is_object()) {
      continue;
    }
    const json last = plant.value("last", json::object());
    std::map<std::string, long> last_dates;
    for (const char* action : kActions) {
      if (last.is_object() && last.contains(action) && !last[action].is_null()) {
        last_dates[action] = parse_date(last[action]);
      }
    }
    const json species_id = plant.value("species", json());
    const auto species = species_id.is_string() ? planner.species.find(species_id.get<std::string>())
                                                : planner.species.end();
    if (species == planner.species.end()) {
      continue;
    }
    std::map<std::string, long> intervals;
    const auto guide = planner.guides.find(species->first);
    if (guide != planner.guides.end()) {
      intervals = guide->second;
    }
    long water = species->second.water;
    if (planner.weather_usage && planner.temperature && last_dates.count("water")) {
      const double t = (*planner.temperature)[civil_from_days(last_dates["water"])[1] - 1];
      if (t > 20) {
        water = std::max(1L, std::lround(water * 20 / t));
      }
    }
    intervals["water"] = water;
    const json room = plant.value("room", json());
    const auto humidity = room.is_string() ? room_humidity.find(room.get<std::string>()) : room_humidity.end();
    if (planner.disable_spray || humidity == room_humidity.end() || !(humidity->second < species->second.humidity)) {
      intervals.erase("spray");
    }
    if (planner.disable_clean) {
      intervals.erase("clean");
    }
    if (planner.disable_rotate) {
      intervals.erase("rotate");
    }
    for (const char* action : kActions) {
      if (intervals.count(action)) {
        std::optional<long> date;
        if (last_dates.count(action)) {
          date = last_dates[action] + intervals[action];
        }
        tasks.push_back({plant.value("id", json()), action, date});
      }
    }
  }

  if (planner.harmonize && planner.harmonize_limit > 0) {
    std::vector<Task*> dated;
    for (Task& task : tasks) {
      if (task.date) {
        dated.push_back(&task);
      }
    }
    std::stable_sort(dated.begin(), dated.end(), [](const Task* a, const Task* b) { return *a->date < *b->date; });
    long group = 0;
    for (size_t i = 0; i < dated.size(); i++) {
      if (i == 0 || *dated[i]->date - group > planner.harmonize_limit) {
        group = *dated[i]->date;
      }
      dated[i]->date = group;
    }
  }

  nlohmann::ordered_json result = nlohmann::ordered_json::array();
  for (const Task& task : tasks) {
    result.push_back({{"plant", task.plant},
                      {"action", task.action},
                      {"date", task.date ? nlohmann::ordered_json(format_date(*task.date)) : nullptr}});
  }
  return result.dump(-1, ' ', true);
}

std::string to_string(JNIEnv* env, jstring text) {
  const jsize length = env->GetStringLength(text);
  std::u16string utf16(length, u'\0');
  env->GetStringRegion(text, 0, length, reinterpret_cast<jchar*>(utf16.data()));
  std::string utf8;
  for (size_t i = 0; i < utf16.size(); i++) {
    unsigned long c = utf16[i];
    if (c >= 0xD800 && c < 0xDC00 && i + 1 < utf16.size() && utf16[i + 1] >= 0xDC00 && utf16[i + 1] < 0xE000) {
      c = 0x10000 + ((c - 0xD800) << 10) + (utf16[++i] - 0xDC00);
    }
    if (c < 0x80) {
      utf8 += static_cast<char>(c);
    } else if (c < 0x800) {
      utf8 += {static_cast<char>(0xC0 | c >> 6), static_cast<char>(0x80 | (c & 0x3F))};
    } else if (c < 0x10000) {
      utf8 += {static_cast<char>(0xE0 | c >> 12), static_cast<char>(0x80 | (c >> 6 & 0x3F)),
               static_cast<char>(0x80 | (c & 0x3F))};
    } else {
      utf8 += {static_cast<char>(0xF0 | c >> 18), static_cast<char>(0x80 | (c >> 12 & 0x3F)),
               static_cast<char>(0x80 | (c >> 6 & 0x3F)), static_cast<char>(0x80 | (c & 0x3F))};
    }
  }
  return utf8;
}

// Runs f on the planner of handle; a handle that no planner has, or input that f rejects, throws
// IllegalArgumentException in Java and leaves the planner as it was.
template <typename F>
auto with_planner(JNIEnv* env, jlong handle, F f) -> decltype(f(std::declval<Planner&>())) {
  using Result = decltype(f(std::declval<Planner&>()));
  try {
    std::lock_guard<std::mutex> lock(planners_mutex);
    if (!planners.count(handle)) {
      throw Invalid("no planner has the handle " + std::to_string(handle));
    }
    return f(*reinterpret_cast<Planner*>(handle));
  } catch (const std::exception& e) {
    env->ThrowNew(env->FindClass("java/lang/IllegalArgumentException"), e.what());
  }
  if constexpr (!std::is_void_v<Result>) {
    return Result();
  }
}

}  // namespace

extern "C" {

JNIEXPORT jlong JNICALL Java_com_torvario_TorvaRioModule_nativeNewAlgorithm(JNIEnv*, jobject) {
  // A planner lives until the process ends, so a handle never comes to name another planner.
  const jlong handle = reinterpret_cast<jlong>(new Planner());
  std::lock_guard<std::mutex> lock(planners_mutex);
  planners.insert(handle);
  return handle;
}

JNIEXPORT jboolean JNICALL Java_com_torvario_TorvaRioModule_nativeAlgorithmExists(JNIEnv*, jobject, jlong handle) {
  std::lock_guard<std::mutex> lock(planners_mutex);
  return planners.count(handle) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeAddSpecies(JNIEnv* env, jobject, jlong handle,
                                                                         jstring species) {
  with_planner(env, handle, [&](Planner& p) { add_species(p, parse(to_string(env, species), "species")); });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeAddPlantGuide(JNIEnv* env, jobject, jlong handle,
                                                                            jstring guide) {
  with_planner(env, handle, [&](Planner& p) { add_plant_guide(p, parse(to_string(env, guide), "plant guide")); });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetDisableActionClean(JNIEnv* env, jobject,
                                                                                    jlong handle, jboolean disable) {
  with_planner(env, handle, [&](Planner& p) { p.disable_clean = disable; });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetDisableActionSpray(JNIEnv* env, jobject,
                                                                                    jlong handle, jboolean disable) {
  with_planner(env, handle, [&](Planner& p) { p.disable_spray = disable; });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetDisableActionRotate(JNIEnv* env, jobject,
                                                                                     jlong handle, jboolean disable) {
  with_planner(env, handle, [&](Planner& p) { p.disable_rotate = disable; });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetHarmonizeLimit(JNIEnv* env, jobject, jlong handle,
                                                                                jboolean defined, jdouble limit) {
  with_planner(env, handle, [&](Planner& p) {
    p.harmonize = defined;
    p.harmonize_limit = limit;
  });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetWeatherUsage(JNIEnv* env, jobject, jlong handle,
                                                                              jboolean usage) {
  with_planner(env, handle, [&](Planner& p) { p.weather_usage = usage; });
}

JNIEXPORT void JNICALL Java_com_torvario_TorvaRioModule_nativeSetWeatherConditions(JNIEnv* env, jobject,
                                                                                   jlong handle, jstring weather) {
  with_planner(env, handle,
               [&](Planner& p) { set_weather_conditions(p, parse(to_string(env, weather), "weather conditions")); });
}

JNIEXPORT jstring JNICALL Java_com_torvario_TorvaRioModule_nativeCompute(JNIEnv* env, jobject, jlong handle,
                                                                        jstring plants, jstring rooms) {
  return with_planner(env, handle, [&](Planner& p) {
    const std::string tasks = compute(p, parse(to_string(env, plants), "plants"), parse(to_string(env, rooms), "rooms"));
    return env->NewStringUTF(tasks.c_str());
  });
}

}  // extern "C"
