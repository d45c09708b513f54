/*
 * Runs a drill-down area picker where each tap appends the tapped area to the selection in the
 * shared AreaViewModel. The fragment watches request state to show a retry view on failure. It
 * watches the selected list to update the header, and pops itself once three levels are chosen.
 * onViewCreated starts the first load, and buildModels renders chooseList as clickable rows.
 */
package com.vallenix.android.zebramath.logistics.fragment

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import unnamed.EpoxyListFragment
import com.vallenix.android.zebramath.logistics.viewmodel.AreaState
import com.vallenix.android.zebramath.logistics.viewmodel.AreaViewModel
import kotlinx.android.synthetic.main.logistics_fragment_choose_area.*
import com.vallenix.android.zebramath.logistics.view.AreaItemModel_
import unnamed.ClickUtils
import unnamed.KeyboardUtil

/**
 * 展示最多三层地址(省、市、县)
 */
class ChooseAreaFragment : EpoxyListFragment() {

  /**
   * Activity-scoped, so the selection and loaded lists outlive this fragment and are shared with
   * its host activity.
   */
  private val viewModel: AreaViewModel by activityViewModel()

  override fun getLayoutId(): Int = R.layout.logistics_fragment_choose_area

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.selectSubscribe(AreaState::request) { req ->
      failView.visibility =
        if (req is Fail<*>) View.VISIBLE else View.GONE
    }

    viewModel.selectSubscribe(AreaState::areaList) { areaList ->
      titleTv.text = generateHeaderTitle()
      // Once province, city and county are picked the size reaches 3, and the picker closes
      // itself.
      if (areaList.size >= 3) {
        activity?.supportFragmentManager?.popBackStack()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    failView.setOnClick {
      viewModel.loadAreaList()
    }
    viewModel.loadAreaList()
    //隐藏软键盘
    if (activity?.currentFocus != null) KeyboardUtil.hideKeyboard(
      activity, activity?.currentFocus
    )
  }

  override fun EpoxyController.buildModels() {
    withState(viewModel) { state ->
      val chooseList = state.chooseList
      chooseList?.takeIf { it.isNotEmpty() }?.forEach { area ->
        AreaItemModel_().apply {
          id(area.value)
          area(area)
          onClick {
            // Ignores rapid repeated taps so one gesture cannot append more than one area.
            if (!ClickUtils.isFastClick()) {
              viewModel.addArea(area)
            }
          }
        }.addTo(this@buildModels)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun generateHeaderTitle(): String? {
    // Shows the prompt until something is selected, then the name of the most recently chosen
    // area.
    return withState(viewModel) { state ->
      if (state.areaList.isNullOrEmpty()) "请选择所在省市" else state.areaList!!.last().name
    }
  }
}
