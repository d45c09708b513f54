/*
 * Shows a lesson's purchase options as a row of selectable SKU cards and starts payment for the
 * chosen one. Commodity details come from an activity-scoped view model, and the selected index is
 * kept in a fragment-scoped one. Card clicks write that index, and onSetup reads it to paint the
 * selection. Pay combines both states to pick the SKU for PayLauncher, and a payment-state signal
 * pops the fragment.
 */
package unnamed

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.lesson.view.SkuItemView
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroState
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.android.zebramath.lesson.viewmodel.SkuViewModel

class LessonIntroFragment3 : BaseFragment3() {

    private val commodityViewModel : LessonIntroViewModel by activityViewModel()

    private val viewModel : SkuViewModel by fragmentViewModel()

    private fun onPayClicked() {
        val context = context
        // Without a user, the click hands off to UserSession and stops; a null context skips this
        // check and is caught by the context check inside withState.
        if (context != null && !UserSession.instance.hasUser()) {
            UserSession.contextAction(context)
            return
        }

        withState(commodityViewModel, viewModel) { introState, skuState ->
            val commodityDetail = introState.commodityDetail()?: return@withState
            val commoditySkuList = commodityDetail.skuList?:return@withState
            // getOrNull makes an out-of-range index a silent no-op: with two SKUs, a skuIndex of 2
            // launches nothing.
            val sku = commoditySkuList.getOrNull(skuState.skuIndex)?:return@withState

            val c = this.context?: return@withState

            PayLauncher.launch(
                c,
                commodityDetail.commodityId,
                commodityDetail.title?: "",
                commodityDetail.lessonId,
                commodityDetail.lessonType,
                sku
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the payment-state observer fires, this screen closes by popping the back stack.
        PaymentStates.observe(this, CounterResetObserver(PaymentStates) {
            activity?.supportFragmentManager?.popBackStack()
        })

        commodityViewModel.asyncSubscribe(this, LessonIntroState::commodityDetail) {
            val skuList = it.skuList
            if (skuList != null) {
                // Each card starts unselected; a click only updates the index, and the repainting
                // happens in onSetup.
                requireView().findViewById<LinearLayout>(R.id.skuContainer).fillSkuItems(skuList) {
                    index, skuView ->
                    skuView.setBackgroundResource(R.drawable.unselected_rounded_corner)
                    skuView.setOnClickListener {
                        viewModel.setSkuIndex(index)
                    }
                }
            }
        }
    }

    override fun onSetup() {
        withState(viewModel) { skuState ->
            val skuContainer = requireView().findViewById<LinearLayout> (R.id.skuContainer)
            for (index in 0 until skuContainer.childCount) {
                val view = skuContainer.getChildAt(index)
                if (view is SkuItemView) {
                    // Only SkuItemView children are painted, so the padding placeholders in the
                    // row keep their default look.
                    view.setBackgroundResource(if (index == skuState.skuIndex)
                        R.drawable.selected_rounded_corner
                    else R.drawable.unselected_rounded_corner)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backZone = requireView().findViewById<ConstraintLayout>(R.id.view_container)
        backZone.setOnClickListener{
            activity?.onBackPressed()
        }

        val topContainer =  requireView().findViewById<LinearLayout>(R.id.topContainer)
        // Posting waits for layout so the height is measured; the view is looked up again because
        // the fragment's view may be gone when the callback runs.
        topContainer.post {
            val cardView =  this.view?.findViewById<LinearLayout>(R.id.topContainer)
            cardView?.let {
                val realHeight = it.height
                // Slides the container up from one full height below its place to its laid-out
                // position.
                ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, realHeight.toFloat(), 0f).start()
            }
        }

        requireView().findViewById<TextView>(R.id.payButton)
            .setOnClickListener {
                onPayClicked()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lesson_intro_1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
