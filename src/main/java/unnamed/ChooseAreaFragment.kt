/*
 * Shows a list of selectable areas from a view model shared with the activity, and draws each
 * entry as a clickable Epoxy model. Clicking an entry adds it to the chosen area list in state. A
 * subscription to that list updates the title and pops this fragment off the back stack once three
 * or more areas are chosen. A failure view is shown while the list request has failed, and tapping
 * it reloads the list.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.logistics.viewmodel.AreaState
import com.vallenix.android.zebramath.logistics.viewmodel.AreaViewModel
import kotlinx.android.synthetic.main.logistics_fragment_choose_area.*

class ChooseAreaFragment : EpoxyListFragment() {

    override val layoutId = R.layout.logistics_fragment_choose_area

    private val viewModel: AreaViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The failure view is visible only while the request is Fail; any other request state
        // hides it.
        viewModel.selectSubscribe(AreaState::chooseListRequest) { request ->
            failView.visibility = if (request is Fail) View.VISIBLE else View.GONE
        }

        viewModel.selectSubscribe(AreaState::areaList) { areaList ->
            titleTv.text = getAreaTitle()

            // Leave the screen once three areas have been chosen
            if (areaList.size >= 3) {
                this.activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        failView.setOnClick {
            viewModel.loadAreaList()
        }

        // Runs on every view creation, so the list is fetched again after the view is recreated.
        viewModel.loadAreaList()

        // Hides the keyboard only when some view in the activity holds focus.
        if (this.activity?.currentFocus != null) {
            KeyboardUtil.hide(activity, activity?.currentFocus ?: null)
        }
    }

    override fun EpoxyController.buildModels() = withState(viewModel) { state ->
        if (state.chooseList.isNullOrEmpty()) {
            return@withState
        }

        for (area in state.chooseList!!) {
            // Each model is keyed by the area's value, and taps that ClickThrottle reports as
            // rapid are ignored.
            AreaItemModel().id(area.value).area(area).onClick {
                if (!ClickThrottle.isRapidClick()) {
                    viewModel.addArea(area)
                }
            }.addTo(this@buildModels)
        }
    }

    // Computes the title from a snapshot of the current state.
    private fun getAreaTitle(): String? = withState(viewModel, ChooseAreaTitle)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
