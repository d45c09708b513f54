/*
 * Asks the replay API which data versions are compatible with the supported version 3, and hands
 * either the int array or an error message to a VersionCallback. Static helpers classify a version
 * number against that supported value.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.ReplayApi;

import retrofit2.Call;

public final class ReplayVersionChecker {
    private static EventLogger logger = EventLoggerFactory.getLogger("replayVersion");

    public static void checkVersions(int episodeId, @NonNull final VersionCallback callback) {
        new ReplayApi().fetchReplayVersion(episodeId, getSupportedVersion()).enqueue(new ApiCallback<ReplayApi.ReplayCompatibleInfo>() {
            @Override
            public void onSuccess(Call call, @NonNull ReplayApi.ReplayCompatibleInfo replayCompatibleInfo) {
                // A reply without the array is turned into an error, so onSuccess always receives
                // a non-null array.
                if (replayCompatibleInfo.compatibleVersions == null) {
                    onError(new ApiError("compatibleVersions array is null"));
                    return;
                }
                callback.onSuccess(replayCompatibleInfo.compatibleVersions);
            }

            @Override
            public void onError(@NonNull ApiError error) {
                Logger2.error("checkVersions error");
                callback.onError(error.toString());
            }
        });
    }

    public static int getSupportedVersion() {
        return 3;
    }

    public static boolean isInvalidVersion(int version) {
        // Zero and negative versions count as invalid.
        return version <= 0;
    }

    /**
     * Newer means at least two above the supported version: with 3, versions 5 and up are newer,
     * while 4 is not.
     */
    public static boolean isNewerVersion(int version) {
        return version >= getSupportedVersion() + 2;
    }

    public interface VersionCallback {

        void onSuccess(@NonNull int[] compatibleVersions);

        void onError(String msg);
    }
}
