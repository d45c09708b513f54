/*
 * Keeps a per-page cache of strokes fed by user-data callbacks and drives a stroke pad view from
 * it. onUserData sorts incoming data by type code, writes strokes, page stroke lists and lasso
 * results into pageStrokeInfoCache, and draws them only while shouldShowCurrentStroke is true. A
 * StrokeIndexFlag event from EventBus either redraws one cached page or hides the pad.
 */
package com.vallenix.tutor.live.module.stroke;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStroke;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.small.userdata.Stroke;
import com.vallenix.tutor.live.engine.small.userdata.StrokeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.StrokePadContract;
import unnamed.UserDataListenerSet;

public class SmallStrokePresenter extends BaseP<StrokePadContract.StrokeHandler> implements UserDataListenerSet.UserDataCallback {
    /**
     * Maps page id to that page's strokes. Entries come either from whole StrokeInfo lists or from
     * single appended strokes.
     */
    private SparseArray<List<Stroke>> pageStrokeInfoCache = new SparseArray();
    private boolean shouldShowCurrentStroke = true;

    @Override
    public void attach(@NonNull StrokePadContract.StrokeHandler view) {
        super.attach(view);
        // Registered after super.attach, so any event handled here comes after the base attach has
        // run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        // Unregistered before super.detach, so no event is delivered while the base detach runs or
        // afterwards.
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
                case 1021:
                    Stroke stroke = (Stroke) data;
                    // Cached before the visibility check, so a stroke that arrives while hidden
                    // still appears when its page is applied later.
                    appendStrokeToCache(stroke);
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).addStroke(stroke);
                    }
                    break;
                case 1022:
                    // Replaces the page's whole cached list. Nothing is drawn until
                    // applyPageStrokes runs.
                    setStrokeInfoToCache((StrokeInfo) data);
                    break;
                case 1050:
                    // Real-time header and stroke data are only drawn and never cached, so they
                    // are lost while drawing is off.
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).showRealTimeStrokeHeader((RealTimeStrokeHeader) data);
                        break;
                    }
                    break;
                case 1051:
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).showRealTimeStroke((RealTimeStroke) data);
                        break;
                    }
                    break;
                case 1003:
                    PageState pageState = (PageState) data;
                    // Unpacks the page state by feeding its stroke info, each extra stroke info
                    // and its lasso state back through onUserData, so each piece is handled by its
                    // own case above.
                    if (pageState.getStrokeInfo() != null) {
                        onUserData(pageState.getStrokeInfo());
                    }
                    for (StrokeInfo strokeInfo : pageState.getExtraStrokeInfo()) {
                        onUserData(strokeInfo);
                    }
                    if (pageState.getLassoState() != null) {
                        onUserData(pageState.getLassoState());
                        break;
                    }
                    break;
                case 10014:
                    LassoState lassoState = (LassoState) data;
                    // An available lasso is stored as a stroke on its page. An unavailable one
                    // removes the cached lasso strokes that have no vector from every page.
                    if (lassoState.isAvailable()) {
                        appendStrokeToCache(Stroke.fromLassoState(lassoState));
                    } else {
                        clearCachedLassoStateStroke();
                    }
                    if (shouldShowCurrentStroke()) {
                        ((StrokePadContract.StrokeHandler) getV()).showLassoState(lassoState);
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Turns drawing back on, clears the pad and redraws the page's cached strokes in arrival
     * order. For example, two strokes appended for page 5 are both redrawn by applyPageStrokes(5),
     * while a page with no entry leaves the pad blank.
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

    private List<Stroke> getStrokeInfoFromCache(int pageId) {
        return this.pageStrokeInfoCache.get(pageId);
    }

    private boolean shouldShowCurrentStroke() {
        return this.shouldShowCurrentStroke;
    }

    protected void clearStrokeInfoCache() {
        this.pageStrokeInfoCache.clear();
    }

    protected void setStrokeInfoToCache(StrokeInfo strokeInfo) {
        // Keeps the list object returned by getStrokeList, so later appendStrokeToCache calls for
        // that page add to that same list.
        this.pageStrokeInfoCache.put(strokeInfo.getPageId(), strokeInfo.getStrokeList());
    }

    protected void appendStrokeToCache(Stroke stroke) {
        int pageId = stroke.getCurrentPageId();
        List<Stroke> strokes = this.pageStrokeInfoCache.get(pageId);
        if (strokes == null) {
            strokes = new ArrayList();
            this.pageStrokeInfoCache.put(pageId, strokes);
        }
        strokes.add(stroke);
    }

    private void clearCachedLassoStateStroke() {
        // Walks every cached page and removes matching lasso strokes through the iterator. Pages
        // left empty keep their empty list.
        for (int index = 0; index < this.pageStrokeInfoCache.size(); index++) {
            int key = this.pageStrokeInfoCache.keyAt(index);
            List<Stroke> strokes = getStrokeInfoFromCache(key);
            if (!ListUtils.isEmpty(strokes)) {
                Iterator<Stroke> iterator = strokes.iterator();
                while (iterator.hasNext()) {
                    IStroke stroke = iterator.next();
                    if (stroke.getStrokeType() == StrokeType.LASSO && stroke.getVector() == null) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void setShouldShowCurrentStroke(boolean shouldShowCurrentStroke) {
        this.shouldShowCurrentStroke = shouldShowCurrentStroke;
    }

    @Subscribe
    public void onEvent(StrokePadContract.StrokeIndexFlag strokeIndexFlag) {
        // An enabled flag shows the page at getIndex from the cache. A disabled one stops drawing
        // and clears the pad without touching the cache.
        if (strokeIndexFlag.isEnabled()) {
            setShouldShowCurrentStroke(true);
            applyPageStrokes(strokeIndexFlag.getIndex());
            return;
        }
        setShouldShowCurrentStroke(false);
        clearStrokes();
    }
}
