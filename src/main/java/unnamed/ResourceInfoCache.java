package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Caches resource info by resource id in a static map filled by background batch requests.
 * prefetch asks only for ids missing from the map, and getResourceInfo returns null for any id not
 * yet received. Failed requests are ignored, so those ids stay missing until a later prefetch.
 */
public final class ResourceInfoCache {

    private static Map<String, KeynoteApi.ResourceInfo> resourceInfoCache = new HashMap<>();
    private static KeynoteApi keynoteApi = new KeynoteApi();

    public static void prefetch(int episodeId, List<String> files) {
        final List<String> resIds = new ArrayList<>();
        for (String file : files) {
            if (!resourceInfoCache.containsKey(file)) {
                resIds.add(file);
            }
        }
        // No request is sent when every id is cached or the list is empty.
        if (resIds.isEmpty()) {
            return;
        }
        keynoteApi.dataService.getResourcesInfo(episodeId, resIds).enqueue(new ApiCallback<List<KeynoteApi.ResourceInfo>>() {

            @Override
            public void onSuccess(Call<List<KeynoteApi.ResourceInfo>> call, @NonNull List<KeynoteApi.ResourceInfo> data) {
                for (KeynoteApi.ResourceInfo info : data) {
                    // Entries are keyed by the resourceId in each response item, not by the
                    // requested id.
                    resourceInfoCache.put(info.resourceId, info);
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {

            }
        });
    }

    public static KeynoteApi.ResourceInfo getResourceInfo(String resourceId) {
        return resourceInfoCache.get(resourceId);
    }
}
