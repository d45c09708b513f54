package com.vallenix.tutor.live.module.webapp.database;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * One row of a web app's key-value table, also the JSON pair the web app reads and writes.
 */
public class KeyValue extends BaseData {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
