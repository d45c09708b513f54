/*
 * Holds the settings a RoomDatabase is built from, in fields set once by the constructor. Nothing
 * is checked or defaulted there, so every value is kept exactly as passed, including a null in a
 * @NonNull slot.
 */
package unnamed;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.List;
import java.util.Set;

/**
 * Configuration class for a {@link RoomDatabase}.
 */
public final class DatabaseConfiguration {
    @NonNull
    public final SqliteOpenHelper.Factory sqliteOpenHelperFactory;

    @NonNull
    public final Context context;

    @Nullable
    public final String name;

    @NonNull
    public final RoomDatabase.b migrationContainer;

    /**
     * journalMode has no nullness annotation and is stored without a check.
     */
    public final RoomDatabase.JournalMode journalMode;

    @Nullable
    public final List<Object> typeConverters;

    public final boolean multiInstanceInvalidation;

    public final boolean allowDestructiveMigration;

    final Set<Integer> validMigrationVersions;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable String name,
                                 @NonNull SqliteOpenHelper.Factory sqliteOpenHelperFactory,
                                 @NonNull RoomDatabase.b migrationContainer,
                                 @Nullable List<Object> typeConverters,
                                 boolean multiInstanceInvalidation,
                                 RoomDatabase.JournalMode journalMode,
                                 boolean allowDestructiveMigration,
                                 @Nullable Set<Integer> validMigrationVersions) {
        // Collections are stored by reference, not copied, so later edits to the passed list or
        // set show through here.
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.typeConverters = typeConverters;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.journalMode = journalMode;
        this.allowDestructiveMigration = allowDestructiveMigration;
        this.validMigrationVersions = validMigrationVersions;
    }
}
