package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the tables built by migrate, keyed by table name.
 */
public abstract class DatabaseSchema
{
  Map<String, DbTable> tables = new HashMap<>();

  protected abstract String getDatabaseName();

  protected abstract TableInfo[] getTableInfos();

  public final void migrate()
  {
    new SchemaMigrator().migrate(this);
  }

  public final Collection<DbTable> getTables()
  {
    return this.tables.values();
  }

  /**
   * Throws when the name is unknown or the stored table is not of the requested class.
   */
  public final <T extends DbTable> T getTable(String paramString, Class<T> paramClass)
  {
    DbTable dbtbl = this.tables.get(paramString);
    if (dbtbl == null)
    {
      throw new RuntimeException("no table: " + paramString);
    }
    if (!paramClass.isAssignableFrom(dbtbl.getClass()))
    {
      throw new RuntimeException("class not match: " + paramString);
    }
    return (T) this.tables.get(paramString);
  }

  /**
   * Pref tables use mode 0 and version 1, so they are never rebuilt by an upgrade.
   */
  public static TableInfo prefTableInfo(String paramString)
  {
    return new TableInfo(PrefTable.class, 0, paramString, 1);
  }

  public static TableInfo rawPrefTableInfo(String paramString)
  {
    return new TableInfo(PrefsStore.class, 0, paramString, 1);
  }

  public final PrefTable getPrefTable(String paramString)
  {
    return getTable(paramString, PrefTable.class);
  }

  public final PrefsStore getRawPrefTable(String paramString)
  {
    return getTable(paramString, PrefsStore.class);
  }
}
