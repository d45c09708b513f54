/*
 * Downloads a list of keynote resources one after another as a KeynoteDownloadManager task group,
 * acting as its own task parameters. createParams hands the manager the head of pendingFiles, and
 * downloadCallback removes each finished file and adds up byte counts for progress. Once nothing
 * is pending, isReady and createParams report completion and remove the group. start and stop add
 * the group to the manager and remove it.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.module.keynote.download.KeynoteDownloadManager;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载给定的keynote文件列表
 */

public final class KeynoteDownloadTask extends KeynoteDownloadManager.TaskGroup implements KeynoteDownloadManager.TaskParams {

    private int episodeId;
    private EpisodeCategory category;
    /**
     * Resources still to download, in order; the head is always the next one handed out.
     */
    List<String> pendingFiles;
    List<String> finishedFiles;

    private String currentFile;
    private ConanKidUrlFactory.UrlBuilder callback;

    /**
     * Total size of finished files. Progress is this plus the current file's bytes: two finished
     * files of 1000 and 2000 bytes with 500 bytes of the current one reports 3500.
     */
    long downloadedBytes = 0;

    private DownloadListener2 listener;
    private KeynoteDownloadManager.DownloadListener2 downloadCallback;

    /**
     * The default cache is used unless the category is solution, which the constructor switches to
     * ReplayCache.get().
     */
    private ReplayCache pathResolver = ReplayCache.getDefault();

    public KeynoteDownloadTask(int episodeId, EpisodeCategory category,
                        List<String> files, ConanKidUrlFactory.UrlBuilder callback, DownloadListener2 listener) {

        super(KeynoteDownloadManager.PRIORITY.NORMAL);
        this.episodeId = episodeId;
        this.category = category;
        if (category == EpisodeCategory.solution) {
            pathResolver = ReplayCache.get();
        }
        this.callback = callback;
        this.listener = listener;
        this.downloadCallback = new KeynoteDownloadManager.DownloadListener2() {

            @Override
            public void onComplete(String file, String targetPath) {
                // List.remove drops only the first matching entry, so a resource listed twice
                // stays pending once more.
                pendingFiles.remove(file);
                finishedFiles.add(targetPath);
                downloadedBytes += FileUtils.sizeOf(new File(targetPath));
                if (KeynoteDownloadTask.this.listener != null) {
                    KeynoteDownloadTask.this.listener.onProgress(downloadedBytes);
                }
            }

            @Override
            public void onProgress(long bytes) {
                if (KeynoteDownloadTask.this.listener != null) {
                    KeynoteDownloadTask.this.listener.onProgress(downloadedBytes + bytes);
                }
            }

            @Override
            public void onError() {
                if (KeynoteDownloadTask.this.listener != null) {
                    KeynoteDownloadTask.this.listener.onError();
                }
            }
        };
        // Copied so the caller's list is never changed by the removals.
        pendingFiles = new ArrayList<>(files);
        if (!pendingFiles.isEmpty()) {
            currentFile = pendingFiles.get(0);
        }
        finishedFiles = new ArrayList<>();
        // Requests resource info for uncached ids in the background; getResourceInfo returns null
        // for them until the response arrives.
        ResourceInfoCache.prefetch(episodeId, pendingFiles);
    }

    public void start() {
        KeynoteDownloadManager.addTaskGroup(this);
    }

    public void stop() {
        KeynoteDownloadManager.removeTaskGroup(this);
    }

    @Override
    public int getEpisodeId() {
        return episodeId;
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    @Override
    public String getResId() {
        return currentFile;
    }

    @Override
    public ConanKidUrlFactory.UrlBuilder getCdnUrlBuilder() {
        return this.callback;
    }

    @Override
    public KeynoteDownloadManager.DownloadListener2 getListener() {
        return downloadCallback;
    }

    @Override
    public KeynoteApi.ResourceInfo getResourceInfo(String resourceId) {
        return ResourceInfoCache.getResourceInfo(resourceId);
    }

    @Override
    public String getTargetPath(String resourceId) {
        // Returns the cache path. If no file is there yet, a file with the resource id as its name
        // is moved in from the helper's today directory, or failing that from its old directory.
        String path = pathResolver.getPath(getEpisodeId(), resourceId);
        if (FileUtils.exists(path)) {
            return path;
        }

        // 检查旧目录中的pdf，存在则移到目标路径
        PdfPrefetchHelper pdfHelper = PdfPrefetchHelper.getInstance();
        File oldFile = new File(pdfHelper.todayDir, resourceId);
        if (!oldFile.exists() || !oldFile.isFile()) {
            oldFile = new File(pdfHelper.oldDir, resourceId);
            if (!oldFile.exists() || !oldFile.isFile()) {
                oldFile = null;
            }
        }
        if (oldFile != null) {
            oldFile.renameTo(new File(path));
        }

        return path;
    }

    @Override
    public KeynoteDownloadManager.TaskParams createParams() {
        // Returns null once nothing is pending; the check also reports completion and stops the
        // group.
        if (checkFinished()) {
            return null;
        }
        currentFile = pendingFiles.get(0);
        return this;
    }

    /**
     * Task完成后处理相关
     *
     * @return true: 已完成; false: 未完成
     */
    private boolean checkFinished() {
        // Reporting completion and stopping happen on each call made while the list is empty, and
        // isReady and createParams both call this.
        if (!pendingFiles.isEmpty()) {
            return false;
        }
        if (listener != null) {
            listener.onComplete();
        }
        stop();
        return true;
    }

    @Override
    public boolean isReady() {
        return !checkFinished();
    }

    /**
     * 下载回调
     */
    public interface DownloadListener2 {

        void onComplete();

        void onProgress(long bytes);

        void onError();
    }


}
