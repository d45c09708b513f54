package unnamed;

import com.vallenix.tutor.live.module.keynote.download.KeynoteDownloadManager;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * KeynoteResourceResolver
 * 解析Keynote资源
 * 轮询下载队列中的资源，并返回解析后的路径
 */
public final class KeynoteResourceResolver extends KeynoteDownloadManager.TaskGroup implements KeynoteDownloadManager.TaskParams {

    /**
     * When set, resolvePath uses this instance's pathResolver instead of the default ReplayCache.
     */
    public static KeynoteResourceResolver instance;

    private ReplayCache pathResolver;

    public RoundRobinList<String> pageRing;

    private int episodeId;

    private String currentFile;
    private ConanKidUrlFactory.UrlBuilder callback;

    public KeynoteDownloadManager.DownloadListener2 downloadCallback;


    protected KeynoteResourceResolver() {
        // The priority is null, unlike KeynoteDownloadTask's NORMAL.
        super(null);
    }

    /**
     * 返回资源的存储路径；本地不存在时交给PdfPrefetchHelper解析
     */
    public static String resolvePath(int episodeId, String resId) {
        // Resolution order: the default cache path, replaced by the instance's path when an
        // instance with a pathResolver exists; then the PdfPrefetchHelper path if neither the
        // file nor a converted page cache exists.
        String pdfPath = ReplayCache.getDefault().getPath(episodeId, resId);
        if (KeynoteResourceResolver.instance != null
                && KeynoteResourceResolver.instance.pathResolver != null) {
            pdfPath = KeynoteResourceResolver.instance.pathResolver.getPath(episodeId, resId);
        }
        if (FileUtils.exists(pdfPath) || PdfPageConverter.hasCache(pdfPath)) {
            return pdfPath;
        }

        PdfPrefetchHelper pdfHelper = PdfPrefetchHelper.getInstance();
        if (pdfHelper != null) {
            return pdfHelper.resolvePath(resId);
        }
        return pdfPath;
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public int getEpisodeId() {
        return episodeId;
    }

    @Override
    public String getResId() {
        // Before createParams has chosen a file, the ring's current item is used; that throws if
        // the ring is empty.
        return currentFile != null ? currentFile : pageRing.current();
    }

    @Override
    public ConanKidUrlFactory.UrlBuilder getCdnUrlBuilder() {
        return callback;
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
        return resolvePath(getEpisodeId(), resourceId);
    }

    @Override
    public KeynoteDownloadManager.TaskParams createParams() {
        // The cursor moves onto the returned item, so the next call starts from it again until it
        // is marked done.
        currentFile = pageRing.nextPending();
        if (currentFile != null) {
            return this;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return pageRing.hasPending();
    }

    /**
     * 实现轮询的List
     */
    public static final class RoundRobinList<E> {

        private ArrayList<E> items;
        /**
         * Duplicates in items share a single entry in doneItems.
         */
        private Set<E> doneItems;
        private int cursor;

        /**
         * records是初始需要轮询的数据
         */
        public RoundRobinList(List<E> records) {
            items = new ArrayList<>(records);
            doneItems = new HashSet<>();
        }

        /**
         * 是否有下一个
         */
        public boolean hasPending() {
            for (E item : items) {
                if (!doneItems.contains(item)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 返回等待下一个数据
         * 如果返回null则没有数据
         */
        public E nextPending() {
            // 找i以后的第一个
            int i = cursor;
            // For example, with items [a, b, c], cursor 2 and c done, the first loop finds nothing
            // and the second returns a with cursor 0.
            for (; i < items.size(); i++) {
                E item = items.get(i);
                if (!doneItems.contains(item)) {
                    cursor = i;
                    return item;
                }
            }
            // 再找0到i的第一个
            for (i = 0; i < cursor; i++) {
                E item = items.get(i);
                if (!doneItems.contains(item)) {
                    cursor = i;
                    return item;
                }
            }
            // 都没找到，返回null
            return null;
        }

        /**
         * 标记一个元素已完成
         */
        public void markDone(E data) {
            doneItems.add(data);
        }

        /**
         * 判断是否包含该元素
         */
        public boolean contains(E data) {
            return items.contains(data);
        }

        /**
         * 当在轮询的过程中，找到下一个需要轮询的数据，并设置游标，方便nextPending()获取
         * 但是data必须在未完成的情况下才会有效
         */
        public void seekTo(E data) {
            // The loop below ends only because the item is known to be present and not done.
            if (!contains(data)) {
                return;
            }
            if (doneItems.contains(data)) {
                return;
            }
            // 这里假设一定存在
            while (!items.get(cursor).equals(data)) {
                // The cursor wraps: with 4 items, cursor 3 steps to 0.
                cursor++;
                cursor %= items.size();
            }
        }

        /**
         * 在游标位置插入一个数据
         */
        public void insertAtCursor(E data) {
            // The cursor index is unchanged, so current() now returns the inserted item and the
            // old current item moves one slot right.
            items.add(cursor, data);
        }

        /**
         * 获取当前的元素
         */
        public E current() {
            return items.get(cursor);
        }

        /** Present and not yet done. */
        public boolean isWaiting(E data) {
            return contains(data) && !doneItems.contains(data);
        }

        /** The item under the cursor, the one being worked on. */
        public boolean isRunning(E data) {
            return !items.isEmpty() && items.get(cursor).equals(data);
        }

        /** Moves the cursor onto a waiting item. */
        public void moveTo(E data) {
            seekTo(data);
        }

        /** Appends the item if absent; a done item becomes pending again. */
        public void add(E data) {
            doneItems.remove(data);
            if (!items.contains(data)) {
                items.add(data);
            }
        }

        /** Drops the item; the cursor stays on the item it pointed at. */
        public void remove(E data) {
            int i = items.indexOf(data);
            if (i < 0) {
                return;
            }
            items.remove(i);
            doneItems.remove(data);
            if (i < cursor) {
                cursor--;
            }
            if (cursor >= items.size()) {
                cursor = 0;
            }
        }

        /**
         * 判断元素是否已完成
         */
        public boolean isDone(E data) {
            return doneItems.contains(data);
        }

        /**
         * 移除一个元素
         */
        public void removeItem(E data) {
            // Every copy of data is removed. The cursor stays on the item it pointed at, or on the
            // following one if that item was removed, wrapping to 0 past the end.
            int i = 0;
            for (Iterator<E> it = items.iterator(); it.hasNext(); ) {
                if (it.next().equals(data)) {
                    it.remove();
                    if (i < cursor) {
                        cursor--;
                    }
                } else {
                    i++;
                }
            }
            if (cursor >= items.size()) {
                cursor = 0;
            }
            if (isDone(data)) {
                doneItems.remove(data);
            }
        }

    }
}
