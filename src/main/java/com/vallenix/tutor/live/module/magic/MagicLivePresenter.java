package com.vallenix.tutor.live.module.magic;

/**
 * 直播，魔法课
 * <p>
 */
public class MagicLivePresenter extends MagicPresenter {
}
