/*
 * Runs the blocking Alipay SDK call on its own thread, then posts the result to the helper's
 * handler. From there it either reports a cancel or asks the server for the final payment state.
 */
package unnamed

import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.vallenix.android.zebramath.payment.data.PrepayResponse

// 支付宝Runnable
class AlipayRunnable(
    private val helper: PaymentFlowHelper,
    private val payRsp: PrepayResponse
) : Runnable {

    override fun run() {
        // 发起支付宝支付
        val payResult = PayTask(helper.callback?.getActivity())
            .pay(payRsp.prepayParams?.get("alipay_prepay"), true)
        // The SDK call blocks this worker thread, so the result is handled on the thread that owns
        // the helper's handler.
        helper.handler.post(Runnable {
            val alipayResult = PayResult(payResult)
            // Only status "6001" is treated as a cancel; every other status, including errors,
            // goes to the server check.
            if (TextUtils.equals(alipayResult.resultStatus, "6001")) {
                helper.callback?.onPayCancelled()
                return@Runnable
            }

            // 向服务端查询支付结果
            helper.checkPaymentResult()
        })
    }

}
