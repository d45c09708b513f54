/*
 * Presenter for the switch-listener view that stays registered on the default EventBus while
 * attached and turns switch-state events into a stroke-visibility flag. When the switch goes off,
 * it also calls the clearStrokes hook. User data arriving through the callback is logged and then
 * dispatched on its type.
 */
package com.vallenix.tutor.live.module.magic;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.Logger2;
import unnamed.SwitchContract;
import unnamed.UserDataListenerSet;

/**
 * 魔法课
 * <p>
 */
public abstract class MagicPresenter extends BaseP<SwitchContract.SwitchListener>
        implements UserDataListenerSet.UserDataCallback {

    /**
     * 当前笔画是否显示
     */
    private boolean shouldShowCurrentStroke = true;

    @Override
    public void attach(@NonNull SwitchContract.SwitchListener listener){
        super.attach(listener);
        // Registration follows super.attach, so events can reach this presenter only after the
        // view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach(){
        // Unregistering comes before super.detach, so no event is delivered while the view is
        // being released.
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Override
    public Class<SwitchContract.SwitchListener> getViewClass() {
        return SwitchContract.SwitchListener.class;
    }

    @Override
    public void onUserData(IUserData userData) {
        // Null data is dropped before logging, so the toString call below never sees null.
        if (userData == null) {
            return;
        }
        Logger2.error(userData.toString());
        switch (userData.getType()) {
            case 11000:
                ((WidgetEvent) userData).getWidgetData();
                break;
        }
    }

    /**
     * Empty in this class; subclasses override it to remove drawn strokes when the switch is
     * turned off.
     */
    public void clearStrokes(){}

    private boolean shouldShowCurrentStroke(){
        return shouldShowCurrentStroke;
    }

    public void setShouldShowCurrentStroke(boolean shouldShowCurrentStroke) {
        this.shouldShowCurrentStroke = shouldShowCurrentStroke;
    }


    /**
     * EventBus calls this for every posted SwitchState; the flag starts true, so strokes show
     * until the first disabled state arrives.
     */
    @Subscribe
    public void onEvent(SwitchContract.SwitchState state){
        if (state.enabled) {
            setShouldShowCurrentStroke(true);

        } else {
            // The flag is cleared before the strokes are cleared.
            setShouldShowCurrentStroke(false);
            // 清除当前所有笔画
            clearStrokes();
        }

    }
}
