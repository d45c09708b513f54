/*
 * Wraps SQLiteOpenHelper on the application context. queryFirst maps only the first row of a raw
 * query, and execute runs a statement and logs any failure instead of throwing. Both convert their
 * arguments to strings with String.valueOf.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(String name, int version)
  {
    super(AppHelper.getAppContext(), name, null, version);
  }

  protected String getDbName() {
    return "YtkDbHelper";
  }

  public final <T> T queryFirst(String sql, RowMapper<T> mapper, Object... args) {
    return queryFirstRow(sql, mapper, toStringArgs(args));
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
  }

  private <T> T queryFirstRow(String sql, RowMapper<T> mapper, String[] args)
  {
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    T result;
    try {
      cursor = db.rawQuery(sql, args);
      // No row gives null; the finally block still closes the cursor.
      if ((cursor == null) || (!cursor.moveToFirst()))
        return null;
      try
      {
        result = mapper.mapRow(cursor);
      }
      catch (Exception e)
      {
        // A mapper failure is logged under getDbName and yields null, the same as an empty result.
        Logger3.error(getDbName(), "fail to map row", e);
        return null;
      }
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return result;
  }

  private static String[] toStringArgs(Object... args)
  {
    // An empty argument array becomes null, meaning no bindings; e.g. (5, true) becomes {"5",
    // "true"}.
    if (CollectionUtils2.isArrayEmpty(args))
      return null;
    String[] strings = new String[args.length];
    for (int i = 0; i < strings.length; i++)
      strings[i] = String.valueOf(args[i]);
    return strings;
  }

  public final void execute(String sql, Object... args)
  {
    String[] commands = toStringArgs(args);
    SQLiteDatabase db = getWritableDatabase();
    try
    {
      // execSQL with bind arguments is used only when there are arguments.
      if (CollectionUtils2.isArrayEmpty(commands))
        db.execSQL(sql);
      else
        db.execSQL(sql, commands);
    }
    catch (Exception e)
    {
      Logger3.error(this, e);
    }
  }
}
