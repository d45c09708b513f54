/*
 * Keeps the list of sections, each holding lessons, in memory and in the lesson database's common
 * preference table under the key level_list. getSections loads the list lazily and keeps it.
 * setSections replaces the list and writes it back. persistSections rewrites the held list after
 * in-place edits, and getLessonById scans all sections. getPrefId supplies the id from
 * UserSession.
 */
package unnamed;

import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.vallenix.android.zebramath.lesson2.lesson.data.Section;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SectionCache extends PrefStore {
    private static volatile SectionCache instance;

    private SectionCache() {
    }

    public static SectionCache getInstance() {
        if (instance == null) {
            synchronized (SectionCache.class) {
                if (instance == null) {
                    instance = new SectionCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null until a load or set succeeds.
     */
    private List<Section> sections;

    public final List<Section> getSections() {
        // A failed load is not remembered: sections stays null, so the next call tries again.
        if (sections == null) {
            try {
                sections = loadList(
                        getDatabase(),
                        getCacheKey(),
                        new TypeToken<List<Section>>() {
                        }
                );
            } catch (Throwable e) {
                return null;
            }
        }
        return sections;
    }

    public final void setSections(List<Section> less) {
        this.sections = less;
        saveList(
                getDatabase(),
                getCacheKey(),
                less,
                new TypeToken<List<Section>>() {
                }
        );
    }

    public final Lesson getLessonById(int lessonId) {
        // A null or empty list yields null without looping; the loop's second getSections call
        // returns the held list.
        if (CollectionUtils2.isCollectionEmpty(getSections())) {
            return null;
        }
        for (Section section : getSections()) {
            for (Lesson lesson : section.getLessons()) {
                // Returns the first match in section order, then lesson order, so duplicate ids
                // resolve to the earliest.
                if (lesson.getId() == lessonId) {
                    return lesson;
                }
            }
        }
        return null;
    }

    public final void persistSections() {
        // Writes the field as it stands, which is null if nothing was loaded or set.
        saveList(
                getDatabase(),
                getCacheKey(),
                sections,
                new TypeToken<List<Section>>() {
                }
        );
    }

    private static PrefsStore getDatabase() {
        return LessonDatabase.getInstance().getDb();
    }

    @Override
    public final int getPrefId() {
        return UserSession.instance.getUserId();
    }

    private static String getCacheKey() {
        return "level_list";
    }
}
