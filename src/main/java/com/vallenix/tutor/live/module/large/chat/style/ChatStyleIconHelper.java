/*
 * Downloads and caches the icon images named by a chat style's items, then signals completion
 * through a callback. preloadIcons collects each item's icon id and resolves a cache subdirectory
 * on the calling thread, then hands both to an AsyncTask. The background step drops ids whose file
 * is already cached and calls downloadIcon for the rest, which writes to a temporary file and
 * renames it into place. The callback runs on the main thread only when every remaining download
 * succeeds, so any earlier return, including a missing style or a cache failure, skips it.
 */
package com.vallenix.tutor.live.module.large.chat.style;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.data.style.ChatStyle;
import com.vallenix.tutor.live.data.style.ChatStyleItem;
import com.vallenix.tutor.live.network.api.StudentApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import unnamed.ActionCallback;
import unnamed.CacheDirectories;
import unnamed.DimenUtils;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.ResourceIds3;

public final class ChatStyleIconHelper {

    /**
     * Indexed by style number: slots 5 to 10 hold the matching live_chat_style drawables, and
     * slots 0 to 4 hold 0 rather than a drawable.
     */
    public static int[] iconResIds = new int[]{ 0, 0, 0, 0, 0,
            ResourceIds3.drawable.live_chat_style_5,
            ResourceIds3.drawable.live_chat_style_6,
            ResourceIds3.drawable.live_chat_style_7,
            ResourceIds3.drawable.live_chat_style_8,
            ResourceIds3.drawable.live_chat_style_9,
            ResourceIds3.drawable.live_chat_style_10
    };

    public static void preloadIcons(ChatStyle style, ActionCallback cb) {

        // get necessary properties
        if (null == style || null == style.getStyleItems()) {
            return;
        }

        List<String> iconIds = new ArrayList<>();

        // Ids are taken in item order, with duplicates and empty ids included; the background step
        // filters the empty ones.
        for (ChatStyleItem item : style.getStyleItems()) {
            iconIds.add(item.getIconId());
        }

        // A style with no items also returns silently, so cb never fires.
        if (0 == iconIds.size()) {
            return;
        }

        File cacheDir = null;
        // The directory is resolved before the task starts; an IOException is logged and the
        // preload is abandoned.
        try {

            // cache directory
            cacheDir = CacheDirectories.subdirOfCache("chatIcon");

        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            return;
        }

        // The Boolean result goes to onPostExecute; the Integer progress type is never published.
        new AsyncTask<ChatIconTaskParam, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(ChatIconTaskParam... params) {

                if (null == params || params.length <= 0) {
                    return Boolean.FALSE;
                }

                ChatIconTaskParam param = params[0];
                // This is the same list built above, so the removeAll below edits it in place.
                List<String> iconIds = param.iconIds;
                File cacheDir = param.cachedDir;

                // remove cached icons
                List<String> cachedIconIds = new ArrayList<>();
                for (String iconId : iconIds) {

                    // empty id, nothing to download
                    if (TextUtils.isEmpty(iconId)) {
                        cachedIconIds.add(iconId);
                        continue;
                    }

                    // cached
                    File iconFile = new File(cacheDir, iconId);
                    if (iconFile.exists()) {
                        // A zero-length file is taken as a broken earlier download and deleted so
                        // it is fetched again; a non-empty file counts as cached.
                        if (iconFile.length() > 0) {
                            cachedIconIds.add(iconId);
                        } else {
                            iconFile.delete();
                        }
                    }
                }
                // removeAll drops every occurrence, so a cached id listed twice is skipped both
                // times; an uncached duplicate stays twice, and its second downloadIcon call
                // returns true at once because the first call created the file.
                iconIds.removeAll(cachedIconIds);

                if (!iconIds.isEmpty()) {

                    // download icons
                    for (String iconId : iconIds) {
                        // The first failed download ends the task with FALSE, and later ids are
                        // left for the next preload.
                        if (!downloadIcon(cacheDir, iconId)) {
                            return Boolean.FALSE;
                        }
                    }
                }

                return Boolean.TRUE;
            }

            @Override
            protected void onPostExecute(Boolean ok) {

                // doInBackground returns only TRUE or FALSE, never null, so unboxing ok cannot
                // throw.
                if (ok && cb != null) {
                    cb.onComplete();
                }
            }

        }.execute(new ChatIconTaskParam(cacheDir, iconIds));
    }

    /**
     * @param cacheDir 文件缓存的目录。
     * @param iconId 图标 ID。
     * @return 是否已准备好，如果失败返回 false，成功返回 true。
     */
    private static boolean downloadIcon(File cacheDir, String iconId) {

        // get property
        File tmpIconFile = new File(cacheDir, iconId + ".tmp");
        // The final name is checked first, so an existing file of any size counts as ready; the
        // preload pass has already deleted empty ones.
        File iconFile = new File(cacheDir, iconId);
        if (iconFile.exists()) {
            return true;
        }

        // get remote data
        Response<ResponseBody> result = null;
        try {

            // The icon is requested from the configured base URL, with a height query of 12.5 dp
            // converted to pixels; any exception while building or executing the call yields
            // false.
            String picUrl = String.format(Locale.US, "%s/android/tutor/images/%s?height=%d", LiveAndroid.getConfig().getBaseUrl(), iconId, DimenUtils.dpToPx(12.5f));
            result = new StudentApi().studentService.getChatIcon(picUrl).execute();

        } catch (Exception e) {

            Logger2.error(Log.getStackTraceString(e));
            return false;
        }

        // Stays false if the response is not a successful 200, if the copy throws, or if the
        // rename fails.
        boolean created = false;

        // success
        if (null != result && result.isSuccessful() && result.code() == 200) {

            // delete temp file if exists
            FileUtils.delete(tmpIconFile);

            // save data to temp file
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {

                // Bytes go to the .tmp file first, so the real name appears only after a full copy
                // and rename; a copy that fails midway leaves the .tmp file, which the next
                // attempt deletes before writing.
                inputStream = result.body().byteStream();

                outputStream = new FileOutputStream(tmpIconFile);
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n = inputStream.read(buffer); n != -1; n = inputStream.read(buffer)) {
                    outputStream.write(buffer, 0, n);
                }
                outputStream.flush();

                // rename temp to real file
                if (tmpIconFile.exists()) {

                    created = tmpIconFile.renameTo(iconFile);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whatever the outcome; a failure to close is only printed
                // and does not change the result.
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return created;
    }

    /**
     * Carries the cache directory and the mutable id list from preloadIcons into doInBackground,
     * which reads and edits the list directly.
     */
    static class ChatIconTaskParam extends BaseData {

        private File cachedDir;
        private List<String> iconIds;

        public ChatIconTaskParam(File cachedDir, List<String> iconIds) {
            this.cachedDir = cachedDir;
            this.iconIds = iconIds;
        }
    }
}
