/*
 * Base presenter for adding a mark at the current moment. addMark checks an in-flight flag and the
 * subclass rule, captures a screenshot of the capture area, and enqueues the subclass's add-mark
 * call. On success it shows a toast and hands the screenshot to an upload task on a single-thread
 * executor. That task scales and compresses the image, uploads it with fetched credentials, then
 * attaches the image id to the mark. init must run first, because it sets the logger, callback,
 * API and executor that later calls use.
 */
package com.vallenix.tutor.live.module.mark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vallenix.pdfrender.AsyncTask;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.mark.MarkImage;
import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.data.oss.ImageUploadAuth;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.helper.ScreenshotHelper;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.MarkApi;
import com.vallenix.tutor.live.network.api.OSSApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ReplayMarkContract;
import unnamed.ResourceIds3;
import unnamed.ToastHelper;

public abstract class BaseMarkPresenter<T extends ReplayMarkContract.ReplayMarkBase> extends BaseP<T> {

    /**
     * Minimum spacing between marks in milliseconds, applied by subclasses to wall time or to
     * playback NPT.
     */
    protected static final long MIN_MARK_DURATION = 5000L;
    private static final String TAG = "BaseMarkPresenter";
    @SuppressWarnings("VisibilityModifier")
    protected IFrogLogger logger;
    @SuppressWarnings("VisibilityModifier")
    protected MarkApi markApi;
    /**
     * Created in init; being single-threaded, it runs uploads one at a time in submission order.
     */
    private ExecutorService EXECUTOR;
    private boolean startClass = false;
    /**
     * Null means setVisibility was never called, so onStartClass has nothing to replay.
     */
    private Boolean lastVisible = null;
    /**
     * Set when a request is sent and cleared in both the success and failure paths, so only one
     * add request is in flight at a time.
     */
    private boolean isMarkAdding = false;
    @SuppressWarnings("VisibilityModifier")
    protected ActivityCallback callback;

    protected void init(@NonNull IFrogLogger logger, @NonNull ActivityCallback callback) {
        this.logger = logger;
        this.callback = callback;
        this.markApi = new MarkApi();
        this.EXECUTOR = Executors.newSingleThreadExecutor();
    }

    public int getEpisodeId() {
        return getRoomInterface().getDataManager().getEpisodeId();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getViewClass() {
        return ReplayMarkContract.ReplayMarkBase.class;
    }

    /**
     * 设置当前UI界面是否显示
     * @param isVisible true表示显示，否则不显示
     */
    public void setVisibility(boolean isVisible) {
        // The value is stored even before the class starts so onStartClass can apply it later.
        lastVisible = isVisible;
        if (startClass) {
            getV();
        }
    }

    /**
     * 设置进教室
     */
    public void setStartClass() {
        // Guarded by the flag, so onStartClass runs at most once no matter how often this is
        // called.
        if (!startClass) {
            startClass = true;
            onStartClass();
        }
    }

    protected void onStartClass() {
        if (lastVisible != null) {
            setVisibility(lastVisible.booleanValue());
        }
    }

    /**
     * 用户点击标记按钮
     */
    public void addMark() {
        // A request already in flight and a refusal from addMarkAvailable both reach the else
        // branch and show the same "too frequent" toast.
        if (!isMarkAdding && addMarkAvailable()) {
            isMarkAdding = true;
            // The screenshot is taken before the request is sent, so the image shows the screen at
            // click time, not at response time.
            final Bitmap screenshot = ScreenshotHelper.captureView(
                    callback.getActivity(), ResourceIds3.id.live_keynote_mark_capture_area);
            getAddMarkCall().enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Call call, @NonNull Object o) {
                    ReplayMarkInfo replayMarkInfo = (ReplayMarkInfo) o;
                    onAddMarkSuccess(replayMarkInfo, screenshot);
                }

                @Override
                public void onError(@NonNull ApiError error) {
                    onAddMarkFailure();
                }
            });
            logger.extra("episodeId", getEpisodeId()).logClick("mark");
        } else {
            logger.extra("episodeId", getEpisodeId()).logEvent("frequentMark");
            ToastHelper.show("不要过度频繁标记哟～");
        }
    }

    protected void onAddMarkSuccess(ReplayMarkInfo replayMarkInfo, Bitmap screenshot) {
        isMarkAdding = false;
        ToastHelper.show(addMarkSuccessToastMessage());
        getV();
        // With no screenshot, nothing is uploaded and the mark keeps no image.
        if (screenshot != null) {
            // The upload runs on EXECUTOR, and its result comes back through onPostExecute.
            new MarkImageUploadTask().executeOnExecutor(EXECUTOR,
                    new UploadMarkData(screenshot, replayMarkInfo));
        }
    }

    private void onAddMarkFailure() {
        isMarkAdding = false;
        ToastHelper.show("标记失败，请稍后重试");
        getV();
    }

    /**
     * 标记之后，弹出的提示词，更多是符合不同直播情境的话术
     * @return Toast message
     */
    protected abstract String addMarkSuccessToastMessage();

    /**
     * 加标记之前判断是否应该可以加，不可以加直接给个toast～
     * @return true, if current action is available
     */
    protected abstract boolean addMarkAvailable();

    /**
     * 针对不同的直播情境，目前包括了直播和回放，根据实际来获取标记接口
     * @return Call<ReplayMarkInfo>
     */
    protected abstract Call<ReplayMarkInfo> getAddMarkCall();

    /**
     * Empty hook called from onPostExecute only when the upload task returned a non-null result.
     */
    protected void onUpdateMarkImageSuccess(UploadMarkData uploadMarkData) {
    }

    public abstract static class ActivityCallback {
        @NonNull
        public abstract Activity getActivity();
    }

    public static class UploadMarkData extends BaseData {
        /**
         * 本次加标记时对应播放界面的屏幕截屏
         */
        @SuppressWarnings("VisibilityModifier")
        public Bitmap bitmap;
        /**
         * 本次加的标记对象
         */
        @SuppressWarnings("VisibilityModifier")
        public ReplayMarkInfo replayMarkInfo;

        public UploadMarkData(Bitmap bitmap, ReplayMarkInfo replayMarkInfo) {
            this.bitmap = bitmap;
            this.replayMarkInfo = replayMarkInfo;
        }
    }

    /**
     * 上传标记图片（截屏），并关联到标记实例上
     */
    final class MarkImageUploadTask extends AsyncTask<UploadMarkData, Void, UploadMarkData> {
        @Override
        protected UploadMarkData doInBackground(UploadMarkData... uploadMarkDataList) {
            // The work runs in doInBackground, so the blocking network calls below stay off the
            // caller's thread.
            return uploadMarkImage(uploadMarkDataList);
        }

        @Override
        protected void onPostExecute(UploadMarkData uploadMarkData) {
            super.onPostExecute(uploadMarkData);
            // Null means the input was missing, had no bitmap, or an IOException occurred.
            if (uploadMarkData != null) {
                onUpdateMarkImageSuccess(uploadMarkData);
            }
        }

        /**
         * 实际处理上传逻辑
         * @param uploadMarkDataList 可以处理多个，但是只会使用第一个
         * @return 成功之后的 UploadMarkData 对象
         */
        private UploadMarkData uploadMarkImage(UploadMarkData... uploadMarkDataList) {
            // Callers must pass at least one element; any further elements are ignored.
            UploadMarkData uploadMarkData = uploadMarkDataList[0];
            if (uploadMarkData == null) {
                return null;
            }

            if (uploadMarkData.bitmap != null) {
                // Always scaled to exactly 800 by 600, whatever the source aspect ratio, without
                // filtering.
                Bitmap sampledBitmap =
                        Bitmap.createScaledBitmap(uploadMarkData.bitmap, 800, 600, false);
                try {
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // JPEG quality 30 on the 0 to 100 scale, trading image detail for a small
                    // upload.
                    sampledBitmap.compress(compressFormat, 30, outputStream);
                    byte[] bytes = outputStream.toByteArray();

                    OSSApi ossApi = new OSSApi();
                    // Synchronous execute is used here because this runs on the executor thread; a
                    // null body leaves imageId null.
                    ImageUploadAuth auth =
                            ossApi.commonService.getPublicImageUploadAuth("jpg").execute().body();
                    String imageId;
                    if (auth == null) {
                        imageId = null;
                    } else {
                        String url = auth.getUrl();
                        RequestBody body = RequestBody.create(MediaType.parse(auth.getContentType()), bytes);
                        // The image id is used only when the upload response is successful;
                        // otherwise imageId stays null and the mark update below is skipped.
                        imageId = ossApi.commonService.uploadResource(url, body).execute().isSuccessful()
                                ? auth.getImageId() : null;
                    }
                    if (imageId != null) {
                        // The id is written into the same ReplayMarkInfo object that is returned
                        // and later passed to onUpdateMarkImageSuccess.
                        uploadMarkData.replayMarkInfo.setImageId(imageId);
                        MarkApi markApi = new MarkApi();
                        int roomId = uploadMarkData.replayMarkInfo.getRoomId();
                        long npt = uploadMarkData.replayMarkInfo.getNpt();
                        markApi.markService.updateMarkImage(roomId, npt, new MarkImage(imageId)).execute();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "update mark image failure: " + Log.getStackTraceString(e));
                    return null;
                } finally {
                    // Runs on every path, so the scaled copy is recycled whether or not the upload
                    // worked; the original screenshot is not recycled here.
                    if (sampledBitmap != null && !sampledBitmap.isRecycled()) {
                        sampledBitmap.recycle();
                    }
                }
                // Returned even when imageId is null, so the success hook also runs after a failed
                // credential fetch or upload.
                return uploadMarkData;
            }

            return null;
        }
    }
}
