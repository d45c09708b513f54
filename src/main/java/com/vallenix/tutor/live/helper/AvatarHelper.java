/*
 * Fetches, caches and displays user avatar images. downloadEpisodeAvatars and downloadUserAvatars
 * ask the server for a user list, collect the non-empty avatar ids and pass them to
 * downloadAvatars. That method starts an AvatarDownloadTask in the background, which skips ids
 * already cached, fetches the rest as base64 strings in one batch request and writes each to a
 * file named by its id. loadAvatar later shows the cached file when one lies inside the directory,
 * and otherwise loads the server image URL with a default drawable as placeholder.
 */
package com.vallenix.tutor.live.helper;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.EpisodesApi;
import com.vallenix.tutor.live.network.api.StudentApi;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.R;
import unnamed.CacheDirectories;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.ApiCallback;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public final class AvatarHelper
{
    /**
     * 头像单独存放的目录.
     */
    private static File avatarDir;

    private static StudentApi studentApi = new StudentApi();

    /**
     * Carries the target directory and the id list into the task. The list is the caller's own
     * object, and the task removes entries from it.
     */
    public static class AvatarTaskParam extends BaseData
    {
        private File avatarDir;
        private List<String> avatarIds;
        public AvatarTaskParam(File avatarDir, List<String> avatarIds)
        {
            this.avatarDir = avatarDir;
            this.avatarIds = avatarIds;
        }

    }

    static
    {
        try
        {
            avatarDir = CacheDirectories.subdirOfExternalCache("smallAvatar");
        }
        catch (IOException e)
        {
            e.printStackTrace();

            // Outside the test environment the failure is only printed, which leaves avatarDir
            // null.
            if (LiveAndroid.getConfig().isTestEnv()) {
                throw new RuntimeException("avatar dir init fail");
            }
        }
    }

    public static void downloadEpisodeAvatars(final File dir, int episodeId)
    {
        EpisodesApi api = new EpisodesApi();
        final Call<List<User>> call = api.episodesService.getEpisodeUserList(episodeId);
        ApiCallback<List<User>> callback = new ApiCallback<List<User>>()
        {
            // Users without an avatar id are dropped. The remaining ids are downloaded into dir,
            // or into the shared directory when dir is null.
            @Override
            public void onSuccess(Call<List<User>> call, @NonNull List<User> users)
            {
                List<String> avatarIds = new ArrayList<String>();
                for (User user : users)
                {
                    if (!TextUtils.isEmpty(user.avatarId))
                    {
                        avatarIds.add(user.avatarId);
                    }
                }
                downloadAvatars(dir, avatarIds);
            }

            // Failures are ignored, so nothing is fetched and no error reaches the caller.
            @Override
            public void onError(@NonNull ApiError e)
            {

            }
        };
        call.enqueue(callback);
    }

    /**
     * Follows the same flow as downloadEpisodeAvatars, but the users come from a lookup by the
     * given ids string.
     */
    public static void downloadUserAvatars(final File dir, String userIds)
    {
        StudentApi api = new StudentApi();
        final Call<List<User>> call = api.studentService.getUserInfoByIds(userIds);
        ApiCallback<List<User>> callback = new ApiCallback<List<User>>()
        {
            @Override
            public void onSuccess(Call<List<User>> call, @NonNull List<User> users)
            {
                List<String> avatarIds = new ArrayList<>();
                for (User user : users)
                {
                    if (!TextUtils.isEmpty(user.avatarId))
                    {
                        avatarIds.add(user.avatarId);
                    }
                }
                downloadAvatars(dir, avatarIds);
            }

            @Override
            public void onError(@NonNull ApiError e)
            {

            }
        };
        call.enqueue(callback);
    }

    public static synchronized void downloadAvatars(File dir, List<String> avatarIds)
    {
        // With nothing to fetch, no task is started.
        if (avatarIds.isEmpty()) {
            return;
        }

        if (null == dir)
        {
            dir = avatarDir;
        }

        new AvatarDownloadTask().execute(new AvatarTaskParam(dir, avatarIds));
    }

    /**
     * 会检查本地是否缓存了图片,有缓存则从本地加载，
     */
    public static void loadAvatar(String avatarId, ImageView imageView)
    {
        loadAvatar(null, avatarId, imageView);
    }

    /**
     * Reports whether file lies under dir, comparing canonical paths so that .. segments and links
     * are resolved first. The separator is appended to the base, so a sibling such as
     * /cache/smallAvatar2/x does not match /cache/smallAvatar. A null dir stands for the working
     * directory, and any IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file)
    {
        try
        {
            File base = (null == dir) ? new File("") : dir;
            String basePath = base.getAbsoluteFile().getCanonicalPath();
            String filePath = file.getAbsoluteFile().getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * @param avatarDir 为null时默认用存储avatarDir
     * */
    public static void loadAvatar(File avatarDir, String avatarId, ImageView imageView)
    {
        if (null == imageView)
        {
            return;
        }

        if (TextUtils.isEmpty(avatarId))
        {
            Picasso.with(imageView.getContext())
                    .load(R.drawable.live_avatar_default)
                    .into(imageView);
            return;
        }

        if (null == avatarDir)
        {
            avatarDir = AvatarHelper.avatarDir;
        }

        final File file = new File(avatarDir, avatarId);

        // The cached file is used only when the id resolves inside the directory. An id such as
        // ../x fails this check and is loaded from the server URL instead.
        if (isInsideDir(avatarDir, file) && file.exists())
        {
            Picasso.with(imageView.getContext())
                    .load(file)
                    .placeholder(R.drawable.live_avatar_default)
                    .into(imageView);
        }
        else
        {
            String path = StudentApi.buildImageUrl(avatarId);

            Picasso.with(imageView.getContext())
                    .load(path)
                    .placeholder(R.drawable.live_avatar_default)
                    .into(imageView);
        }
    }

    /**
     * 下载本地还没有的头像并缓存到头像目录.
     */
    public static final class AvatarDownloadTask extends AsyncTask<AvatarTaskParam, Integer, Void>
    {
        @Override
        protected Void doInBackground(AvatarTaskParam... params)
        {
            synchronized (this)
            {
                AvatarTaskParam param = params[0];
                List<String> avatarIds = param.avatarIds;

                File avatarDir = param.avatarDir;
                // 清除已存在的头像
                List<String> existList = new ArrayList<>();
                // Collects ids that need no download: empty ids, ids that resolve outside the
                // directory, and files already cached with content. Zero-length files are deleted
                // so that the id is fetched again.
                for (String avatarId : avatarIds)
                {
                    if (TextUtils.isEmpty(avatarId))
                    {
                        existList.add(avatarId);
                        continue;
                    }

                    File file = new File(avatarDir, avatarId);
                    if (!isInsideDir(avatarDir, file))
                    {
                        existList.add(avatarId);
                        continue;
                    }

                    if (file.exists())
                    {
                        if (file.length() > 0)
                        {
                            existList.add(avatarId);
                        }
                        else
                        {
                            file.delete();
                        }
                    }
                }

                // Leaves only the ids still to fetch, in their original order. The response is
                // later matched to them by index.
                avatarIds.removeAll(existList);
                if (avatarIds.isEmpty())
                {
                    return null;
                }

                StudentApi api = studentApi;
                Response<List<String>> response = null;
                try
                {
                    // Sends one request for all missing ids, joined with commas, at 220 by 220
                    // pixels. An IOException leaves response null, which is handled below like a
                    // failed status.
                    Call<List<String>> call = api.studentService.getAvatars(String.format("%s/android/ape/images/batch?width=220&height=220",
                                    LiveAndroid.getConfig().getServerUrl()),
                            StringUtils.join(avatarIds, ","));
                    response = call.execute();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                if (response == null || !response.isSuccessful() || response.code() != 200)
                {
                    Logger2.error("get avatar fail");
                    return null;
                }

                List<String> avastarBase64List = response.body();
                if (avastarBase64List == null || avastarBase64List.isEmpty())
                {
                    return null;
                }

                // The server's list is paired with avatarIds by position. If the list is shorter,
                // the extra ids stay uncached for a later attempt.
                for (int i = 0; i < avatarIds.size() && i < avastarBase64List.size(); i += 1)
                {
                    String avatarId = avatarIds.get(i);

                    String avatarBase64 = avastarBase64List.get(i);

                    // Writing to a .tmp file and then renaming it keeps a partly written image
                    // from appearing under the final name, which loadAvatar and the existence
                    // checks rely on.
                    File tmpFile = new File(avatarDir, avatarId + ".tmp");
                    File targetFile = new File(avatarDir, avatarId);

                    // The file may have been written since the first check, for example by another
                    // task or by a duplicate id earlier in this list.
                    if (targetFile.exists())
                    {
                        continue;
                    }

                    FileUtils.delete(tmpFile);

                    try
                    {
                        FileUtils.writeBytes(tmpFile, StringDecoder.decode(avatarBase64));

                        if (tmpFile.exists())
                        {
                            tmpFile.renameTo(targetFile);
                        }

                        // Warms Picasso's cache with the new file. A failure in decoding, writing
                        // or fetching skips only this id.
                        Picasso.with(LiveAndroid.getContext()).load(targetFile).fetch();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }
}
