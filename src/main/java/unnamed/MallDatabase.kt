/*
 * Mall database named "mall_db" with a single raw pref table, table_pref_common.
 */
package unnamed

object MallDatabase : DatabaseSchema() {
    private val commonPref =
        rawPrefTableInfo("table_pref_common")

    /**
     * commonPref is declared above this block, so it is already set when migrate() runs on first
     * use of the object.
     */
    init {
        migrate()
    }

    override fun getTableInfos(): Array<TableInfo> {
        return arrayOf(commonPref)
    }

    override fun getDatabaseName(): String {
        return "mall_db"
    }

    fun getCommonPref(): PrefsStore {
        return getRawPrefTable(commonPref.tableName)
    }
}
