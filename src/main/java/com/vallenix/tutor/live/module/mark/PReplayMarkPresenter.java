/*
 * Replay-mode mark presenter that keeps a sorted list of the episode's marks. When the class
 * starts, the list is loaded from the offline cache or the network and turned into progress-bar
 * mark items. Adding is refused in past-replay mode or when offline without a connection, and
 * otherwise needs more than MIN_MARK_DURATION of NPT distance to each neighbouring mark.
 * Successful adds, deletes and image uploads keep the list, the view and, in offline mode, the
 * local cache in step.
 */
package com.vallenix.tutor.live.module.mark;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.MarkApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.CollectionUtils;
import unnamed.ReplayMarkCallback;
import unnamed.NetworkUtils;
import unnamed.ProgressMarkListener;
import unnamed.ReplayMarkContract;
import unnamed.ReplayMarkHelper;
import unnamed.ReplayMarkItem;
import unnamed.ToastHelper;

/**
 * 回放中加标记
 * <p>
 */
public class PReplayMarkPresenter extends BaseMarkPresenter<ReplayMarkContract.ReplayMarkListener> {

    /**
     * Re-sorted after every change; addMarkAvailable relies on ascending order.
     */
    private List<ReplayMarkInfo> replayMarkInfoList;

    @Override
    public void init(@NonNull IFrogLogger logger, @NonNull ActivityCallback callback) {
        super.init(logger, callback);
        replayMarkInfoList = new ArrayList<>();
    }

    @Override
    protected void onStartClass() {
        // super runs first so the stored visibility is applied before marks are loaded.
        super.onStartClass();
        initReplayMarks();
    }

    @Override
    public Class getViewClass() {
        return ReplayMarkContract.ReplayMarkListener.class;
    }

    /**
     * 初始化回放标记，离线时优先使用本地缓存
     */
    private void initReplayMarks() {
        // When offline and the cache returns null, the code falls through to the network fetch; a
        // non-null cache result, even an empty one, ends here.
        if (isOffline()) {
            List<ReplayMarkInfo> list = ReplayMarkHelper.loadMarks(getEpisodeId());
            if (list != null) {
                addMarkInfoToList(list);
                getV().addReplayMarks(createReplayMarks());
                return;
            }
        }
        markApi.fetchMarks(getEpisodeId()).enqueue(new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Call call, @NonNull Object o) {
                List<ReplayMarkInfo> list = (List<ReplayMarkInfo>) o;
                addMarkInfoToList(list);
                getV().addReplayMarks(createReplayMarks());
            }

            @Override
            public void onError(@NonNull ApiError error) {
                // With no logged-in user, the failure is silent.
                if (LiveAndroid.getCurrentUser() == null) {
                    return;
                }
                ToastHelper.show("获取标记列表失败，请重进");
            }
        });
    }

    /**
     * 在网络获取或者本地缓存获取了标记列表之后，先统一收集起来
     * @param list 标记对象列表，为空列表或者NULL时忽略
     * @see ReplayMarkInfo
     */
    private void addMarkInfoToList(List<ReplayMarkInfo> list) {
        // A null or empty result keeps the previous contents instead of clearing them.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        replayMarkInfoList.clear();
        replayMarkInfoList.addAll(list);
        sortMarkInfoList();
    }

    /**
     * 对标记列表排序
     */
    private void sortMarkInfoList() {
        Collections.sort(replayMarkInfoList, new Comparator<ReplayMarkInfo>() {
            @Override
            public int compare(ReplayMarkInfo lhs, ReplayMarkInfo rhs) {
                // Order comes entirely from ReplayMarkInfo.compareTo.
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * 在本地或者网络获取标记对象列表之后，创建并同步该对象的UI
     * @param replayMarkInfo 标记对象，不允许为NULL
     * @return 标记对象的UI，是{@link ProgressMarkListener} ,不应该为NULL
     */
    private ReplayMarkItem createReplayMark(ReplayMarkInfo replayMarkInfo) {
        // Each item is given the playback time at the moment it is created.
        return new ReplayMarkItem(replayMarkInfo, getCallback().getCurrentTime(),
                new ReplayMarkCallback<ReplayMarkItem>() {});

    }

    /**
     * 在本地或者网络获取标记对象列表之后，创建标记的UI
     * @return 标记的UI对象列表，一般不应该为NULL
     */
    private List<ProgressMarkListener> createReplayMarks() {
        List<ProgressMarkListener> markList = new ArrayList<>();
        for (ReplayMarkInfo replayMarkInfo: replayMarkInfoList) {
            ProgressMarkListener listener = createReplayMark(replayMarkInfo);
            markList.add(listener);
        }
        return markList;
    }

    @Override
    public void addMark() {
        // Past replay is checked first; the connectivity check applies only in offline mode.
        if (isPastReplay()) {
            getCallback();
            ToastHelper.showLegacy("试听不支持标记功能");
        } else if (isOffline() && !NetworkUtils.isConnected(getCallback().getActivity())) {
            getCallback();
            ToastHelper.showLegacy("无网络连接，标记失败");
        } else {
            super.addMark();
        }
    }

    /**
     * 用户点击标记的删除的时候，提交界面删除{@link #replayMarkInfoList} 中所存在刚删除的标记
     * @param replayMarkItem 准备删除的标记
     * @see ReplayMarkItem
     */
    public void deleteMark(final ReplayMarkItem replayMarkItem) {
        final ReplayMarkInfo replayMarkInfo = replayMarkItem.getMarkInfo();
        if (replayMarkInfo == null) {
            return;
        }
        MarkApi markApi = this.markApi;
        int roomId = replayMarkInfo.getRoomId();
        long npt = replayMarkInfo.getNpt();
        // The server identifies a mark by room id and NPT.
        markApi.markService.deleteMark(roomId, npt).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Call call, @NonNull Object o) {
                // The icon is removed only when both strip and icon exist; the list removal below
                // happens either way.
                if (replayMarkItem.progressStrip != null
                        && replayMarkItem.markIcon != null) {
                    replayMarkItem.progressStrip.removeView(replayMarkItem.markIcon);
                    replayMarkItem.progressStrip.postInvalidate();
                    replayMarkItem.progressStrip.listeners.remove(replayMarkItem);
                }
                replayMarkInfoList.remove(replayMarkItem.getMarkInfo());
                getV();
                // In offline mode, the deleted mark's room id, NPT and image id go to
                // ReplayMarkHelper.addMarksAsync as one-element arrays.
                if (isOffline()) {
                    ReplayMarkHelper.addMarksAsync(replayMarkInfo.getRoomId(),
                            new long[]{replayMarkInfo.getNpt()},
                            new String[]{replayMarkInfo.getImageId()});
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {
                ToastHelper.show("删除失败，请稍后重试");
            }
        });
    }

    @NonNull
    public ReplayCallback getCallback() {
        // The callback given to init must be a ReplayCallback, or this cast throws.
        return (ReplayCallback)callback;
    }

    @Override
    protected Call<ReplayMarkInfo> getAddMarkCall() {
        // The mark is placed at the current NPT, not the playback time.
        return markApi.markService.addMark(getEpisodeId(), getCallback().getCurrentNpt());
    }

    @Override
    protected boolean addMarkAvailable() {
        if (CollectionUtils.isEmpty(replayMarkInfoList)) {
            return true;
        }
        long npt = getCallback().getCurrentNpt();
        ReplayMarkInfo left = null;
        ReplayMarkInfo right = null;
        // Because the list is ascending, left ends as the last mark before npt and right as the
        // first at or after it; the loop stops at that first right.
        for (ReplayMarkInfo markInfo: replayMarkInfoList) {
            if (markInfo.getNpt() < npt) {
                left = markInfo;
            } else {
                right = markInfo;
            }
            if (right != null) {
                break;
            }
        }

        // Example: marks at 10000 and 30000 with npt 16000 give gaps of 6000 and 14000, so the
        // mark is allowed; a mark at exactly npt gives a gap of 0 and is refused.
        if (left != null && right != null) {
            return Math.abs(left.getNpt() - npt) > MIN_MARK_DURATION
                    && Math.abs(right.getNpt() - npt) > MIN_MARK_DURATION;
        } else if (right != null) {
            return Math.abs(right.getNpt() - npt) > MIN_MARK_DURATION;
        } else if (left != null) {
            return Math.abs(npt - left.getNpt()) > MIN_MARK_DURATION;
        }

        return true;
    }

    @Override
    protected void onAddMarkSuccess(ReplayMarkInfo replayMarkInfo, Bitmap screenshot) {
        super.onAddMarkSuccess(replayMarkInfo, screenshot);

        // The list is null only if init was never called.
        if (replayMarkInfoList == null) {
            return;
        }

        // The new mark is appended and then re-sorted to keep the neighbour search correct.
        replayMarkInfoList.add(replayMarkInfo);
        sortMarkInfoList();
        getV().addReplayMark(createReplayMark(replayMarkInfo));
    }

    @Override
    protected void onUpdateMarkImageSuccess(UploadMarkData uploadMarkData) {
        super.onUpdateMarkImageSuccess(uploadMarkData);
        for (ReplayMarkInfo info : replayMarkInfoList) {
            // Matching uses equals, and only the first match gets the new image id.
            if (info.equals(uploadMarkData.replayMarkInfo)) {
                info.setImageId(uploadMarkData.replayMarkInfo.getImageId());
                break;
            }
        }
        // In offline mode, the updated mark is also written to the local cache for this episode.
        if (isOffline()) {
            ReplayMarkHelper.addMarkInfoAsync(getEpisodeId(), uploadMarkData.replayMarkInfo);
        }
    }

    public int getLessonId() {
        return getRoomInterface().getDataManager().lessonId;
    }

    /**
     * 当前是否处于离线状态
     * @return true, 处于离线状态
     */
    public boolean isOffline() {
        return getRoomInterface().getDataManager().isOfflineMode();
    }

    /**
     * 当前是否处于试听状态
     * @return true，处于试听状态
     */
    public boolean isPastReplay() {
        return getRoomInterface().getDataManager().isPastReplay();
    }

    /**
     * 用户主动 Seek 某个标记的时候调用
     * @param npt 标记所对应的时间节点
     */
    public void onMarkSeek(long npt) {
        getCallback();
    }

    @Override
    protected String addMarkSuccessToastMessage() {
        return "已标记";
    }

    /**
     * Callback that also exposes the player's current time and NPT; init must receive one of
     * these.
     */
    public static abstract class ReplayCallback extends ActivityCallback {
        /**
         * 加标记的时候，当前视频播放处于的时间点
         * @return 当前时间点，单位ms
         */
        public abstract long getCurrentTime();

        /**
         * 加标记的时候，当前视频播放处于的 NPT 点
         * @return 当前的 NPT 点，请注意不是时间点 {@link ReplayCallback#getCurrentTime}
         */
        public abstract long getCurrentNpt();
    }
}
