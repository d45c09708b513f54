/*
 * Drives a purchase: pay creates an order, requests prepay data, and hands it to WeChat or Alipay
 * depending on the channel. Both SDK paths end in checkPaymentResult, through onResp or
 * AlipayRunnable, which queries the server using the stored orderId. orderId is shared state that
 * pay sets before any SDK launch, so a check is only meaningful after pay. Every outcome reaches
 * the caller through callback.
 */
package unnamed

import android.os.Handler
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.payment.api.PaymentApi
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.OrderItem
import com.vallenix.android.zebramath.payment.data.Payment
import com.vallenix.android.zebramath.payment.data.PrepayResponse
import com.vallenix.payment.PaymentHelper
import com.tencent.mm.sdk.modelbase.BaseReq
import com.tencent.mm.sdk.modelbase.BaseResp
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler
import com.tencent.mm.sdk.openapi.WXAPIFactory
import com.zensazo.android.common.network.exception.HttpStatusException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PaymentFlowHelper : PaymentHelper(), IWXAPIEventHandler {

    /**
     * Supplies the activity for dialogs, coroutines and SDK calls, and receives every outcome;
     * while it is null, pay and checkPaymentResult return without reporting anything.
     */
    var callback: PaymentCallback? = null

    private val requestCode = 4001
    /**
     * Holds the prepay response's paymentId, not the order id, and is 0 until pay launches an SDK.
     */
    private var orderId = 0
    /**
     * Bound to the looper of the thread that constructs the helper; AlipayRunnable posts its
     * result here.
     */
    internal val handler = Handler()

    override fun onResp(baseResp: BaseResp) {
        // An errCode of -2 counts as a cancel; any other code is verified with the server rather
        // than taken as final.
        if (baseResp.errCode == -2) {
            callback?.onPayCancelled()
        } else {
            checkPaymentResult()
        }
    }

    override fun onReq(baseReq: BaseReq) {
        // 微信发送请求
    }

    fun checkPaymentResult() {
        val baseActivity = callback?.getActivity() ?: return
        baseActivity.launch(Dispatchers.Main) {
            val dialog: PaymentCheckDialog? =
                baseActivity.delegate.getDialog(PaymentCheckDialog::class.java)
            var payment: Payment? = null
            try {
                // A null service or body leaves payment null without throwing, and that also ends
                // in onPayFailed.
                payment = PaymentApi.orderService?.getPayment(orderId)?.awaitBody()
            } catch (t: Throwable) {
                this.error(t)
            } finally {
                // In finally, so the check dialog closes whether the query succeeds or throws.
                dialog?.dismissAllowingStateLoss()
            }
            // Comparing to true makes a null payment count as a failure.
            if (payment?.isPaySuccess == true) {
                callback?.onPaySuccess()
            } else {
                callback?.onPayFailed()
            }
        }
    }

    suspend fun pay(
        mallType: Int,
        commodityId: Int,
        userId: Int,
        items: MutableList<OrderItem>?,
        price: Double,
        paidFee: Double,
        source: Int,
        keyfrom: String?,
        couponFee: Double,
        couponIds: MutableList<Int>,
        needNotPay: Ref.BooleanRef,
        payChannel: Int,
        httpStatusCodeRepurchase: Int,
        repurchase: Ref.BooleanRef
    ) {
        var payRsp: PrepayResponse? = null
        try {
            // With no callback, pay returns before creating an order and reports nothing.
            val baseActivity = callback?.getActivity() ?: return
            // use closes the holder when the block ends, whether it ends normally or by an
            // exception.
            LoadingDialogHolder(baseActivity, LoadingDialogFragment::class.java).use {
                // A null service or body throws here, so the catch below turns it into a failure.
                val order = LessonApi.commodityService?.createOrder(
                    Order(
                        mallType = mallType, commodityId = commodityId,
                        userId = userId, items = items, price = price,
                        paidFee = paidFee, source = source, keyFrom = keyfrom,
                        couponIds = couponIds,
                        couponFee = couponFee
                    )
                )?.awaitBody() ?: throw Exception()
                // An order that is already paid needs no SDK; needNotPay tells the caller and
                // leads to onPaySuccess.
                if (order.isPaySuccess()) {
                    needNotPay.element = true
                } else {
                    payRsp = PaymentApi.orderService?.prepay(
                        Payment(orderId = order.id, amount = paidFee, payChannel = payChannel)
                    )?.awaitBody()
                }
            }
        } catch (throwable: Throwable) {
            // Only the caller's chosen status code sets repurchase, which is reported as success
            // below; any other error reports a failure.
            if (throwable is HttpStatusException && throwable.statusCode == httpStatusCodeRepurchase) {
                repurchase.element = true
            }
            payRsp = null
        }
        // Copied to a val because a var assigned inside the use lambda can't be smart-cast.
        val prepayResponse = payRsp
        if (prepayResponse != null) {
            orderId = prepayResponse.paymentId
            // Only 2110 and 2310 launch a payment; any other channel reports no outcome at all.
            when (payChannel) {
                2110 -> launchWeChatPay(prepayResponse)
                2310 -> Thread(AlipayRunnable(this, prepayResponse)).start()
            }
        } else if (needNotPay.element || repurchase.element) {
            callback?.onPaySuccess()
        } else {
            callback?.onPayFailed()
        }
    }

    /**
     * 发起微信支付
     */
    private fun launchWeChatPay(rsp: PrepayResponse) {
        // Without prepay params nothing is sent and no callback fires.
        val params = rsp.prepayParams ?: return
        val req = PayReq()
        req.appId = params["appid"]
        req.partnerId = params["partnerid"]
        req.prepayId = params["prepayid"]
        req.nonceStr = params["noncestr"]
        req.timeStamp = params["timestamp"]
        req.packageValue = params["package"]
        req.sign = params["sign"]
        val api = WXAPIFactory.createWXAPI(callback?.getActivity(), req.appId)
        api.registerApp(req.appId)
        api.sendReq(req)
    }

    class PaymentCheckDialog : ProgressDialogFragment() {

        override fun getLoadingMessage(): String {
            return "支付结果验证中"
        }

    }

    /**
     * Subclasses must supply the activity and the success handling; failure and cancel default to
     * a bottom toast.
     */
    abstract class PaymentCallback {

        abstract fun getActivity(): BaseActivity

        abstract fun onPaySuccess()

        open fun onPayFailed() {
            ToastUtils.showBottomToast("支付失败")
        }

        open fun onPayCancelled() {
            ToastUtils.showBottomToast("支付取消")
        }

    }

}
