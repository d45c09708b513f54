/*
 * Receives keynote presenter callbacks for the activity. setLoading hides the mark layer while a
 * page loads and shows it again afterwards. When a shown page has no web-app info, onPageShown
 * flushes pending web-app tasks and redraws that page's strokes.
 */
package com.vallenix.tutor.live.conan.large;

import com.vallenix.tutor.live.module.keynote.mvp.KeynotePresenter;

final class ConanPresenterDelegate extends KeynotePresenter.PresenterDelegate {
    final ConanBaseLargeActivity activity;

    ConanPresenterDelegate(ConanBaseLargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        if (this.activity.getKeynoteModule().strokePresenter() != null) {
            this.activity.getKeynoteModule().strokePresenter().setShouldShowCurrentStroke(false);
        }
        this.activity.getKeynoteModule().markPresenter().setVisibility(!loading);
    }

    @Override
    public void onPageShown(int index) {
        // Only indices for which getWebAppInfo returns null take this path.
        if (this.activity.getConanRoom().getWebAppInfo(index) == null) {
            this.activity.getKeynoteModule().webAppPresenter().flushPendingTask();
            if (this.activity.getKeynoteModule().strokePresenter() != null) {
                this.activity.getKeynoteModule().strokePresenter().applyPageStrokes(index);
            }
        }
    }
}
