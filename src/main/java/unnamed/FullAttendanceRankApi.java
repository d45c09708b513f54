/*
 * Serves the full-attendance rank from a replay cache file when that file holds a rank, and
 * otherwise falls back to the inherited fetch.
 */
package unnamed;

import com.vallenix.tutor.live.module.fullattendance.api.FullAttendanceApi;
import com.vallenix.tutor.live.module.fullattendance.data.FullAttendanceRank;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;

public final class FullAttendanceRankApi extends FullAttendanceApi {
    @Override
    public final Call<FullAttendanceRank> fetchFullAttendanceRank(int episodeId) {
        String path = ReplayCache.getDefault().getFullAttendanceRankPath(episodeId);
        Type type = new TypeToken<FullAttendanceRank>() {}.getType();
        byte[] bytes = ReplayCache.readFile(path);
        // A missing or empty file gives null, which passes the call to the parent; the bytes are
        // decoded with the platform default charset.
        final FullAttendanceRank rank = (FullAttendanceRank) (bytes != null && bytes.length != 0 ? JsonUtils.fromJson(new String(bytes), type) : null);
        if (rank != null) {
            // The cached rank is wrapped in a call that produces it directly.
            return new ImmediateCall() {
                @Override
                public final Object produceResult() {
                    return rank;
                }
            };
        }
        return super.fetchFullAttendanceRank(episodeId);
    }
}
