/*
 * Drives checkout for a lesson purchase. createOrder runs on a shared single-thread executor: it
 * creates the order on the server and maps 409 and 406 replies to outcomes. An order already
 * marked paid skips payment; otherwise it requests prepay data. The result then goes to the WeChat
 * SDK (channel 2110) or to Alipay on its own thread (channel 2310). Both paths come back either as
 * a cancel or as queryPayment, which asks the server for the payment stored in paymentId. callback
 * must be set before createOrder or onResp run, and every outcome is reported through it.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.vallenix.android.zebramath.lesson2.payment.activity.LessonPayActivity;
import com.vallenix.android.zebramath.lesson2.payment.api.PaymentApi;
import com.vallenix.android.zebramath.lesson2.payment.data.Order;
import com.vallenix.android.zebramath.lesson2.payment.data.Payment;
import com.vallenix.android.zebramath.lesson2.payment.data.PrepayResponse;
import com.vallenix.payment.PaymentHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.network.exception.HttpStatusException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LessonPayHelper extends PaymentHelper implements IWXAPIEventHandler {

    /**
     * Static, so order creation from every helper instance runs one task at a time, in submission
     * order.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private final int requestCode = 4001;



    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper. Alipay
     * results are posted back to that thread.
     */
    Handler handler = new Handler();

    /**
     * Called from onResp, the AsyncTask callbacks and queryPayment without null checks, so it must
     * be set first.
     */
    public PaymentCallback callback;

    /**
     * Only onSuccess and getActivity are required. The failure, cancel and trial hooks default to
     * toasts.
     */
    public static abstract class PaymentCallback {

        public abstract void onSuccess();

        @NonNull
        public abstract YtkActivity getActivity();

        public void onFailed() {
            Toaster.show("支付失败", false);
        }

        public void onCancel() {
            Toaster.show("支付取消", false);
        }

        public void onTrialCourseBought() {
            Toaster.show("已经购买过体验课", false);
        }

        /** Request errors reach the screen as onFailed; this hook adds nothing of its own. */
        public void onError() {
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a user cancel is taken from the client result. Every other code, errors included,
        // is settled by the server's payment record in queryPayment.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            queryPayment();
        }
    }

    public void createOrder(final boolean isSpecialOrder, final int payPrice, final int goodsType, final int goodsId, final double price, final double discount,
                            double realPayed,
                            final List<Integer> coupons,
                            final String productSource,
                            String secondReferer, @Nullable String remark, final Map<Integer, Integer> packages,
                            final int payChannel) {

        new AsyncTask<Void, Void, PrepayResponse>() {

            private boolean conflict;
            private boolean paidSuccess;

            private boolean trialBought;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The task object is new for each call, so trialBought also starts false even
                // though it is not reset here.
                conflict = false;
                paidSuccess = false;
                // The progress dialog stays up for the whole background call and is removed first
                // thing in onPostExecute.
                callback.getActivity().registerDialog(ProgressDialogFragment2.class);
            }

            @Override
            protected PrepayResponse doInBackground(Void... params) {
                // Order type is 2 for a special order and 0 otherwise. Both server calls are
                // synchronous because this runs on the executor thread.
                ApiCallResult.Result<Order> orderResult = PaymentApi.buildCreateOrderApi(isSpecialOrder ? 2 : 0, UserSession.instance.getUserId(), payPrice, goodsType, goodsId, price, discount, realPayed, coupons, productSource, secondReferer, remark, packages)
                        .syncCall(callback.getActivity(), new ApiCallback2());
                // With no order, a 409 counts as conflict and a 406 as a trial already bought. Any
                // other error leaves all flags false, which ends in onFailed.
                if (orderResult.data == null) {
                    if (orderResult.error instanceof HttpStatusException) {
                        if (((HttpStatusException) orderResult.error).getStatusCode() == 409) {
                            conflict = true;
                        } else if (((HttpStatusException) orderResult.error).getStatusCode() == 406) {
                            trialBought = true;
                        }
                    }
                } else if (orderResult.data.isPaySuccess()) {
                    paidSuccess = true;
                } else {

                    ApiCallResult.Result<PrepayResponse> prepayResult = PaymentApi.buildPrepayApi(orderResult.data.getId(), payChannel, discount)
                            .syncCall(callback.getActivity(), new ApiCallback2());

                    // A null prepay result also returns null, and with no flag set it ends in
                    // onFailed.
                    return prepayResult.data;
                }
                return null;
            }

            @Override
            protected void onPostExecute(final PrepayResponse prepayResponse) {
                super.onPostExecute(prepayResponse);

                callback.getActivity().unregisterDialog(ProgressDialogFragment2.class);

                if (prepayResponse != null) {
                    // Stored before payment starts so the later queryPayment checks this payment.
                    paymentId = prepayResponse.getPaymentId();

                    final int channel = payChannel;
                    // WeChat: the request fields are copied from the prepay parameter map by key.
                    // The outcome returns only when the SDK response is handed to this object's
                    // onResp.
                    if (channel == 2110) {
                        PayReq payReq = new PayReq();
                        payReq.appId = prepayResponse.getPrepayParams().get("appid");
                        payReq.partnerId = prepayResponse.getPrepayParams().get("partnerid");
                        payReq.prepayId = prepayResponse.getPrepayParams().get("prepayid");
                        payReq.nonceStr = prepayResponse.getPrepayParams().get("noncestr");
                        payReq.timeStamp = prepayResponse.getPrepayParams().get("timestamp");
                        payReq.packageValue = prepayResponse.getPrepayParams().get("package");
                        payReq.sign = prepayResponse.getPrepayParams().get("sign");

                        IWXAPI api = WXAPIFactory.createWXAPI(callback.getActivity(), payReq.appId);
                        api.registerApp(payReq.appId);
                        api.sendReq(payReq);
                    } else if (channel == 2310) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(callback.getActivity());
                                final String result = alipay.pay(prepayResponse.getPrepayParams().get("alipay_prepay"), true);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayResult resultInfo = new PayResult(result);
                                        String resultStatus = resultInfo.getResultStatus();
                                        // Status "6001" is reported as a cancel. Every other
                                        // status is checked with the server.
                                        if (TextUtils.equals(resultStatus, "6001")) {
                                            callback.onCancel();
                                        } else {
                                            queryPayment();
                                        }
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    // A 409 conflict counts as success, the same as an order already paid.
                    if (conflict || paidSuccess) {
                        callback.onSuccess();
                    } else if (trialBought) {
                        callback.onTrialCourseBought();
                    } else {
                        callback.onFailed();
                    }
                }
            }
        }.executeOnExecutor(singleThreadExecutor);
    }

    private int paymentId;

    /**
     * Uses the paymentId from the last prepay and shows the verifying dialog while it waits. Only
     * a non-null payment marked paid counts as success; a request error also ends in onFailed.
     */
    final void queryPayment() {
        PaymentApi.buildGetPaymentApi(paymentId).call(callback.getActivity(), new ApiCallback2<Payment>() {
            @Override
            public void onSuccess(@Nullable Payment result) {
                super.onSuccess(result);
                if (result != null && result.isPaySuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }

            @Nullable
            @Override
            public Class<? extends BasePage> getDialogClass() {
                return LessonPayActivity.PayVerifyingDialog.class;
            }

            @Override
            public void onError(@Nullable Throwable err) {
                super.onError(err);
                callback.onFailed();
            }
        });
    }

}
