/*
 * Tracks which status tips are active in a flag array indexed by each STATUS_TIP priority, and
 * hides the tip container when none are active. Callers mark or clear tips by status, and
 * AutoCloseTipRunnable clears the auto-close slot and hides the container directly.
 */
package com.vallenix.tutor.live.helper;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.ResourceIds;

public class StatusTipHelper {
    public View container;
    public View loadingView;
    public TextView tipView;
    /**
     * One slot for each priority from 0 to 8: the ten constants minus UNKNOWN, whose priority of
     * -1 has no slot.
     */
    public boolean[] priorityActive = new boolean[STATUS_TIP.values().length - 1];

    /**
     * Tip text for each state; ROOM_AUTO_CLOSE and PAST_REPLAY_MARK_SKIP carry a %s placeholder
     * for the caller to fill.
     */
    public enum STATUS_TIP {
        UNKNOWN("", -1),
        KEYNOTE_LOADING("课件加载中", 0),
        WEB_APP_LOADING("课件加载中", 1),
        DATA_LOADING("数据加载中", 2),
        TCP_CONNECTING("板书加载中", 3),
        VIDEO_LOADING("视频加载中", 4),
        AUDIO_CONNECTING("音频加载中", 5),
        ROOM_RECONNECTING("教室重连中", 6),
        ROOM_AUTO_CLOSE("教室将在%s分钟后自动关闭", 7),
        PAST_REPLAY_MARK_SKIP("已为你跳过%s", 8),
        ;

        private String tip;
        private int priority;

        STATUS_TIP(String tip, int priority) {
            this.tip = tip;
            this.priority = priority;
        }

        public final String getTip() {
            return tip;
        }

        public final int getPriority() {
            return priority;
        }

        /**
         * Linear scan; a priority with no match, such as 9, returns UNKNOWN, as does -1.
         */
        public static STATUS_TIP fromPriority(int priority) {
            for (STATUS_TIP status : STATUS_TIP.values()) {
                if (status.getPriority() == priority) {
                    return status;
                }
            }
            return STATUS_TIP.UNKNOWN;
        }
    }

    /**
     * view must contain the loading and tip children; the single updateVisibility call hides the
     * container if no priority is collected as active.
     */
    public StatusTipHelper(View view) {
        container = view;
        loadingView = container.findViewById(ResourceIds.id.live_loading);
        tipView = (TextView) container.findViewById(ResourceIds.id.live_tip);
        updateVisibility();
    }

    public final void showTip(STATUS_TIP status) {
        markTipActive(status);
    }

    public final void hideTip(STATUS_TIP status) {
        clearTip(status);
    }

    /**
     * Auto-close, skip-mark and UNKNOWN set no flag here; UNKNOWN would otherwise index -1.
     */
    public final void markTipActive(STATUS_TIP status) {
        if (status == STATUS_TIP.ROOM_AUTO_CLOSE
                || status == STATUS_TIP.PAST_REPLAY_MARK_SKIP
                || status == STATUS_TIP.UNKNOWN) {
            return;
        }
        priorityActive[status.getPriority()] = true;
    }

    private void updateVisibility() {
        List<Integer> activePriority = new ArrayList<>();
        if (!ListUtils.isEmpty((Object[]) null)) {
            int length = ((Object[]) null).length;
            for (int i = 0; i < length; ++i) {
                if (priorityActive[((STATUS_TIP) null).priority]) {
                    activePriority.add(((STATUS_TIP) null).priority);
                }
            }
        }
        // Every slot not collected above is cleared, so when nothing is collected all flags reset
        // and the container is hidden.
        for (int i = 0; i < priorityActive.length; ++i) {
            if (!activePriority.contains(i)) {
                priorityActive[i] = false;
            }
        }
        if (activePriority.size() == 0) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Only UNKNOWN is rejected, so unlike markTipActive this also clears the auto-close and
     * skip-mark slots.
     */
    public final void clearTip(STATUS_TIP status) {
        if (status == STATUS_TIP.UNKNOWN) {
            return;
        }
        priorityActive[status.getPriority()] = false;
    }
}
