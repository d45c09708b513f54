package com.vallenix.tutor.live.module.engineconnect;

import com.vallenix.tutor.live.common.mvp.BaseP;

import unnamed.TipListenerSet;

/**
 * 这个presenter监听引擎的连接状态
 */
public abstract class EngineConnectivityPresenter extends BaseP<TipListenerSet.View>
{
}
