/*
 * Stores string preferences as rows of a two-column SQLite table keyed by key and exposes writes
 * through a SharedPreferences.Editor. edit begins a transaction and returns one shared editor
 * whose put, remove and clear calls run SQL at once; commit ends the transaction. Reads parse the
 * stored text back, giving 0 for an int or long that is missing or fails to parse.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Set;

public class PrefTable extends DbTable
{
  /**
   * Filled from COLUMNS in the static block, giving {"key", "value"}.
   */
  private static final String[] COLUMN_NAMES = new String[2];
  /**
   * Each entry is name, type and constraint; both columns are TEXT NOT NULL.
   */
  private static final String[][] COLUMNS = { { "key", "TEXT", "NOT NULL" }, { "value", "TEXT", "NOT NULL" } };
  private static final String[] PRIMARY_KEYS = { "key" };
  /**
   * Renders an item as a quoted literal pair, e.g. key it's and value 1 give 'it''s','1'.
   */
  protected ValueFormatter<PrefItem> formatter;
  private SharedPreferences.Editor editor;
  protected RowMapper<String> keyMapper;
  protected RowMapper<PrefItem> itemMapper;
  /**
   * stringMapper and keyMapper both read column 0 as a string; queryValue uses keyMapper to read
   * the selected value column.
   */
  protected RowMapper<String> stringMapper;

  static
  {
    int i = 0;
    while (i < COLUMNS.length)
    {
      COLUMN_NAMES[i] = COLUMNS[i][0];
      i++;
    }
  }

  public PrefTable(DatabaseHelper helper, int mode, String name, int version)
  {
    super(helper, mode, name, version);
    this.formatter = new ValueFormatter<PrefItem>()
    {
      @Override
      public final String format(PrefItem item)
      {
        return String.format("'%s','%s'", new Object[] { escapeLiteral(item.getKey()), escapeLiteral(item.getValue()) });
      }
    };
    this.stringMapper = new RowMapper<String>()
    {
      @Override
      public final String mapRow(Cursor cursor)
        throws Exception
      {
        return cursor.getString(0);
      }
    };
    this.keyMapper = new RowMapper<String>()
    {
      @Override
      public final String mapRow(Cursor cursor)
        throws Exception
      {
        return cursor.getString(0);
      }
    };
    this.itemMapper = new RowMapper<PrefItem>()
    {
      @Override
      public final PrefItem mapRow(Cursor cursor)
        throws Exception
      {
        return new PrefItem(cursor.getString(0), cursor.getString(1));
      }
    };
    // One editor instance per table, shared by every edit call.
    this.editor = new SharedPreferences.Editor()
    {
      @Override
      public final SharedPreferences.Editor putStringSet(String key, Set<String> strings)
      {
        return null;
      }

      @Override
      public final SharedPreferences.Editor putString(String key, String value)
      {
        // A null value deletes the key, since the value column is NOT NULL.
        if (value != null)
          PrefTable.this.replaceItem(new PrefItem(key, value));
        else
          PrefTable.this.deleteKey(key);
        return this;
      }

      @Override
      public final SharedPreferences.Editor putInt(String key, int value)
      {
        // Stored as text, e.g. 7 becomes '7', and read back by getInt.
        PrefTable.this.replaceItem(new PrefItem(key, value));
        return this;
      }

      @Override
      public final SharedPreferences.Editor putLong(String key, long value)
      {
        PrefTable.this.replaceItem(new PrefItem(key, value));
        return this;
      }

      @Override
      public final SharedPreferences.Editor putFloat(String key, float value)
      {
        return null;
      }

      @Override
      public final SharedPreferences.Editor putBoolean(String key, boolean value)
      {
        PrefTable.this.replaceItem(new PrefItem(key, value));
        return this;
      }

      @Override
      public final SharedPreferences.Editor remove(String key)
      {
        PrefTable.this.deleteKey(key);
        return this;
      }

      @Override
      public final SharedPreferences.Editor clear()
      {
        PrefTable.this.deleteAll();
        return this;
      }

      @Override
      public final boolean commit()
      {
        // Ends the transaction started by edit.
        PrefTable.this.endTransaction();
        return true;
      }

      @Override
      public final void apply()
      {
      }
    };
  }

  @Override
  protected final String[][] getColumnDefs()
  {
    return COLUMNS;
  }

  @Override
  protected final String[] getColumnNames()
  {
    return COLUMN_NAMES;
  }

  @Override
  protected final String[] getPrimaryKeys()
  {
    return PRIMARY_KEYS;
  }

  public final SharedPreferences.Editor edit()
  {
    // Every edit must be followed by commit, which ends this transaction; PrefUtils.putString does
    // so.
    beginTransaction();
    return this.editor;
  }

  private static String keyWhereClause()
  {
    // The key itself is not inlined: queryValue and deleteKey pass it as a bind argument.
    return buildEqualsClause(new String[] { "key" });
  }

  // Doubles single quotes so the text stays inside its SQL string literal.
  private static String escapeLiteral(String value)
  {
    // A null value becomes the text "null" through String.valueOf.
    return String.valueOf(value).replace("'", "''");
  }

  public final String getString(String key, String defaultValue)
  {
    String value = queryValue(key);
    // Missing keys give the caller's default; PrefUtils passes an empty string.
    if (value == null)
      return defaultValue;
    return value;
  }

  public final int getInt(String key)
  {
    String value = queryValue(key);
    if (value == null)
      return 0;
    try
    {
      // Non-numeric text, e.g. "abc", is logged and gives 0, the same as a missing key.
      return Integer.parseInt(value);
    }
    catch (Exception e)
    {
      Logger3.error("PrefTable", e);
    }
    return 0;
  }

  public final long getLong(String key)
  {
    String value = queryValue(key);
    if (value == null)
      return 0L;
    try
    {
      return Long.parseLong(value);
    }
    catch (Exception e)
    {
      Logger3.error("PrefTable", e);
    }
    return 0L;
  }

  private String queryValue(String key)
  {
    String sql = selectSql("value", keyWhereClause());
    Logger3.debug("PrefTable", sql + " " + key);
    // The getters treat a null result as a missing key.
    return queryOne(sql, this.keyMapper, new Object[] { key });
  }

  private void replaceItem(PrefItem item)
  {
    // The formatter inlines both escaped values into the statement, so no bind arguments are
    // passed.
    String sql = replaceInto(item, this.formatter);
    Logger3.debug("PrefTable", sql);
    execSql(sql, new Object[0]);
  }

  private void deleteKey(String key)
  {
    String sql = deleteWhere(keyWhereClause());
    Logger3.debug("PrefTable", sql + " " + key);
    execSql(sql, new Object[] { key });
  }
}
