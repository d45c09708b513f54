/*
 * Gives this package a short name for PlayVideoPresenter's FileVideoPlayStatus type.
 */
package com.vallenix.tutor.live.module.foreignvideo

import com.vallenix.tutor.live.module.playvideo.PlayVideoPresenter

typealias FileVideoPlayStatus = PlayVideoPresenter.FileVideoPlayStatus
