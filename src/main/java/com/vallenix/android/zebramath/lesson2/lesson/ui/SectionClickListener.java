/*
 * Click handler for an addition section: each click passes the stored media info's jump URL to
 * Callbacks.matchesString. The section view is kept but not used when clicked.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui;

import android.view.View;

import com.vallenix.android.zebramath.lesson2.lesson.data.MediaInfo;

import unnamed.Callbacks;

public final class SectionClickListener implements View.OnClickListener {
    final LessonIntroAdditionSectionView view;
    final MediaInfo info;

    public SectionClickListener(LessonIntroAdditionSectionView view, MediaInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // The URL is read on each click, not cached at construction.
        Callbacks.matchesString(info.getJumpUrl());
    }
}
