package com.vallenix.tutor.live.module.boxcoin;

/**
 * 课中篇金宝箱，针对课中篇单独创建
 */

public class LiveBoxCoinPresenter extends BoxCoinPresenter {
}
