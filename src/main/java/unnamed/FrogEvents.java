/*
 * Builds analytics FrogData events for lessons and sends one kind through LessonFrogLogger.
 * buildFrogData adds the lesson id, an enrollment id and a user status derived from purchase
 * state, then any extra key/value strings. The other builders add a keyfrom value, either on top
 * of buildFrogData or with lesson and enrollment ids passed in directly, and reportLesson logs the
 * latter.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;
import com.zensazo.android.common.frog.data.FrogData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FrogEvents {
    private final static SimpleDateFormat dateFormatMonthYear = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    private final static SimpleDateFormat dateFormatMonthWeekday = new SimpleDateFormat("MMM dd, EEEE", Locale.US);

    /**
     * The data varargs are read as alternating key and value. An odd count makes the last data[i +
     * 1] throw ArrayIndexOutOfBoundsException.
     */
    public static FrogData buildFrogData(@Nullable Lesson lesson, @Nullable Enrollment enrollment, String key1, String key2, String key3, String... data) {
        FrogData frog = new FrogData(key1, key2, key3);
        if (lesson != null) {
            frog.extra("lessonId", lesson.getId());
            // With a lesson but no enrollment, the lesson's first enrollment is used, so such a
            // lesson must have at least one.
            if (enrollment == null) {
                enrollment = lesson.getEnrollmentList().get(0);
            }
            // Status 0 means not purchased, 1 means purchased with weeks left, and 2 means
            // purchased with none left. Example: purchased with 3 weeks left gives 1; purchased
            // with 0 left gives 2.
            int userStatus = 0;
            if (lesson.isPurchased()) {
                userStatus = enrollment.getUserLeftWeekCount() <= 0 ? 2 : 1;
            }
            frog.extra("enrollmentId", enrollment.getId())
                    .extra("UserStatus", userStatus);
        }
        if (data.length > 0) {
            for (int i = 0; i < data.length; i += 2) {
                frog.extra(data[i], data[i + 1]);
            }
        }

        return frog;
    }

    /**
     * Same event as buildFrogData, with keyfrom added after all other extras.
     */
    public static FrogData buildFrogDataWithKeyFrom(@Nullable Lesson lesson, @Nullable Enrollment enrollment, String key1, String key2, String key3, String keyFrom, String... data) {
        FrogData frogData = buildFrogData(lesson, enrollment, key1, key2, key3, data);
        frogData.extra("keyfrom", keyFrom);
        return frogData;
    }

    /**
     * 课程相关埋点，lessonId，enrollmentId会自动加上
     */
    public static void reportLesson(String key1, String key2, String key3, int lessonId, int enrollmentId, String keyFrom) {
        LessonFrogLogger.getInstance().log(buildLessonFrogData(key1, key2, key3, lessonId, enrollmentId, keyFrom));
    }

    /**
     * Unlike buildFrogData, this takes both ids as given and adds no UserStatus.
     */
    public static FrogData buildLessonFrogData(String key1, String key2, String key3, int lessonId, int enrollmentId, String keyFrom) {
        FrogData frogData = new FrogData(key1, key2, key3);
        frogData.extra("lessonId", lessonId);
        frogData.extra("enrollmentId", enrollmentId);
        frogData.extra("keyfrom", keyFrom);
        return frogData;
    }
}
