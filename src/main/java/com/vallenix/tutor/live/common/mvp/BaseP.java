/*
 * Provides a base presenter that keeps a view reference and swaps in a placeholder from
 * DelegateFactory before attach and after detach, so getV() returns that placeholder instead of a
 * stale view. As a lifecycle observer it detaches itself on ON_DESTROY. It also stores the
 * injected room interface and ignores bus messages unless a subclass overrides handleMessage.
 */
package com.vallenix.tutor.live.common.mvp;

import android.arch.lifecycle.Lifecycle;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.vallenix.tutor.live.room.roominterface.RoomInterfaceOwner;

import unnamed.BaseView;
import unnamed.DelegateFactory;
import android.arch.lifecycle.LifecycleObserver;
import unnamed.MessageBus;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.RoomContext;

public abstract class BaseP<VIEW extends BaseView> implements MessageBus.MessageListener, RoomInterfaceOwner, LifecycleObserver {
    /**
     * This initializer runs during construction and calls the abstract getViewClass before
     * subclass fields are set, so an override must not depend on subclass instance state.
     */
    private final VIEW EMPTY_VIEW = (VIEW) DelegateFactory.create(getViewClass());
    private RoomInterface<? extends RoomContext> roomInterface;
    private VIEW view = this.EMPTY_VIEW;
    /** True from attach until detach. */
    protected boolean isAttached;

    protected abstract Class<VIEW> getViewClass();

    public void attach(@NonNull VIEW view2) {
        this.view = view2;
        this.isAttached = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        this.view = this.EMPTY_VIEW;
        this.isAttached = false;
    }

    public VIEW getV() {
        return this.view;
    }

    @Override
    public <T extends RoomContext> void inject(RoomInterface<T> roomInterface2) {
        this.roomInterface = roomInterface2;
    }

    @Override
    public <T extends RoomContext> RoomInterface<T> getRoomInterface() {
        // The cast goes through the raw type to return the caller's chosen T unchecked, so callers
        // must ask for the context type that was actually injected.
        return (RoomInterface<T>) (RoomInterface) this.roomInterface;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
