/*
 * Base for log entries serialised into LarkProto.Entry messages: each subclass supplies a fixed
 * type code and may add its own fields on top of toBuilder(). Each construction takes the next
 * sequence number from a counter in the app's "lark_sp" SharedPreferences. That counter is shared
 * by all subclasses and kept across restarts.
 */
package com.vallenix.tutor.live.engine.lark.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;
import com.bramenia.android.common.data.UnProguard;

import java.util.Map;

import unnamed.AppContext;

/**
 * 协议 Entry 基类.
 */
public abstract class BaseEntry implements UnProguard {
    static final int ENTRY_TYPE_EVENT = 1;
    static final int ENTRY_TYPE_VALUE = 2;
    static final int ENTRY_TYPE_DURATION = 3;

    public static final int LARK_LOG_LEVEL_DEFAULT = 1;

    public static final int LARK_LOG_LEVEL_ERROR = 2;

    private static final String SHARED_PREF = "lark_sp";
    private static final String LARK_ENTRY_SEQ_ID = "lark_entry_seq_id";
    private static SharedPreferences pref;

    private final String url;
    private final int type;
    private final long timestamp;
    private final Map<String, String> properties;
    private final long seqId;
    private final int logLevel;

    /**
     * Read, increment and write happen under the class lock, so concurrent constructions never
     * share an id, and the first id ever is 0 (default -1 plus 1). apply() updates the in-memory
     * prefs at once, so the next call sees the new value before the disk write ends.
     */
    private static synchronized long generateNextSeqId() {
        long localSeqId = getLongFromPref(LARK_ENTRY_SEQ_ID, -1L) + 1;
        applyLongToPref(LARK_ENTRY_SEQ_ID, localSeqId);
        return localSeqId;
    }

    public BaseEntry(String url, long timestamp, Map<String, String> properties,
                     int logLevel) {
        this.url = url;
        // This runs before subclass fields are set, so overrides must return a constant and not
        // read their own fields.
        this.type = getEntryType();
        this.timestamp = timestamp;
        this.properties = properties;
        this.seqId = generateNextSeqId();
        this.logLevel = logLevel;
    }

    protected abstract int getEntryType();

    protected LarkProto.Entry.Builder toBuilder() {
        LarkProto.Entry.Builder builder = LarkProto.Entry.newBuilder();

        // A null url fails here, before anything is sent.
        if (this.url == null) {
            throw new NullPointerException();
        }
        {
            builder.setUrl(this.url);
        }
        builder.setType(this.type);
        builder.setTimestamp(this.timestamp);
        builder.setSeqId(this.seqId);
        builder.setLogLevel(this.logLevel);
        // A null map means no properties; each map entry becomes one KeyValue, in the map's
        // iteration order.
        if (this.properties != null) {
            for (Map.Entry<String, String> entry : this.properties.entrySet()) {
                LarkProto.KeyValue.Builder keyBuilder = LarkProto.KeyValue.newBuilder();
                keyBuilder.setKey(entry.getKey());
                keyBuilder.setValue(entry.getValue());
                builder.addProperties(keyBuilder.build());
            }
        }

        return builder;
    }

    public LarkProto.Entry toProto() {
        return toBuilder().build();
    }

    private static long getLongFromPref(final String key, long defValue) {
        return getPref().getLong(key, defValue);
    }

    private static void applyLongToPref(final String key, long value) {
        getPref().edit().putLong(key, value).apply();
    }

    /**
     * The lazy init has no lock of its own, but it is only reached from generateNextSeqId, which
     * holds the class lock.
     */
    private static SharedPreferences getPref() {
        if (pref == null) {
            pref = AppContext.get().getSharedPreferences(SHARED_PREF,
                    Context.MODE_PRIVATE);
        }
        return pref;
    }
}
