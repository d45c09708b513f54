/*
 * Overlay menu panel whose entries are keyed by single-bit feature flags with text labels, and
 * whose enabled set is the bit mask featureFlags. Menu views carry their flag as an Integer tag.
 * Clicks read that tag, and the resume hook uses it to find the do-not-disturb view. On resume, if
 * the panel is showing and that feature is in the mask, its checkable view is synced with the
 * do-not-disturb manager's current state.
 */
package com.vallenix.tutor.live.module.menupanel;

import android.arch.lifecycle.Lifecycle;
import android.view.View;
import android.widget.CheckedTextView;

import java.util.HashMap;
import java.util.Map;

import unnamed.DoNotDisturbManager;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.LifecycleObserver;
import unnamed.OverlayPanel;

/**
 * 功能菜单
 */
public class LectureSlideMenuPanel extends OverlayPanel implements View.OnClickListener, LifecycleObserver {
    /**
     * Each flag is a distinct bit, so any set of features fits in one int, e.g. FEATURE_FEEDBACK |
     * FEATURE_FORBID_TALK is 0b1001.
     */
    private static final int FEATURE_FEEDBACK = 0b0001;
    private static final int FEATURE_TEACHER_LIVE = 0b0010;
    private static final int FEATURE_DAY_NIGHT = 0b0100;
    private static final int FEATURE_FORBID_TALK = 0b1000;
    private static final int[] menuFlags = new int[]{FEATURE_FEEDBACK, FEATURE_TEACHER_LIVE, FEATURE_DAY_NIGHT, FEATURE_FORBID_TALK};
    private static final Map<Integer, String> menuLabels = new HashMap<>();

    static {
        menuLabels.put(FEATURE_FEEDBACK, "讨论区");
        menuLabels.put(FEATURE_TEACHER_LIVE, "老师视频");
        menuLabels.put(FEATURE_DAY_NIGHT, "夜间模式");
        menuLabels.put(FEATURE_FORBID_TALK, "上课免打扰");
    }

    private int featureFlags;

    @Override
    public void onClick(View v) {
        // Unboxing requires every clicked menu view to carry an Integer tag; a view with no tag
        // fails here with a NullPointerException.
        int flag = (Integer) v.getTag();

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivityResume() {
        if (isVisible()) {
            // 回到应用，刷新免打扰按钮的状态
            DoNotDisturbManager.getInstance();
            CheckedTextView ctvForbidTalk = null;
            // findViewWithTag matches by equals, so the view's tag must be the boxed
            // FEATURE_FORBID_TALK; e.g. a mask of 0b1010 & 0b1000 gives 0b1000, which is above
            // zero.
            if ((featureFlags & FEATURE_FORBID_TALK) > 0 && container != null) {
                ctvForbidTalk = container.findViewWithTag(FEATURE_FORBID_TALK);
            }
            if (ctvForbidTalk != null) {
                ctvForbidTalk.setChecked(DoNotDisturbManager.isEnabled());
            }
        }
    }

    protected LectureSlideMenuPanel() {
        super(null);
    }
}
