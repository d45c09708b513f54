package com.vallenix.engine.client.executor;

import java.util.Map;

/**
 * A log entry the native engine posts as JSON: its kind (ValueEntry, EventEntry, DurationEntry)
 * and the fields the kind uses. Field names are the JSON keys.
 */
class LarkEntry {
    String type;
    String url;
    long timestamp;
    long duration;
    Map<String, String> properties;
    int log_level;
    String value_type;
    String value;
}
