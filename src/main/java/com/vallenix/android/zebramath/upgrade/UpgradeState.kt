package com.vallenix.android.zebramath.upgrade

import com.airbnb.mvrx.MvRxState

/**
 * 状态管理：
 *
 * MvRx 使用数据类 State 的方式来管理状态，你所需要做的只是每个所需状态的新数据类中构建各个变量，
 * 最后，State 是一个接口，这里显式声明所创建的数据类实现 State 接口来管理状态。
 */
data class UpgradeState(
    val hasNewVersion: Boolean = false,
    val forceUpdate: Boolean = false
) : MvRxState
