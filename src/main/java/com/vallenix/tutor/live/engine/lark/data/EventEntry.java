/*
 * Event-type entry, usually made through its Builder, which gathers a name, timestamp, log level
 * and properties and turns the name into a url under "/event/live-student/".
 */
package com.vallenix.tutor.live.engine.lark.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Event类型
 */
public class EventEntry extends BaseEntry {
    public EventEntry(String url, long timestamp,
                      Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_EVENT;
    }

    public static final class Builder {
        private String eventName;
        /**
         * An unset timestamp or logLevel stays 0; logLevel 0 is neither LARK_LOG_LEVEL_DEFAULT nor
         * LARK_LOG_LEVEL_ERROR.
         */
        private long timestamp;
        private int logLevel;
        private Map<String, String> properties;

        public final Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * The map is created on the first put and handed to the entry as is, so puts after build()
         * change that entry's properties.
         */
        public final Builder putProperty(String key, String value) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(key, value);
            return this;
        }

        public final Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public final EventEntry build() {
            // For example, name "enter" gives "/event/live-student/enter", and a null name gives
            // "/event/live-student/null".
            return new EventEntry("/event/live-student/" + this.eventName,
                    this.timestamp, this.properties, this.logLevel);
        }
    }
}
