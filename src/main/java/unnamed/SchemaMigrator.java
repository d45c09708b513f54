package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.Collection;

public final class SchemaMigrator
{
  /**
   * The database version is the highest table version; for example, tables at versions 1, 3 and 2
   * give 3. At least one TableInfo is required.
   */
  public final DatabaseSchema migrate(final DatabaseSchema schema)
  {
    TableInfo[] tinfo = schema.getTableInfos();
    if (CollectionUtils2.isArrayEmpty(tinfo))
    {
      throw new RuntimeException("at least 1 tableInfo");
    }

    int index = tinfo[0].getVersion();
    for (int i = 1; i < tinfo.length; i++)
    {
      if (tinfo[i].getVersion() > index)
      {
        index = tinfo[i].getVersion();
      }

    }

    DatabaseHelper localDatabaseHelper = new DatabaseHelper(schema.getDatabaseName(), index)
    {
      @Override
      public final String getDbName()
      {
        return String.format("%s(%s)", new Object[] { super.getDbName(), schema.getDatabaseName() });
      }

      @Override
      public final void onUpgrade(SQLiteDatabase localSQLiteDatabase, int versionOld, int versionNew)
      {
        Logger3.debug(this, "on upgrade " + versionOld + " \u2197 " + versionNew);
        Collection<DbTable> localCollection = schema.getTables();

        for (DbTable localDbTable : localCollection)
        {
          if ((localDbTable.getVersion() <= versionOld) || (localDbTable.getVersion() > versionNew))
          {
            continue;
          }

          long l = System.currentTimeMillis();
          String str = String.format("DROP TABLE IF EXISTS %s", new Object[] { localDbTable.getTableName() });
          localSQLiteDatabase.execSQL(str);
          Logger3.debug(schema.getDatabaseName(), String.format("drop %s cost %d: %s", new Object[] { localDbTable.getTableName(), Long.valueOf(System.currentTimeMillis() - l), str }));
          localSQLiteDatabase.execSQL(localDbTable.createSql());
          Logger3.debug(schema.getDatabaseName(), "re-create " + localDbTable.getTableName());
        }
      }
    };
    // The map must be filled before any table opens the database, because onUpgrade iterates
    // schema.getTables().
    TableInfo[] arrayOfTableInfo2 = schema.getTableInfos();
    for (TableInfo localTInfo : arrayOfTableInfo2)
    {
      DbTable localDbTable = instantiateTable(localDatabaseHelper, localTInfo);
      if (localDbTable == null)
      {
        throw new RuntimeException("cannot create table: " + localTInfo.getTableName());
      }
      // Tables are keyed by name, so a duplicate name replaces the earlier one.
      schema.tables.put(localDbTable.getTableName(), localDbTable);
    }
    Collection<DbTable> localCollection = schema.getTables();
    for (DbTable localDbTable : localCollection)
    {
      localDbTable.createTable();
    }

    return schema;
  }

  private static DbTable instantiateTable(DatabaseHelper local, TableInfo tableinfo)
  {
    try
    {
      // Each table class needs a (DatabaseHelper, int, String, int) constructor: helper, mode,
      // name and version.
      Constructor<? extends DbTable> localConstructor = tableinfo.tableClass.getDeclaredConstructor(new Class[] { DatabaseHelper.class, Integer.TYPE, String.class, Integer.TYPE });
      return localConstructor.newInstance(new Object[] { local, Integer.valueOf(tableinfo.mode), tableinfo.getTableName(), Integer.valueOf(tableinfo.getVersion()) });
    }
    catch (Exception localException)
    {
      throw new RuntimeException("cannot instance table: " + tableinfo.getTableName());
    }
  }
}
