/*
 * Runs a purchase against the server and a payment SDK. The flow creates an order, requests prepay
 * parameters, then hands off to Alipay or WeChat Pay. The SDK result arrives through onResp for
 * WeChat, or through AlipayTask posting to handler for Alipay, and both paths lead to
 * checkPaymentResult. That method asks the server about the paymentId stored by pay. Every outcome
 * goes through callback, which must be set before pay because its activity hosts the dialogs and
 * SDK calls.
 */
package com.vallenix.android.zebramath.payment.utils

import android.os.Handler
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.vallenix.android.zebramath.api.DefaultLoadingDialog
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.payment.api.PaymentApi
import com.vallenix.android.zebramath.payment.data.OrderItem
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.Payment
import com.vallenix.android.zebramath.payment.data.PrepayResponse
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zensazo.android.common.network.exception.HttpStatusException
import com.zensazo.android.common.progress.YtkProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LoadingDialogHolder
import unnamed.PayResult
import unnamed.ToastUtils
import unnamed.await
import unnamed.handleError

class PaymentHelper : com.vallenix.payment.PaymentHelper(), IWXAPIEventHandler {
    var callback: PaymentCallback? = null
    /**
     * Filled from the prepay response in pay and read later by checkPaymentResult; it stays 0
     * until a prepay succeeds.
     */
    private var paymentId: Int = 0
    private val wxRequestCode = 4001
    /**
     * Handler() binds to the Looper of the constructing thread, so the helper must be built on a
     * looper thread. AlipayTask posts its result here to leave the worker thread.
     */
    private val handler = Handler()

    companion object

    class CheckPaymentResultDialog : YtkProgressDialog() {

        override fun getMessage(): String {
            return "支付结果验证中"
        }
    }

    /**
     * Subclasses supply the activity and the success action; failure and cancellation default to a
     * toast.
     */
    abstract class PaymentCallback {

        abstract fun onPaySuccess()

        open fun onPayFailed() {
            ToastUtils.show("支付失败")
        }

        open fun onPayCancelled() {
            ToastUtils.show("支付取消")
        }

        abstract val activity: BaseActivity
    }

    /**
     * 课程支付, 步骤 需要2步
     * 1.创建订单
     * 2.订单prepay
     */
    suspend fun pay(
        mallType: Int,
        commodityId: Int,
        userId: Int,
        items: MutableList<OrderItem>,
        price: Double,
        paidFee: Double,
        source: Int,
        keyfrom: String,
        couponFee: Double,
        couponIds: MutableList<Int>,
        needNotPay: Ref.BooleanRef,
        payChannel: Int,
        HTTP_STATUS_CODE_REPURCHASE: Int,
        repurchase: Ref.BooleanRef
    ) {

        // A null here after the try means no SDK payment is needed: the order was already paid,
        // the server signalled repurchase, or a request failed.
        var prepayResponse: PrepayResponse? = null
        try {
            // If callback or its activity is null, no order is created and the failure branch
            // below calls nothing.
            prepayResponse = callback?.activity?.let { activity ->
                LoadingDialogHolder(activity, DefaultLoadingDialog::class.java).use {

                    // 1.create order
                    val order = LessonApi.commodityService.createOrder(
                        Order(
                            mallType, commodityId, userId, items, price, paidFee,
                            source, keyfrom, couponFee = couponFee,
                            couponIds = couponIds
                        )
                    )?.await() ?: throw Exception()

                    // An order that already counts as paid skips prepay; needNotPay tells the
                    // caller, and the null result leads to onPaySuccess.
                    if (order.isPaySuccess()) {
                        needNotPay.element = true
                        return@use null
                    }

                    // 2.prepay
                    PaymentApi.orderService.prepay(
                        Payment(
                            orderId = order.id,
                            payChannel = payChannel,
                            amount = paidFee
                        )
                    )?.await()
                }
            }
        } catch (e: Throwable) {
            // A repurchase status is later reported as success; any other error is swallowed and
            // ends in onPayFailed.
            if (e is HttpStatusException && e.statusCode == HTTP_STATUS_CODE_REPURCHASE) {
                repurchase.element = true
            }
        }

        prepayResponse?.let {
            paymentId = it.paymentId
            // A channel other than 2310 or 2110 stores paymentId but starts no payment and fires
            // no callback.
            when (payChannel) {
                // Alipay
                2310 ->
                    Thread(AlipayTask(this, it)).start()
                // WeChat Pay
                2110 ->
                    payWithWeChat(it)
            }
        } ?: let {
            if (needNotPay.element || repurchase.element) {
                callback?.onPaySuccess()
            } else {
                callback?.onPayFailed()
            }
        }
    }

    private fun payWithWeChat(prepayResponse: PrepayResponse) {
        // Missing prepay parameters return silently, with no callback.
        val prepayParams = prepayResponse.prepayParams ?: return
        val req = PayReq().also {
            it.appId = prepayParams["appid"]
            it.partnerId = prepayParams["partnerid"]
            it.prepayId = prepayParams["prepayid"]
            it.nonceStr = prepayParams["noncestr"]
            it.timeStamp = prepayParams["timestamp"]
            it.packageValue = prepayParams["package"]
            it.sign = prepayParams["sign"]
        }

        // The app id from the server's prepay parameters is registered before sending, so the
        // request goes out under that id.
        WXAPIFactory.createWXAPI(callback?.activity, req.appId).also {
            it.registerApp(req.appId)
            it.sendReq(req)
        }
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(baseResp: BaseResp) {
        // -2 is the WeChat SDK user-cancel code; any other code, including errors, is checked with
        // the server rather than trusted from the client.
        if (baseResp.errCode == -2)
            callback?.onPayCancelled()
        else
            checkPaymentResult()
    }

    fun checkPaymentResult() {
        val activity = callback?.activity ?: return
        // Errors from getPayment go to handleError and leave paymentResult null, which ends in
        // onPayFailed.
        activity.launch(Dispatchers.Main) {
            val dialog: CheckPaymentResultDialog? =
                activity.dialogManager.showDialog(CheckPaymentResultDialog::class.java)
            var paymentResult: Payment? = null
            try {
                paymentResult = PaymentApi.orderService.getPayment(paymentId)?.await()
            } catch (e: Throwable) {
                handleError(e)
            } finally {
                // Dismissing in finally closes the dialog even when the request throws; the
                // state-loss variant avoids a crash if the activity state is already saved.
                dialog?.dismissAllowingStateLoss()
            }

            if (paymentResult?.isPaySuccess == true)
                callback?.onPaySuccess()
            else
                callback?.onPayFailed()
        }
    }

    private class AlipayTask(
        private val helper: PaymentHelper,
        private val response: PrepayResponse
    ) : Runnable {

        /**
         * PayTask.pay blocks until Alipay returns, hence this runs on its own thread; true asks
         * the SDK to show its own loading indicator.
         */
        override fun run() {

            PayTask(helper.callback?.activity)
                .pay(response.prepayParams?.get("alipay_prepay"), true).also { result ->
                    helper.handler.post {

                        // "6001" is Alipay's user-cancel status; every other status, success or
                        // not, goes to server verification.
                        if (TextUtils.equals(PayResult(result).resultStatus, "6001"))
                            helper.callback?.onPayCancelled()
                        else {
                            helper.checkPaymentResult()
                        }

                    }
                }
        }

    }
}
