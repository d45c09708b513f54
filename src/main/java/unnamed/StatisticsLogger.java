/*
 * Sends a named event carrying the room id, plus the duration when positive, through the live
 * config.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

import kotlin.Pair;

public final class StatisticsLogger {

    /**
     * 记录带 roomid 的事件，duration 大于 0 时一并记录
     */
    public static void logEvent(String event, int roomId, long duration) {
        Pair<String, String>[] data;

        // Zero or negative durations are left out: logEvent("enter", 42, 0) sends only roomid
        // "42".
        if (duration > 0) {
            data = new Pair[] {
                    new Pair<>("roomid", String.valueOf(roomId)),
                    new Pair<>("duration", String.valueOf(duration))
            };
        } else {
            data = new Pair[] {
                    new Pair<>("roomid", String.valueOf(roomId))
            };
        }
        LiveAndroid.getConfig().logEvent(event, data);
    }
}
