package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper whose context always comes from AppHelper; the name and version come from the
 * caller.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(String paramString, int paramInt)
  {
    super(AppHelper.getAppContext(), paramString, null, paramInt);
  }

  protected String getDbName() {
    return "YtkDbHelper";
  }

  public final <T> T queryFirst(String paramString, RowMapper<T> paramRowMapper, Object... paramArrayOfObject) {
    return queryFirstRow(paramString, paramRowMapper, toStringArgs(paramArrayOfObject));
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
  }

  /**
   * Returns null when there is no row or when mapping fails. The cursor is closed in every case.
   */
  private <T> T queryFirstRow(String paramString, RowMapper<T> paramRowMapper, String[] paramArrayOfString)
  {
    SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
    Cursor localCursor = null;
    T localResult;
    try {
      localCursor = localSQLiteDatabase.rawQuery(paramString, paramArrayOfString);
      if ((localCursor == null) || (!localCursor.moveToFirst()))
        return null;
      try
      {
        localResult = paramRowMapper.mapRow(localCursor);
      }
      catch (Exception localException)
      {
        Logger3.error(getDbName(), "fail to map row", localException);
        return null;
      }
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localResult;
  }

  /**
   * Empty args give null, so no bind array is passed. Otherwise each arg is converted with
   * String.valueOf, for example (5, true, null) becomes {"5", "true", "null"}.
   */
  private static String[] toStringArgs(Object... args)
  {
    if (CollectionUtils2.isArrayEmpty(args))
      return null;
    String[] arrayOfString = new String[args.length];
    for (int i = 0; i < arrayOfString.length; i++)
      arrayOfString[i] = String.valueOf(args[i]);
    return arrayOfString;
  }

  /**
   * SQL errors are logged and swallowed; callers get no signal of failure.
   */
  public final void execute(String sql, Object... args)
  {
    String[] commands = toStringArgs(args);
    SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
    try
    {
      if (CollectionUtils2.isArrayEmpty(commands))
        localSQLiteDatabase.execSQL(sql);
      else
        localSQLiteDatabase.execSQL(sql, commands);
    }
    catch (Exception localException)
    {
      Logger3.error(this, localException);
    }
  }
}
