/*
 * Deletes the rows for the given keys from a user table of the web app database, all inside one
 * transaction. The table name is first mapped through getUserTableName.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.util.Iterator;
import java.util.List;

import unnamed.WebAppDatabase;

public class DeleteValueBean extends LiveBaseBean {

    private String tableName;
    private List<String> keys;

    public void deleteValuesFromTable() {
        WebAppDatabase webAppDatabase = WebAppDatabase.getInstance();
        String userTableName = WebAppDatabase.getUserTableName(tableName);
        SQLiteDatabase writableDatabase = webAppDatabase.dbHelper.getWritableDatabase();
        // If any delete throws, setTransactionSuccessful is skipped, so endTransaction rolls back
        // every delete made so far.
        writableDatabase.beginTransaction();
        try {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                // The key is bound as an argument and only the table name is formatted in. A
                // duplicate or absent key deletes nothing, and an empty list commits an empty
                // transaction.
                writableDatabase.execSQL(String.format("delete from %s where %s=?", userTableName, "key"),
                        new Object[]{iterator.next()});
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    @Override
    public String toString() {
        return "DeleteValueBean{" +
                "tableName='" + tableName + '\'' +
                ", keys=" + keys +
                '}';
    }
}
