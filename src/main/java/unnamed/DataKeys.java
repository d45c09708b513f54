/*
 * String keys, in lowercase dotted form, that name lessons, levels, reports, specifications,
 * missions, questions, tasks, semesters, chapters, enrollments, ticket codes and lesson types. The
 * class is final and has only static fields, no methods.
 */
package unnamed;

public final class DataKeys {
    public static String KEY_LESSON_ID = "lesson.id";
    public static String KEY_LEVEL = "level";
    public static String KEY_LESSON_REPORT = "lesson.report";
    public static String KEY_SPECIFICATION_ID = "specification.id";
    public static String KEY_LESSON_MISSION = "lesson.mission";
    public static String KEY_LESSON_MISSION_DATE = "lesson.mission.date";
    public static String KEY_QUESTION_ID = "question.id";
    public static String KEY_TASK = "task";
    public static String KEY_TASK_ID = "task.id";
    public static String KEY_SEMESTER_ID = "semester.id";
    public static String KEY_CHAPTER = "chapter";
    /**
     * Names a purchase flag rather than an id, unlike most neighbouring keys.
     */
    public static String KEY_PURCHASED = "purchased";
    public static String KEY_ENROLLMENT_ID = "enrollment.id";
    public static String KEY_TICKET_CODE = "ticket.code";
    public static String KEY_LESSON_TYPE = "lesson.type";
    public static String EXTRA_ID = "extra.id";
}
