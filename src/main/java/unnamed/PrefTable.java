package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Set;

/**
 * Key-value table with key as primary key; both columns are TEXT NOT NULL. Writes go through a
 * SharedPreferences.Editor view.
 */
public class PrefTable extends DbTable
{
  private static final String[] COLUMN_NAMES = new String[2];
  private static final String[][] COLUMNS = { { "key", "TEXT", "NOT NULL" }, { "value", "TEXT", "NOT NULL" } };
  private static final String[] PRIMARY_KEYS = { "key" };
  protected ValueFormatter<PrefItem> formatter;
  private SharedPreferences.Editor editor;
  protected RowMapper<String> keyMapper;
  protected RowMapper<PrefItem> itemMapper;
  protected RowMapper<String> stringMapper;

  /**
   * Fills COLUMN_NAMES from the first entry of each column definition, giving {"key", "value"};
   * the array size must match COLUMNS.
   */
  static
  {
    int i = 0;
    while (i < COLUMNS.length)
    {
      COLUMN_NAMES[i] = COLUMNS[i][0];
      i++;
    }
  }

  public PrefTable(DatabaseHelper paramDatabaseHelper, int paramInt1, String paramString, int paramInt2)
  {
    super(paramDatabaseHelper, paramInt1, paramString, paramInt2);
    this.formatter = new ValueFormatter<PrefItem>()
    {
      @Override
      public final String format(PrefItem paramPrefItem)
      {
        // Produces 'key','value' with quotes doubled, so it's becomes 'it''s'.
        return String.format("'%s','%s'", new Object[] { escapeLiteral(paramPrefItem.getKey()), escapeLiteral(paramPrefItem.getValue()) });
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
    this.editor = new SharedPreferences.Editor()
    {
      @Override
      public final SharedPreferences.Editor putStringSet(String paramAnonymousString, Set<String> strings)
      {
        return null;
      }

      @Override
      public final SharedPreferences.Editor putString(String paramAnonymousString1, String paramAnonymousString2)
      {
        // A null value deletes the key instead of storing it.
        if (paramAnonymousString2 != null)
          PrefTable.this.replaceItem(new PrefItem(paramAnonymousString1, paramAnonymousString2));
        else
          PrefTable.this.deleteKey(paramAnonymousString1);
        return this;
      }

      @Override
      public final SharedPreferences.Editor putInt(String paramAnonymousString, int paramAnonymousInt)
      {
        PrefTable.this.replaceItem(new PrefItem(paramAnonymousString, paramAnonymousInt));
        return this;
      }

      @Override
      public final SharedPreferences.Editor putLong(String paramAnonymousString, long paramAnonymousLong)
      {
        PrefTable.this.replaceItem(new PrefItem(paramAnonymousString, paramAnonymousLong));
        return this;
      }

      @Override
      public final SharedPreferences.Editor putFloat(String paramAnonymousString, float paramAnonymousFloat)
      {
        return null;
      }

      @Override
      public final SharedPreferences.Editor putBoolean(String paramAnonymousString, boolean paramAnonymousBoolean)
      {
        PrefTable.this.replaceItem(new PrefItem(paramAnonymousString, paramAnonymousBoolean));
        return this;
      }

      @Override
      public final SharedPreferences.Editor remove(String paramAnonymousString)
      {
        PrefTable.this.deleteKey(paramAnonymousString);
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
        // Ends the transaction started by columnsSql.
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

  /**
   * Opens a transaction that the returned editor's commit ends; callers must commit.
   */
  public final SharedPreferences.Editor columnsSql()
  {
    beginTransaction();
    return this.editor;
  }

  /**
   * Builds the where clause on the key column; both lookup and delete use it.
   */
  private static String deleteAllSql()
  {
    return buildEqualsClause(new String[] { "key" });
  }

  // Doubles single quotes so the text stays inside its SQL string literal.
  private static String escapeLiteral(String value)
  {
    return String.valueOf(value).replace("'", "''");
  }

  public final String getString(String paramString1, String paramString2)
  {
    String str = queryValue(paramString1);
    if (str == null)
      return paramString2;
    return str;
  }

  /**
   * A missing or unparsable value gives 0; for example, "abc" is logged and returns 0.
   */
  public final int getInt(String paramString)
  {
    String str = queryValue(paramString);
    if (str == null)
      return 0;
    try
    {
      int i = Integer.parseInt(str);
      return i;
    }
    catch (Exception localException)
    {
      Logger3.error("PrefTable", localException);
    }
    return 0;
  }

  /**
   * Same as getInt: a missing or unparsable value gives 0.
   */
  public final long getLong(String paramString)
  {
    String value = queryValue(paramString);
    if (value == null)
      return 0L;
    try
    {
      return Long.parseLong(value);
    }
    catch (Exception localException)
    {
      Logger3.error("PrefTable", localException);
    }
    return 0L;
  }

  private String queryValue(String paramString)
  {
    String str1 = selectSql("value", deleteAllSql());
    Logger3.debug("PrefTable", str1 + " " + paramString);
    // The key is bound as a parameter and is not inlined into the SQL.
    return queryOne(str1, this.keyMapper, new Object[] { paramString });
  }

  private void replaceItem(PrefItem item)
  {
    String sql = replaceInto(item, this.formatter);
    Logger3.debug("PrefTable", sql);
    execSql(sql, new Object[0]);
  }

  private void deleteKey(String key)
  {
    String sql = deleteWhere(deleteAllSql());
    Logger3.debug("PrefTable", sql + " " + key);
    // The key is bound as a parameter for the where clause.
    execSql(sql, new Object[] { key });
  }
}
