/*
 * Creates or drops a user table of the web app database, after mapping the page's table name
 * through getUserTableName.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import unnamed.StrUtils;
import unnamed.WebAppDatabase;

public class TableBean extends LiveBaseBean {

    private String tableName;

    public void createTable() {
        WebAppDatabase webAppDatabase = WebAppDatabase.getInstance();
        String tableName = WebAppDatabase.getUserTableName(this.tableName);
        if(StrUtils.isNotEmpty(tableName)) {
            // key is the primary key, which lets PutValueBean's replace-on-conflict overwrite
            // rows. IF NOT EXISTS makes a repeated call do nothing, and the call is skipped when
            // the mapped name is empty.
            final String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s TEXT)", tableName, "key", "value");
            webAppDatabase.dbHelper.getWritableDatabase().execSQL(sql);
        }
    }

    public void dropTable() {
        WebAppDatabase webAppDatabase = WebAppDatabase.getInstance();
        String tableName = WebAppDatabase.getUserTableName(this.tableName);
        // Unlike createTable there is no emptiness check; IF EXISTS makes dropping an absent table
        // do nothing.
        webAppDatabase.dbHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    @Override
    public String toString() {
        return "TableBean{" +
                "tableName='" + tableName + '\'' +
                '}';
    }
}
