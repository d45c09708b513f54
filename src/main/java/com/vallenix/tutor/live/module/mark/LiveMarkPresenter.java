/*
 * Live-class mark presenter that adds a mark for the current episode and rate-limits marking. A
 * mark is allowed only if none has succeeded yet or more than MIN_MARK_DURATION of elapsed
 * realtime has passed since the last success.
 */
package com.vallenix.tutor.live.module.mark;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.mark.ReplayMarkInfo;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.network.api.MarkApi;

import retrofit2.Call;

import unnamed.ReplayMarkContract;

/**
 *
 * 直播中加标记
 * <p>
 */
public class LiveMarkPresenter extends BaseMarkPresenter<ReplayMarkContract.ReplayMarkBase> {

    /**
     * Set to -1 in init to mean "no successful mark yet"; afterwards it holds the elapsedRealtime
     * value of the last success.
     */
    private long lastMarkTimeInLive;

    @Override
    public void init(@NonNull IFrogLogger logger, @NonNull ActivityCallback callback) {
        super.init(logger, callback);
        lastMarkTimeInLive = -1L;
    }

    @Override
    protected Call<ReplayMarkInfo> getAddMarkCall() {
        MarkApi markApi = this.markApi;
        return markApi.markService.addMark(getEpisodeId());
    }

    @Override
    protected boolean addMarkAvailable() {
        // Example: a last success at 10000 and now 15001 gives a gap of 5001, which is allowed; at
        // 15000 the gap is exactly 5000 and marking is refused.
        return lastMarkTimeInLive < 0
                || SystemClock.elapsedRealtime() - lastMarkTimeInLive > MIN_MARK_DURATION;
    }

    @Override
    protected void onAddMarkSuccess(ReplayMarkInfo replayMarkInfo, Bitmap screenshot) {
        super.onAddMarkSuccess(replayMarkInfo, screenshot);
        // The timer starts only after a server success, so a failed request does not block the
        // next attempt.
        lastMarkTimeInLive = SystemClock.elapsedRealtime();
    }

    @Override
    protected String addMarkSuccessToastMessage() {
        return "已标记，可在回放中查看";
    }
}
