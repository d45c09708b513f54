package com.vallenix.android.zebramath.fragment

import android.support.v4.app.Fragment
import android.os.Bundle
import android.view.View
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.viewmodel.HomeViewModel
import unnamed.HomeMissionFragment
import unnamed.LessonFragment
import unnamed.MvRxFragment2
import unnamed.PointFragment
import unnamed.Refreshable
import unnamed.ThemeOwner
import unnamed.UpgradeHelper

/**
 * The home screen: the current tab's fragment above a bar of the three tabs. The current tab lives
 * in HomeViewModel, whose first state comes from the HomeArgs the activity was started with.
 */
class HomeFragment : MvRxFragment2() {

    enum class Tab(val buttonId: Int) {
        LESSON(R.id.tabLesson), MISSION(R.id.tabMission), ME(R.id.tabMe)
    }

    private val viewModel: HomeViewModel by fragmentViewModel()

    override fun getLayoutId() = R.layout.home_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // once per start of the tabs; the helper itself skips a check while one runs or after today's
        UpgradeHelper.checkClientUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (tab in Tab.values()) {
            view.findViewById<View>(tab.buttonId).setOnClickListener {
                // A tap on the tab already shown refreshes it instead.
                withState(viewModel) { state ->
                    if (state.tab == tab) childFragmentManager.findFragmentByTag(tab.name).let {
                        // every base fragment is a (no-op) Refreshable, so the tab's own reload goes first
                        (it as? ThemeOwner)?.refreshAll() ?: (it as? Refreshable)?.refresh()
                    }
                    else switchTab(tab)
                }
            }
        }
    }

    /**
     * This fragment once it is attached to its activity, else null.
     */
    fun takeIfAdded(): HomeFragment? = takeIf { isAdded }

    fun switchTab(tab: Tab) {
        viewModel.setCurrentTab(tab)
    }

    override fun invalidate() {
        withState(viewModel) { state ->
        val transaction = childFragmentManager.beginTransaction()
        for (tab in Tab.values()) {
            val fragment = childFragmentManager.findFragmentByTag(tab.name)
            when {
                tab == state.tab && fragment == null -> transaction.add(R.id.tabContainer, createTabFragment(tab), tab.name)
                tab == state.tab -> transaction.show(fragment!!)
                fragment != null -> transaction.hide(fragment)
            }
            view?.findViewById<View>(tab.buttonId)?.isSelected = tab == state.tab
        }
        transaction.commitAllowingStateLoss()
        }
    }

    private fun createTabFragment(tab: Tab): Fragment = when (tab) {
        Tab.LESSON -> LessonFragment()
        Tab.MISSION -> HomeMissionFragment()
        Tab.ME -> PointFragment()
    }
}
