/*
 * Moves the pointer image shown by the view. Widget states from room info, page states or single
 * widget updates are filtered by mouseKey and parsed into a MousePoint, while BoxEvent posts on
 * EventBus deliver a point directly. The presenter is registered with EventBus only between attach
 * and detach.
 */
package com.vallenix.tutor.live.module.mouse;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.stroke.MousePoint;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.widget.WidgetKey;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BoxEvent;
import unnamed.CoinEvents;
import unnamed.MouseContract;

public class MousePresenter extends BaseP<MouseContract.View> implements CoinEvents.CoinListener {
    public WidgetKey mouseKey = new WidgetKey(3, 16);

    @Override
    public void attach(@NonNull MouseContract.View view) {
        super.attach(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        // Unregistering comes before super.detach, so no BoxEvent arrives while the view is being
        // detached.
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Override
    public Class<MouseContract.View> getViewClass() {
        return MouseContract.View.class;
    }

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        // Each type code selects the class the data is cast to. A list-bearing message feeds every
        // widget state in it through onWidgetState, in list order.
        switch (data.getType()) {
            case 40003:
                RoomInfo roomInfo = (RoomInfo) data;
                for (WidgetState state : roomInfo.globalWidgetState) {
                    onWidgetState(state);
                }
                break;
            case 30009:
                PageState pageState = (PageState) data;
                for (WidgetState wS : pageState.widgetState) {
                    onWidgetState(wS);
                }
                break;
            case 11001:
                onWidgetState((WidgetState) data);
                break;
            default:
                break;
        }
    }

    private void onWidgetState(WidgetState ws) {
        if (ws == null) {
            return;
        }
        WidgetKey wk = ws.getWidgetKey();
        // Only the widget whose key equals mouseKey (3, 16) moves the pointer; every other widget
        // state is ignored.
        if (wk.equals(mouseKey)) {
            MousePoint point = MousePoint.parse(ws);
            getV().showPoint(point);
        }
    }

    @Subscribe
    public void onEvent(BoxEvent event) {
        getV().showPoint(event.point);
    }
}
