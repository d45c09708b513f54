/*
 * Provides one lazily created database named ytk_db_lesson whose only table is the raw preference
 * table table_pref_common. getDb returns that table's store.
 */
package unnamed;

public class LessonDatabase extends DatabaseSchema {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LessonDatabase instance;
    private static TableInfo commonTable = rawPrefTableInfo("table_pref_common");

    private LessonDatabase() {
        // Runs during construction, so migration finishes before getInstance hands out the
        // instance.
        migrate();
    }

    public static LessonDatabase getInstance() {
        if (instance == null) {
            synchronized (LessonDatabase.class) {
                if (instance == null) {
                    instance = new LessonDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    public final TableInfo[] getTableInfos() {
        return new TableInfo[]{commonTable};
    }

    public final PrefsStore getDb() {
        return getRawPrefTable(commonTable.getName());
    }

    @Override
    public final String getDatabaseName() {
        return "ytk_db_lesson";
    }
}
