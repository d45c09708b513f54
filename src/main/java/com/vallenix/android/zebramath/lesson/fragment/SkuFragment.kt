/*
 * Shows SKU choices for the commodity held by the activity-scoped LessonIntroViewModel and starts
 * payment for the chosen one. Once the commodity detail loads, one view per SKU is added to
 * skuContainer, and clicking one stores its index in the fragment-scoped SkuViewModel. invalidate
 * then repaints the items so the one at that index is shown as selected. The pay button reads both
 * states and passes the commodity and SKU to PayLauncher. When PaymentStates notifies, the back
 * stack is popped.
 */
package com.vallenix.android.zebramath.lesson.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.lesson.view.SkuItemView
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroState
import com.vallenix.android.zebramath.lesson.viewmodel.LessonIntroViewModel
import com.vallenix.android.zebramath.lesson.viewmodel.SkuViewModel
import kotlinx.android.synthetic.main.fragment_sku.*
import unnamed.PaymentStates
import unnamed.CounterResetObserver
import unnamed.PayLauncher
import unnamed.fillSkuItems
import unnamed.UserSession

class SkuFragment : BaseFragment() {
    
    companion object {

        /**
         * If the user is not logged in, this starts the login action and returns without launching
         * payment. A null context skips the login check, but the launch is then skipped later.
         */
        @JvmStatic
        fun onPayClick(fragment: SkuFragment) {
            val context = fragment.context

            // 如果未登录，跳转到登录页
            if (context != null && !UserSession.instance.isLoggedIn()) {
                UserSession.loginAction().invoke(context)
                return
            }

            withState(
                fragment.commodityViewModel, fragment.viewModel,
            ) { commodityState, skuState ->
                val commodityInfo = commodityState.commodityDetail()
                // The index comes from SkuViewModel and is looked up in the loaded list, giving null when out of range;
                // payment starts only when both the detail and that sku are present.
                val skuInfo = commodityInfo?.skuList?.getOrNull(skuState.skuIndex)
                if (commodityInfo != null && skuInfo != null) {
                    PayLauncher.launch(
                        fragment.context ?: return@withState,
                        commodityInfo.commodityId,
                        commodityInfo.title ?: "",
                        commodityInfo.lessonId,
                        commodityInfo.lessonType,
                        skuInfo,
                    )
                }
            }
        }
    }

    private val commodityViewModel: LessonIntroViewModel by activityViewModel()
    private val viewModel: SkuViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PaymentStates.observe(this, CounterResetObserver<Int>(PaymentStates) {
            activity?.supportFragmentManager?.popBackStack()
        })

        // New items start with the normal background. A click only stores the index, and
        // invalidate applies the selected background.
        commodityViewModel.asyncSubscribe(this, LessonIntroState::commodityDetail, onSuccess = {
            it.skuList?.let { skuList ->
                skuContainer.fillSkuItems(skuList) { i, skuItemView ->
                    skuItemView.setBackgroundResource(R.drawable.shape_sku_item_normal)
                    skuItemView.setOnClickListener {
                        viewModel.setSkuIndex(i)
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击外部关闭
        view_container.setOnClickListener {
            activity?.onBackPressed()
        }
        // 弹出动画
        topContainer.post {
            topContainer?.let {
                ObjectAnimator.ofFloat(
                    it, 
                    View.TRANSLATION_Y, 
                    it.height.toFloat(), 
                    0f,
                ).start()
            }
        }
        payButton.setOnClickListener {
            onPayClick(this@SkuFragment)
        }
    }

    override fun invalidate() {
        // For example, with skuIndex 1, child 1 gets the selected shape and every other
        // SkuItemView gets the normal one. Other child types are left as they are.
        withState(viewModel) { state ->
            for (i in 0 until skuContainer.childCount) {
                val skuView = skuContainer.getChildAt(i)
                if (skuView is SkuItemView) {
                    skuView.setBackgroundResource(
                        if (i == state.skuIndex) {
                            R.drawable.shape_sku_item_selected
                        } else {
                            R.drawable.shape_sku_item_normal
                        },
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sku
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
