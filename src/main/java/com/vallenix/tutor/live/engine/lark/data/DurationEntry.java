/*
 * Entry of the duration type that carries one extra duration value in its proto.
 */
package com.vallenix.tutor.live.engine.lark.data;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

/**
 * Duration类型
 */
public class DurationEntry extends BaseEntry {
    private long duration;

    public DurationEntry(String url, long timestamp, long duration,
                         Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
        this.duration = duration;
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_DURATION;
    }

    @Override
    public LarkProto.Entry toProto() {
        LarkProto.Entry.Builder builder = toBuilder();
        // A negative duration is treated as absent: the proto is built without the duration field.
        if (this.duration >= 0L) {
            builder.setDuration(this.duration);
        }
        return builder.build();
    }
}
