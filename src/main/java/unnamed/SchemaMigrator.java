/*
 * Opens a schema's database at the highest version among its TableInfo entries, builds one table
 * object per entry by reflection, stores them in the schema and creates each table. On upgrade it
 * drops and re-creates only the tables whose version lies in the upgraded range, losing their
 * rows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.Collection;

public final class SchemaMigrator
{
  public final DatabaseSchema migrate(final DatabaseSchema schema)
  {
    TableInfo[] tinfo = schema.getTableInfos();
    // An empty table list throws, since there would be no version to open at.
    if (CollectionUtils2.isArrayEmpty(tinfo))
    {
      throw new RuntimeException("at least 1 tableInfo");
    }

    // The database version is the highest table version; e.g. tables at 1, 3 and 2 open version 3.
    int maxVersion = tinfo[0].getVersion();
    for (int i = 1; i < tinfo.length; i++)
    {
      if (tinfo[i].getVersion() > maxVersion)
      {
        maxVersion = tinfo[i].getVersion();
      }

    }

    DatabaseHelper helper = new DatabaseHelper(schema.getDatabaseName(), maxVersion)
    {
      @Override
      public final String getDbName()
      {
        return String.format("%s(%s)", new Object[] { super.getDbName(), schema.getDatabaseName() });
      }

      @Override
      public final void onUpgrade(SQLiteDatabase db, int versionOld, int versionNew)
      {
        Logger3.debug(this, "on upgrade " + versionOld + " \u2197 " + versionNew);
        Collection<DbTable> tables = schema.getTables();

        for (DbTable table : tables)
        {
          // Only tables with versionOld < version <= versionNew are rebuilt; e.g. going from 1 to
          // 3 rebuilds the tables at 2 and 3 but keeps those at 1.
          if ((table.getVersion() <= versionOld) || (table.getVersion() > versionNew))
          {
            continue;
          }

          long startTime = System.currentTimeMillis();
          String dropSql = String.format("DROP TABLE IF EXISTS %s", new Object[] { table.getTableName() });
          db.execSQL(dropSql);
          Logger3.debug(schema.getDatabaseName(), String.format("drop %s cost %d: %s", new Object[] { table.getTableName(), Long.valueOf(System.currentTimeMillis() - startTime), dropSql }));
          db.execSQL(table.createSql());
          Logger3.debug(schema.getDatabaseName(), "re-create " + table.getTableName());
        }
      }
    };
    // onUpgrade reads schema.getTables, so the map is filled before anything opens the lazily
    // opened database.
    TableInfo[] tableInfos = schema.getTableInfos();
    for (TableInfo tableInfo : tableInfos)
    {
      DbTable table = instantiateTable(helper, tableInfo);
      if (table == null)
      {
        throw new RuntimeException("cannot create table: " + tableInfo.getTableName());
      }
      // A repeated table name replaces the earlier entry.
      schema.tables.put(table.getTableName(), table);
    }
    Collection<DbTable> tables = schema.getTables();
    for (DbTable table : tables)
    {
      table.createTable();
    }

    return schema;
  }

  private static DbTable instantiateTable(DatabaseHelper helper, TableInfo tableinfo)
  {
    try
    {
      // Each table class needs a constructor taking (DatabaseHelper, int, String, int); any
      // reflection failure becomes a RuntimeException naming the table.
      Constructor<? extends DbTable> constructor = tableinfo.tableClass.getDeclaredConstructor(new Class[] { DatabaseHelper.class, Integer.TYPE, String.class, Integer.TYPE });
      return constructor.newInstance(new Object[] { helper, Integer.valueOf(tableinfo.mode), tableinfo.getTableName(), Integer.valueOf(tableinfo.getVersion()) });
    }
    catch (Exception e)
    {
      throw new RuntimeException("cannot instance table: " + tableinfo.getTableName());
    }
  }
}
