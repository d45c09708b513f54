/*
 * Looks up the given keys in a user table of the web app database and wraps the results for JSON.
 * The table name is mapped through getUserTableName first. GetValues2Json puts the list inside a
 * Maps object, so the JSON is an object holding a single list field rather than a bare array.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.module.webapp.database.KeyValue;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.WebAppDatabase;

public class GetValueBean extends LiveBaseBean {

    private String tableName;
    private List<String> keys;

    public List<KeyValue> getValuesFromTable() {
        WebAppDatabase webAppDatabase = WebAppDatabase.getInstance();
        String userTableName = WebAppDatabase.getUserTableName(tableName);
        List<KeyValue> keyValues = new ArrayList<>();
        // One entry per requested key, in request order, so a duplicate key appears twice.
        for (String key : keys) {
            KeyValue keyValue = webAppDatabase.getKeyValue(userTableName, key);
            // missing keys are returned with an empty value
            if (keyValue == null) {
                keyValue = new KeyValue(key, "");
            }
            keyValues.add(keyValue);
        }
        return keyValues;
    }

    static class Maps extends BaseData {
        private List<KeyValue> maps;

        Maps(final List<KeyValue> maps) {
            this.maps = maps;
        }
    }

    @Override
    public String toString() {
        return "GetValueBean{" +
                "tableName='" + tableName + '\'' +
                ", keys=" + keys +
                '}';
    }

    public static String GetValues2Json(List<KeyValue> keyValues) {
        Maps maps = new Maps(keyValues);
        return JsonUtils.toJson(maps);
    }
}
