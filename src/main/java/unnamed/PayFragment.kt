/*
 * Shows a checkout screen for one lesson SKU and drives its purchase through a WeChat payment flow
 * helper. onCreate wires the helper's callbacks and, when the SKU has material entries, starts
 * loading the default address. buildModels renders the address and material rows from the view
 * model state, followed by the order info and pay method rows. A purchase click checks the network
 * and address, then checks that the commodity is purchasable before it calls pay. The purchase
 * button's enabled state records whether a payment is pending: it is disabled on click, re-enabled
 * on failure or cancel, and read again in onResume.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.logistics.viewmodel.AddressViewModel
import com.vallenix.android.zebramath.payment.activity.PayArgs
import com.vallenix.android.zebramath.payment.activity.PaySuccessActivity
import com.vallenix.android.zebramath.payment.fragment.PaySuccessArgs
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.OrderItem
import com.vallenix.payment.PaymentHelper
import com.zensazo.android.common.base.activity.YtkActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import retrofit2.HttpException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

class PayFragment : BaseEpoxyFragment(), YtkActivity.BackPressHandler {

    override fun getLayoutId() = R.layout.fragment_pay

    private val args: PayArgs by args()
    private val addressViewModel: AddressViewModel = AddressViewModelProvider.viewModel
    /**
     * Its callback is assigned in onCreate, so pay and checkPaymentResult depend on onCreate
     * having run first.
     */
    private val payHandler = PaymentFlowHelper()
    /**
     * Passed unchanged into every pay call made from onPurchaseIdle.
     */
    private var requestCode = 2110
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payHandler.callback = object : PaymentFlowHelper.PaymentCallback() {
            override fun getActivity() = this@PayFragment.activity as BaseActivity
            override fun onPaySuccess() {
                this@PayFragment.onPaySuccess()
            }

            // Re-enabling the button lets the user retry, and it also stops onResume from querying
            // the payment result.
            override fun onPayFailed() {
                super.onPayFailed()
                requireView().findViewById<TextView>(R.id.purchaseView)
                        .isEnabled = true
            }

            override fun onPayCancelled() {
                super.onPayCancelled()
                requireView().findViewById<TextView>(R.id.purchaseView)
                        .isEnabled = true
            }
        }
        // The pay config and the WeChat handler are registered on PaymentHelper on every onCreate,
        // so the current fragment's helper is the one that receives results.
        PaymentHelper.setPayCallback(PayConfig(ShareConfig.appKey, ShareConfig.wxAppId))
        PaymentHelper.setWxHandler(payHandler)
        // The address is only loaded when the SKU has material entries, because only then does
        // buildModels show the address row.
        if (isMaterialListEmpty()) {
            addressViewModel.fetchDefaultAddress()
            addressViewModel.selectSubscribe(AddressState::defaultAddressRequest) {
                requireView().findViewById<RelativeLayout>(R.id.progressView).visibility =
                        if (it.complete) View.GONE else View.VISIBLE
            }
            // uniqueOnly keeps the failure toast to one per distinct failure. A 404 is not treated
            // as an error here, so a user with no default address sees no toast.
            addressViewModel.asyncSubscribe(AddressState::defaultAddressRequest, uniqueOnly = true, onFail = {
                if (it !is HttpException || it.code() != HttpURLConnection.HTTP_NOT_FOUND) {
                    ToastUtils.showBottomToast("地址信息获取失败，请重试")
                }
            })
            // Each change to defaultAddress rebuilds the Epoxy models so that the address row
            // shows the new value.
            addressViewModel.selectSubscribe(AddressState::defaultAddress) {
                invalidate()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.priceView).text = DecimalFormatter.format(0.0)
        requireView().findViewById<TextView>(R.id.purchaseView).setOnClickListener {
            // Dropping rapid repeat taps keeps a double tap from starting two purchase checks.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            onPurchaseClick()
        }
    }

    private fun onPaySuccess() {
        ToastUtils.showBottomToast("支付成功")

        // The MvRx payment state is reset and coupons are force-refreshed before this screen
        // finishes and hands off to the success screen.
        PaymentStates.resetMvrx()
        CouponStore.refreshCoupons(force = true)
        activity?.startActivity<PaySuccessActivity>(
                "mvrx:arg" to PaySuccessArgs(args.lessonId)
        )
        activity?.finish()
    }

    /**
     * Returns true when materialList has at least one entry, and false when it is null or empty.
     */
    private fun isMaterialListEmpty() = !args.sku.materialList.isNullOrEmpty()

    override fun EpoxyController.buildModels() = withState(addressViewModel) { state ->

        val materialList = args.sku.materialList
        if (!materialList.isNullOrEmpty()) {
            //地址配置
            selectAddressView {
                id("select_address")
                val address = withState(addressViewModel) { it.defaultAddress }
                address(address)
                onClick {
                    // The address is read again at click time, not taken from the build-time
                    // value. The click then opens the editor when no address exists, or adds
                    // another fragment when one does.
                    val curAddress = withState(addressViewModel) { it.defaultAddress }
                    if (curAddress == null) {
                        activity?.let { EditAddressLauncher.startEditAddress(it) }
                    } else {
                        FragmentLauncher.addNewFragment(this@PayFragment)
                    }
                }
            }

            paySection {
                id("material_info")
                name("赠品信息")
            }

            materialList.forEachIndexed { index, material ->
                materialView {
                    // The index keeps Epoxy ids unique even when two materials are equal.
                    id("material_id_$index")
                    material(material)
                    onClick {
                        // A material with no image URL does nothing when tapped.
                        material.materialImageUrl?.let {
                            activity?.let { context ->
                                ImagePreviewLauncher.start(context, it)
                            }
                        }
                    }
                }
            }
        }

        //支付信息
        paySection {
            id("section_info")
            name("订单信息")
        }
        payInfoView {
            id("info")
            title(args.commodityName)
            desc(args.sku.skuPurchaseDesc)
            price(args.sku.price)
        }

        //支付方式
        paySection {
            id("section_pay")
            name("支付方式")
        }
        payMethodView {
            id("weixin")
        }
    }

    override fun onResume() {
        super.onResume()
        CouponStore.refreshCoupons(force = true) {
            launch(Dispatchers.Main) {
            }
        }

        // 稍后若购买按钮仍不可点，则查询支付结果
        launch(Dispatchers.Main) {
            delay(500)
            if (!requireView().findViewById<TextView>(R.id.purchaseView).isEnabled) {
                payHandler.checkPaymentResult()
            }
        }
    }

    override fun consumeBackPress(): Boolean {
        // Elvis binds tighter than the comparison, so this reads as (count ?: 0) > 0. With no
        // activity the count is 0 and the value is false.
        val isInPaySuccess = activity?.supportFragmentManager?.backStackEntryCount ?: 0 > 0
        if (isInPaySuccess) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        // Returning true always consumes the back press. The activity only finishes if the user
        // confirms the dialog, and nothing happens if the fragment has no activity by then.
        launch(Dispatchers.Unconfined) {
            if (showAlertDialog(activity ?: return@launch, "支付未完成，确认返回？")) {
                activity?.finish()
            }
        }
        return true
    }

    private fun onPurchaseClick() {
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.showBottomToast("网络异常，无法支付")
            return
        }
        // Blocks payment only when materials exist but no default address has loaded.
        if (withState(addressViewModel) { it.defaultAddress } == null && isMaterialListEmpty()) {
            ToastUtils.showBottomToast("未填写地址")
            return
        }
        // Disabling here marks the payment as pending. The payment callbacks and onResume rely on
        // this state.
        requireView().findViewById<TextView>(R.id.purchaseView).isEnabled = false

        registerDialog(ProgressDialogFragment::class.java)

        // An error from the detail request still proceeds to pay. If the commodity is not
        // clickable, purchase.type picks the toast (1 not on sale, 3 sold out, 5 already bought, 6
        // discontinued) and the screen closes.
        LessonApi.commodityService?.getCommodityDetail(args.commodityId)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
                    onError = { onPurchaseIdle() },
                    onComplete = { unregisterDialog(ProgressDialogFragment::class.java) },
                    onNext = {
                        if (it?.purchase?.clickable == true) {
                            onPurchaseIdle()
                        } else {
                            ToastUtils.showBottomToast(when (it?.purchase?.type) {
                                1 -> "尚未开售"
                                3 -> "已售罄"
                                5 -> "已经购买"
                                6 -> "已停售"
                                else -> "课程状态异常，请稍后再试"
                            })
                            activity?.finish()
                        }
                    }
            )

    }

    private fun onPurchaseIdle() {
        launch(Dispatchers.Main) {
            // Builds a single OrderItem of quantity 1 from the SKU, and passes the SKU price as
            // both amount arguments along with requestCode and HTTP 409.
            payHandler.pay(Order.TYPE_NORMAL, args.commodityId, UserSession.userId,
                    mutableListOf(OrderItem(args.sku.skuId, args.sku.priceId, args.sku.price, 1)), args.sku.price,
                    args.sku.price, Order.SOURCE_TYPE_LESSON, args.keyfrom, 0.0, mutableListOf(), Ref.BooleanRef(),
                    requestCode, HttpURLConnection.HTTP_CONFLICT, Ref.BooleanRef())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object
}
