// Part of the stand-in server (see StubServer): the course calendar's endpoints of the "conan" host: the user's bought
// math lessons (conan-dean-user-period math-bundle) and a lesson level's roadmap (conan-math-user-mission), its tasks
// grouped into weeks. State: data-curriculum.json ("curriculumLessons", "curriculumTasks"). A task is locked while its
// episode date (yyyyMMdd) lies after today; its stars are those of the mission with its id when the mission tab's
// state has one (a finished episode shows its stars here too).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

final class CurriculumRoutes {
    private CurriculumRoutes() {}

    static void install(StubServer s) {
        s.route("GET", "/conan-dean-user-period/android/users/(-?\\d+)/lessons/math-bundle", r -> {
            int userId = Integer.parseInt(r.match.group(1));
            JsonArray lessons = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("curriculumLessons")) {
                JsonObject lesson = e.getAsJsonObject().deepCopy();
                lesson.addProperty("userId", userId);
                lessons.add(lesson);
            }
            JsonObject bundle = new JsonObject();
            bundle.add("userLessons", lessons);
            bundle.addProperty("userSystematicStatus", lessons.size() > 0 ? 1 : 0);
            return bundle;
        });
        s.route("GET", "/conan-math-user-mission/android/users/(-?\\d+)/lessons/(\\d+)/levels/(\\d+)/roadmap", r -> {
            int lessonId = Integer.parseInt(r.match.group(2));
            int level = Integer.parseInt(r.match.group(3));
            int today = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
            TreeMap<Integer, List<JsonObject>> weeks = new TreeMap<>();
            for (JsonElement e : s.state.getAsJsonArray("curriculumTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (task.get("lessonId").getAsInt() != lessonId || task.get("level").getAsInt() != level) continue;
                JsonObject shown = task.deepCopy();
                shown.addProperty("locked", task.get("episodeDate").getAsInt() > today);
                JsonObject mission = mission(s, task.get("missionId").getAsInt());
                if (mission != null && mission.has("starNum")) shown.add("starNum", mission.get("starNum"));
                weeks.computeIfAbsent(task.get("weekNum").getAsInt(), w -> new ArrayList<>()).add(shown);
            }
            JsonArray weekList = new JsonArray();
            for (java.util.Map.Entry<Integer, List<JsonObject>> week : weeks.entrySet()) {
                week.getValue().sort(Comparator.comparingInt(t -> t.get("dayNum").getAsInt()));
                JsonArray tasks = new JsonArray();
                week.getValue().forEach(tasks::add);
                JsonObject w = new JsonObject();
                w.addProperty("weekDesc", "第" + week.getKey() + "周");
                w.add("tasks", tasks);
                weekList.add(w);
            }
            JsonObject roadmap = new JsonObject();
            roadmap.add("weeks", weekList);
            return roadmap;
        });
    }

    /** The mission tab's mission with that id, or null. */
    private static JsonObject mission(StubServer s, int id) {
        if (!s.state.has("missions")) return null;
        for (JsonElement e : s.state.getAsJsonArray("missions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
