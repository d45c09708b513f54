/*
 * Builds a record's url by joining its parts with slashes and keeps extras in insertion order. log
 * hands both to the FrogManager's sender. A static map keyed by url holds start times for all
 * instances. startEvent and the static finishEvent therefore pair up by url alone, and the finish
 * sends its own new record with a duration extra.
 */
package com.zensazo.android.common.frog.data;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FrogManager;
import unnamed.JsonFrogEvent;

/**
 * One frog log record: a url composed of its path parts ("/click", page, item) plus extras.
 */
public class FrogData {

    /**
     * Guarded by synchronizing on the map itself. It keeps one entry per url, so a second start
     * for the same url replaces the first.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    private final String url;
    private final Map<String, Object> extras = new LinkedHashMap<>();

    public FrogData(String... parts) {
        this.url = composeUrl(parts);
    }

    /**
     * Prepends the type, so ("/click", {"Page", "item"}) becomes ("/click", "Page", "item") and
     * then "/click/Page/item".
     */
    public FrogData(String type, String[] parts) {
        this(join(type, parts));
    }

    private static String[] join(String type, String[] parts) {
        String[] all = new String[parts.length + 1];
        all[0] = type;
        System.arraycopy(parts, 0, all, 1, parts.length);
        return all;
    }

    /**
     * ("/click", "Page", "item") and ("", "click", "Page", "item") both give "/click/Page/item".
     */
    public static String composeUrl(String... parts) {
        StringBuilder sb = new StringBuilder();
        // No slash is added at either end, and empty parts give doubled slashes: ("a", "", "b")
        // gives "a//b". No parts give "".
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public FrogData extra(String key, Object value) {
        // Null keys and null values are silently dropped. A repeated key replaces the value but
        // keeps its first position.
        if (key != null && value != null) {
            extras.put(key, value);
        }
        return this;
    }

    public void log() {
        // Works on a copy so "url" never enters extras. An extra that is itself named "url" is
        // overwritten in the sent record.
        Map<String, Object> fields = new LinkedHashMap<>(extras);
        fields.put("url", url);
        // With no sender set, the record is discarded.
        if (FrogManager.getInstance().sender != null) {
            FrogManager.getInstance().sender.onFrogItem(new JsonFrogEvent(fields));
        }
    }

    /**
     * Remembers the start; finishEvent with the same url logs the elapsed milliseconds.
     */
    public void startEvent() {
        synchronized (startTimes) {
            startTimes.put(url, SystemClock.elapsedRealtime());
        }
    }

    public static void finishEvent(String url) {
        Long start;
        synchronized (startTimes) {
            // Removing the start time means each start is used once; a finish with no matching
            // start logs nothing.
            start = startTimes.remove(url);
        }
        if (start != null) {
            // elapsedRealtime only moves forward, so clock changes cannot skew the result; a start
            // at 5000 and a finish at 6250 log duration 1250.
            new FrogData(url).extra("duration", SystemClock.elapsedRealtime() - start).log();
        }
    }
}
