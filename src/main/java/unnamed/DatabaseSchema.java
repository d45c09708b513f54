/*
 * Holds a database's tables by name. Subclasses list them as TableInfo entries, and migrate builds
 * and fills the map through SchemaMigrator, so getTable works only after migrate.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseSchema
{
  /**
   * Package-private so SchemaMigrator can fill it; keyed by table name.
   */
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

  public final <T extends DbTable> T getTable(String tableName, Class<T> tableClass)
  {
    DbTable table = this.tables.get(tableName);
    if (table == null)
    {
      // A missing name throws rather than returning null.
      throw new RuntimeException("no table: " + tableName);
    }
    // The stored table must be the requested class or a subclass of it, or the cast below would
    // not hold.
    if (!tableClass.isAssignableFrom(table.getClass()))
    {
      throw new RuntimeException("class not match: " + tableName);
    }
    return (T) this.tables.get(tableName);
  }

  public static TableInfo prefTableInfo(String tableName)
  {
    return new TableInfo(PrefTable.class, 0, tableName, 1);
  }

  public static TableInfo rawPrefTableInfo(String tableName)
  {
    return new TableInfo(PrefsStore.class, 0, tableName, 1);
  }

  public final PrefTable getPrefTable(String tableName)
  {
    return getTable(tableName, PrefTable.class);
  }

  public final PrefsStore getRawPrefTable(String tableName)
  {
    return getTable(tableName, PrefsStore.class);
  }
}
