/*
 * Reports the student's live-episode lifecycle and custom events over the shared LarkClient.
 * Entering an episode replaces the client's key-values with episode id, role and SDK version,
 * builds a header, sends it as a HEAD message and records the episode as the app mode; leaving
 * resets the mode to 0. reportEvent wraps a name, level, server timestamp and properties in an
 * EventEntry and sends its proto through postEntry.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.engine.lark.LarkClient;
import com.vallenix.tutor.live.engine.lark.data.BaseEntry;
import com.vallenix.tutor.live.engine.lark.data.EventEntry;
import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class LiveEventReporter {
    private static EventLogger logger = LoggerFactory.create(LiveEventReporter.class.getSimpleName());

    public static void enterEpisode(int episodeId) {
        logger.warn("onEnterLiveEpisode", "episodeId", episodeId);

        // Episode 0 is logged, but nothing is sent and the mode is left unchanged.
        if (episodeId == 0) {
            return;
        }

        ExtraParamsBuilder builder = new ExtraParamsBuilder();
        builder.addParam("episodeId", String.valueOf(episodeId))
                .addParam("userRole", "student")
                .addParam("sdkVersion", ResourceUtils.getString(R.string.live_engine_version));

        LarkClient client = LarkClient.getInstance();
        // Replaces any earlier key-values on the shared client before its header is built.
        client.keyValues = builder.params;

        LarkProto.Header header = client.buildHeader();

        LarkProto.WebSocketData.Builder dataBuilder = LarkProto.WebSocketData.newBuilder();
        dataBuilder.setType(LarkProto.WebSocketData.DataType.HEAD);
        dataBuilder.setHeader(header);

        LarkProto.WebSocketData data = dataBuilder.build();

        client.send(data);

        LiveAppInfo.getInstance().setMode(episodeId);
    }

    public static void exitEpisode(int episodeId) {
        logger.warn("onExitLiveEpisode", "episodeId", episodeId);
        // The mode goes to 0 whatever episode id is passed.
        LiveAppInfo.getInstance().setMode(0);
    }

    public static void postEntry(BaseEntry entry) {
        logger.warn("postEntry");
        LarkClient.getInstance().send(entry.toProto());
    }

    public static void reportEvent(@NonNull String eventName, int level, @Nullable Map<String, String> props) {
        EventEntry.Builder builder = new EventEntry.Builder();
        builder.setEventName(eventName)
                .setLogLevel(level)
                .setTimestamp(TimeUtils.serverTime());

        // Null or empty props give an event with no properties.
        if (props != null && !props.isEmpty()) {
            for (Map.Entry<String, String> prop : props.entrySet()) {
                builder.putProperty(prop.getKey(), prop.getValue());
            }
        }

        postEntry(builder.build());
    }
}
