/*
 * A payment screen that checks whether a commodity can be bought before paying, and reacts to the
 * payment outcome. onCreate gives a PaymentHelper a callback and registers that helper with the
 * payment library. Tapping purchase runs onPurchaseClicked, which checks the network and the
 * address, disables the button, shows a progress dialog and asks the commodity service whether
 * buying is allowed. The disabled purchase button marks a payment in flight: failure and cancel
 * callbacks re-enable it, and onResume asks for the payment result while it stays disabled.
 */
package com.vallenix.android.zebramath.payment.fragment

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.logistics.viewmodel.AddressViewModel
import com.vallenix.android.zebramath.payment.activity.PayArgs
import com.vallenix.android.zebramath.payment.activity.PaySuccessActivity
import com.vallenix.android.zebramath.payment.utils.PaymentHelper
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.progress.YtkProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pay.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import unnamed.AddressViewModelProvider
import unnamed.ClickUtils
import unnamed.DialogUtils
import unnamed.NetworkUtils
import unnamed.PayConfig
import unnamed.PayStats
import unnamed.PriceFormatter
import unnamed.ProgressUtils
import unnamed.ToastUtils
import unnamed.WxPayParams
import unnamed.payMethodView as paymentItemModel
import unnamed.sectionModel

class PayFragment : BaseEpoxyFragment(), YtkActivity.BackPressHandler {
    override val layoutId: Int = R.layout.fragment_pay
    private var pageCode: Int = 2110

    private val args: PayArgs by args()
    private val paymentHelper: PaymentHelper = PaymentHelper()
    /**
     * Read in onPurchaseClicked for the default address, and passed to withState in buildModels.
     */
    private val addressViewModel: AddressViewModel = AddressViewModelProvider.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback reaches back into the fragment for its activity and button, so it is set
        // here before the helper is registered.
        paymentHelper.callback = object : PaymentHelper.PaymentCallback() {
            override fun getActivity(): BaseActivity {
                return this@PayFragment.activity as BaseActivity
            }

            override fun onPaySuccess() {
                onPaymentSuccess(this@PayFragment)
            }

            override fun onPayFailed() {
                super.onPayFailed()
                // Re-enabling the button clears the in-flight mark, so onResume will not ask for
                // the result again.
                purchaseView.isEnabled = true
            }

            override fun onPayCancelled() {
                super.onPayCancelled()
                purchaseView.isEnabled = true
            }
        }

        // The library is set up with PayConfig's app id and secret, then pointed at this
        // fragment's helper. Each onCreate repeats this.
        com.vallenix.payment.PaymentHelper.init(WxPayParams(PayConfig.appId, PayConfig.appSecret))
        com.vallenix.payment.PaymentHelper.setIApiHandler(paymentHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        priceView.text = PriceFormatter.format(0.0)

        purchaseView.setOnClickListener {
            // Taps that isFastClick flags are dropped, so one purchase is not started twice.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            onPurchaseClicked(this)
        }
    }

    override fun onResume() {
        super.onResume()
        ProgressUtils.setLoading(true) {
            launch(Dispatchers.Main) {
            }
        }
        // After a 500 ms delay, a still-disabled button means a payment began and reported neither
        // failure nor cancel, so the helper is asked for the result.
        launch(Dispatchers.Main) {
            delay(500)
            if (!purchaseView.isEnabled) {
                paymentHelper.checkPaymentResult()
            }
        }
    }

    /**
     * Builds a payment-method section header and one payment row with id "weixin".
     */
    override fun EpoxyController.buildModels() {
        withState(addressViewModel) { couponState ->
            sectionModel {
                id("section_pay")
                name("支付方式")
            }
            paymentItemModel {
                id("weixin")
            }
        }
    }

    /**
     * Pops a back-stack entry if one exists. Otherwise it asks for confirmation on a coroutine and
     * finishes the activity only if the user agrees. It returns true in both cases, so the default
     * back action never runs here.
     */
    override fun onBackPressed(): Boolean {
        if ((activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        launch(Dispatchers.Unconfined) {
            if (DialogUtils.confirm(activity ?: return@launch, "支付未完成，确认返回？")) {
                activity?.finish()
            }
        }
        return true
    }

    companion object {
        /**
         * Shows a toast, reports stats and opens PaySuccessActivity with the lesson id under the
         * "mvrx:arg" key. It then finishes this activity so the pay screen leaves the task.
         */
        private fun onPaymentSuccess(fragment: PayFragment) {
            ToastUtils.show("支付成功")
            PayStats.report()
            ProgressUtils.setLoading(true)
            fragment.activity?.startActivity<PaySuccessActivity>(
                "mvrx:arg" to PaySuccessArgs(
                    fragment.args.lessonId
                ))
            fragment.activity?.finish()
        }

        private fun onPurchaseClicked(fragment: PayFragment) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show("网络异常，无法支付")
                return
            }
            val addressViewModel = fragment.addressViewModel
            val address = withState(addressViewModel) {
                it.defaultAddress
            }
            // An address is required only when the commodity's materialList has items. With a null
            // or empty list, payment goes on without an address.
            if (address == null && !fragment.args.commodity.materialList.isNullOrEmpty()) {
                ToastUtils.show("未填写地址")
                return
            }
            // Disabling the button before the request marks the payment as in flight for onResume
            // and the callbacks.
            fragment.purchaseView.isEnabled = false
            fragment.showDialog(YtkProgressDialog::class.java)
            LessonApi.commodityService
                ?.getCommodityDetail(fragment.args.commodityId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(onError = {
                    doPurchase()
                }, onComplete = {
                    fragment.dismissDialog(YtkProgressDialog::class.java)
                }, onNext = {
                    if (it?.purchase?.clickable == true) {
                        // Payment goes ahead only when purchase.clickable is exactly true; null
                        // counts as not clickable.
                        doPurchase()
                    } else {
                        // Purchase type picks the message. For example, type 3 gives the sold-out
                        // text, while a null purchase or an unlisted type such as 2 gives the
                        // generic error.
                        val msg = when (it?.purchase?.type) {
                            1 -> {
                                "尚未开售"
                            }
                            3 -> {
                                "已售罄"
                            }
                            6 -> {
                                "已停售"
                            }
                            5 -> {
                                "已经购买"
                            }
                            else -> {
                                "课程状态异常，请稍后再试"
                            }
                        }
                        ToastUtils.show(msg)
                        // The activity closes after the message, so the user leaves the pay screen
                        // whenever buying is refused.
                        fragment.activity?.finish()
                    }
                })
        }

        // No-op.
        private fun doPurchase() {
        }
    }
}
