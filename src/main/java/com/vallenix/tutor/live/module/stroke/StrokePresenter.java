/*
 * Abstract base whose onUserData caches strokes and whole page stroke lists by type code and draws
 * them only while shouldShowCurrentStroke is true. It unwraps room info and page state into their
 * stroke info. StrokeIndexFlag events from EventBus redraw one cached page or hide the pad.
 */
package com.vallenix.tutor.live.module.stroke;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.RealTimeStroke;
import com.vallenix.tutor.live.engine.conan.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.conan.Stroke;
import com.vallenix.tutor.live.engine.conan.StrokeInfo;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.Logger2;
import unnamed.StrokePadContract;
import unnamed.UserDataListenerSet;

public abstract class StrokePresenter extends BaseP<StrokePadContract.StrokeHandler> implements UserDataListenerSet.UserDataCallback {
    /**
     * Maps page id to strokes. A StrokeInfo replaces a page's list, while a single Stroke is
     * appended to it.
     */
    private SparseArray<List<Stroke>> pageStrokeInfoCache = new SparseArray();
    private boolean shouldShowCurrentStroke = true;

    @Override
    public void attach(@NonNull StrokePadContract.StrokeHandler view) {
        super.attach(view);
        // Registered after super.attach and unregistered before super.detach, so event handling
        // stays inside the attached span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Override
    public Class<StrokePadContract.StrokeHandler> getViewClass() {
        return StrokePadContract.StrokeHandler.class;
    }

    @Override
    public void onUserData(IUserData data) {
        if (data != null) {
            Logger2.error(data.toString());
            switch (data.getType()) {
                case 30016:
                    Stroke stroke = (Stroke) data;
                    // Cached whether or not it is drawn, so applyPageStrokes can show it later.
                    appendStrokeToCache(stroke);
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).addStroke(stroke);
                        return;
                    }
                    return;
                case 30015:
                    setStrokeInfoToCache((StrokeInfo) data);
                    return;
                case 30017:
                    // Header and real-time stroke data are only drawn and never cached.
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).showRealTimeStrokeHeader((RealTimeStrokeHeader) data);
                        return;
                    }
                    return;
                case 30018:
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).showRealTimeStroke((RealTimeStroke) data);
                        return;
                    }
                    return;
                case 40003:
                    // Re-dispatches the room's pageState. A null pageState stops at the null check
                    // at the top of onUserData.
                    RoomInfo roomInfo = (RoomInfo) data;
                    if (roomInfo != null) {
                        onUserData(roomInfo.pageState);
                        return;
                    }
                    return;
                case 30009:
                    PageState state = (PageState) data;
                    // Only the page state's stroke info is used. It re-enters onUserData and is
                    // handled under its own type code.
                    if (state.getStrokeInfo() != null) {
                        onUserData(state.getStrokeInfo());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Turns drawing back on, clears the pad and redraws the cached strokes in order. A page with
     * nothing cached stays blank.
     */
    public void applyPageStrokes(int pageId) {
        List<Stroke> strokes = getStrokeInfoFromCache(pageId);
        shouldShowCurrentStroke = true;
        clearStrokes();
        if (strokes != null) {
            for (IStroke stroke : strokes) {
                getV().addStroke(stroke);
            }
        }
    }

    public void clearStrokes() {
        getV().clear();
    }

    private boolean shouldShowCurrentStroke() {
        return this.shouldShowCurrentStroke;
    }

    private List<Stroke> getStrokeInfoFromCache(int pageId) {
        return this.pageStrokeInfoCache.get(pageId);
    }

    protected void clearStrokeInfoCache() {
        this.pageStrokeInfoCache.clear();
    }

    protected void setStrokeInfoToCache(StrokeInfo strokeInfo) {
        // Stores the strokes list object itself, so appendStrokeToCache for the same page adds to
        // it.
        this.pageStrokeInfoCache.put(strokeInfo.pageId, strokeInfo.strokes);
    }

    protected void appendStrokeToCache(Stroke stroke) {
        int pageId = stroke.getCurrentPageId();
        List<Stroke> strokes = this.pageStrokeInfoCache.get(pageId);
        // The first stroke for a page creates and registers its list.
        if (strokes == null) {
            strokes = new ArrayList();
            this.pageStrokeInfoCache.put(pageId, strokes);
        }
        strokes.add(stroke);
    }

    public void setShouldShowCurrentStroke(boolean shouldShowCurrentStroke) {
        this.shouldShowCurrentStroke = shouldShowCurrentStroke;
    }

    @Subscribe
    public void onEvent(StrokePadContract.StrokeIndexFlag strokeIndexFlag) {
        // Enabled redraws the page at getIndex. Disabled stops drawing and clears the pad but
        // keeps the cache, so re-enabling restores the strokes.
        if (strokeIndexFlag.isEnabled()) {
            setShouldShowCurrentStroke(true);
            applyPageStrokes(strokeIndexFlag.getIndex());
            return;
        }
        setShouldShowCurrentStroke(false);
        clearStrokes();
    }
}
