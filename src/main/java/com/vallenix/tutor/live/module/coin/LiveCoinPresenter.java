package com.vallenix.tutor.live.module.coin;

/**
 * 课中篇coin，针对课中篇单独创建
 */

public class LiveCoinPresenter extends CoinPresenter {
}
