/*
 * Writes key/value pairs into a user table of the web app database in one transaction, so either
 * every row is written or none is.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.vallenix.tutor.live.module.webapp.database.KeyValue;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.util.List;

import unnamed.WebAppDatabase;

public class PutValueBean extends LiveBaseBean {

    private String tableName;
    private List<KeyValue> maps;

    public void putValuesToTable() {
        WebAppDatabase webAppDatabase = WebAppDatabase.getInstance();
        String userTableName = WebAppDatabase.getUserTableName(tableName);
        SQLiteDatabase writableDatabase = webAppDatabase.dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // CONFLICT_REPLACE relies on key being the primary key, as TableBean creates it. An
            // existing key, or one repeated later in maps, ends with the last value written.
            for (KeyValue keyValue : maps) {
                ContentValues values = new ContentValues();
                values.put("key", keyValue.getKey());
                values.put("value", keyValue.getValue());
                webAppDatabase.dbHelper.getWritableDatabase()
                        .insertWithOnConflict(userTableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    @Override
    public String toString() {
        return "PutValueBean{" +
                "tableName='" + tableName + '\'' +
                ", maps=" + maps +
                '}';
    }
}
