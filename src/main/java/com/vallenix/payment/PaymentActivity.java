/*
 * Runs one payment through Alipay, WeChat Pay or QQ Wallet and hands the outcome back to the
 * caller as a PaymentResult. onCreate reads a channel name and a JSON parameter string from the
 * launching intent, then builds and starts that channel's request. Bad input or a missing client
 * ends the activity at once. Alipay answers on a worker thread that posts to messageHandler.
 * WeChat and QQ answer through onResp and onOpenResponse, after this activity has registered
 * itself in PaymentHelper. Every outcome goes through finishWithResult, which sets the activity
 * result and closes the activity.
 */
package com.vallenix.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.PayResult;
import unnamed.ResourceIds2;

public class PaymentActivity extends Activity implements IWXAPIEventHandler, IOpenApiListener {

    /**
     * This Handler is created with no Looper argument, so it binds to the looper of the thread
     * that constructs the activity. That lets the Alipay worker thread pass its result back and
     * have finishWithResult run on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Message what 1 carries the raw Alipay result string from the pay thread. Message
            // what 2 only logs its object and leaves the activity open.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(getClass().getName(), "支付宝支付成功");
                        // Every Alipay outcome, success included, carries the raw result string as
                        // its message, so the caller receives the full SDK answer.
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_OK, (String) msg.obj));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “6001”代表取消支付，“8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "6001")) {
                            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_CANCEL, (String) msg.obj));
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
                                // A pending confirmation ends as PAYMENT_UNCERTAIN rather than a
                                // failure, and the toast is shown before the activity closes.
                                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNCERTAIN, (String) msg.obj));
                            } else {
                                // 其他值判断为支付失败
                                Log.e(getClass().getName(), "支付失败");
                                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_FAILED, (String) msg.obj));
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    Log.i(getClass().getName(), "检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // With no launching intent there are no parameters, so the activity closes without calling
        // setResult and the caller gets the default RESULT_CANCELED.
        if (getIntent() == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        // The channel name is read from an extra keyed by the PaymentChannel class name. A missing
        // or unmatched value becomes unknown and falls through to the default case.
        PaymentHelper.PaymentChannel channel = PaymentHelper.PaymentChannel.of(intent.getStringExtra(PaymentHelper.PaymentChannel.class.getName()));
        String jsonResult = intent.getStringExtra("parameters_json");
        // Empty or missing JSON ends with PAYMENT_INVALID_PARAM before any channel code runs.
        if (TextUtils.isEmpty(jsonResult)) {
            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_INVALID_PARAM, "empty parameters"));
            return;
        }
        
        switch (channel) {
            case alipay: {
                try {
                    // The Alipay order string is built from the JSON keys in sorted order, each
                    // written as key="value" and joined by &. For example, {"b":2,"a":1} becomes
                    // a="1"&b="2".
                    List<String> keys = new ArrayList<String>();
                    JSONObject orderData = new JSONObject(jsonResult);
                    Iterator<String> iterator = orderData.keys();
                    while (iterator.hasNext()) {
                        keys.add(iterator.next());
                    }
                    Collections.sort(keys);

                    StringBuilder orderInfo = new StringBuilder();
                    for (String key : keys) {
                        orderInfo.append(key).append("=");
                        orderInfo.append("\"");
                        // Only the sign value is URL-encoded. Every other value is appended in its
                        // plain string form.
                        if (TextUtils.equals(key, "sign"))
                            orderInfo.append(URLEncoder.encode(orderData.get(key).toString()));
                        else
                            orderInfo.append(orderData.get(key));
                        orderInfo.append("\"");
                        orderInfo.append("&");
                    }
                    // This drops the trailing &. The length check stops an empty JSON object from
                    // calling deleteCharAt(-1), and that case yields an empty order string.
                    if (orderInfo.length() > 0)
                        orderInfo.deleteCharAt(orderInfo.length() - 1);

                    final String payInfo = orderInfo.toString();
                    // pay returns only when the Alipay flow ends, so it runs on a new thread and
                    // its result comes back to messageHandler as message 1.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(PaymentActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(payInfo, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            messageHandler.sendMessage(msg);
                        }
                    };

                    // 在后台线程中发起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    // Malformed JSON is reported as invalid parameters, with the channel name as
                    // the message.
                    finishWithResult(new PaymentResult(PaymentResult.PAYMENT_INVALID_PARAM, "alipay"));
                }
                break;
            }
            
            
            // A missing field makes getString throw, and the catch reports that as
            // PAYMENT_UNKNOWN, not as invalid parameters.
            case weixin: {
                try {
                    JSONObject orderData = new JSONObject(jsonResult);
                    PayReq request = new PayReq();
                    request.appId = orderData.getString("appid");
                    request.partnerId = orderData.getString("partnerid");
                    request.prepayId = orderData.getString("prepayid");
                    request.nonceStr = orderData.getString("noncestr");
                    request.timeStamp = orderData.getString("timestamp");
                    request.packageValue = orderData.getString("package");
                    request.sign = orderData.getString("sign");
    
                    IWXAPI api = WXAPIFactory.createWXAPI(this, request.appId);
                    // These break statements leave the whole switch, not just the if, so no
                    // request is sent once the activity has begun finishing.
                    if (!api.isWXAppInstalled()) {
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNSUPPORT_CLIENT, getString(ResourceIds2.string.tutor_wx_not_installed)));
                        break;
                    }
                    if (!api.isWXAppSupportAPI()) {
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNSUPPORT_CLIENT, getString(ResourceIds2.string.tutor_wx_version_old)));
                        break;
                    }
                    // The activity registers itself in PaymentHelper before sending, so the WeChat
                    // response can reach onResp. onResp clears the registration again.
                    api.registerApp(request.appId);
                    PaymentHelper.setWxHandler(this);
                    api.sendReq(request);
                } catch (Exception e) {
                    finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNKNOWN, "wx start failed"));
                }
                break;
            }


            case qqwallet: {
                try {
                    JSONObject orderData = new JSONObject(jsonResult);
                    PayApi api = new PayApi();
                    api.appId = orderData.getString("appId");
                    // serialNumber and bargainorId both take the same bargainorId value.
                    api.serialNumber = orderData.getString("bargainorId");
                    // The callback scheme is derived from the app id; for example, appId 123 gives
                    // qwallet123.
                    api.callbackScheme = "qwallet" + api.appId;
                    api.tokenId = orderData.getString("tokenId");
                    api.pubAcc = orderData.getString("pubAcc");
                    api.pubAccHint = orderData.getString("pubAccHint");
                    api.nonce = orderData.getString("nonce");
                    // timestamp is read as an int, so a value that is not numeric throws and ends
                    // in the catch.
                    api.timeStamp = orderData.getInt("timestamp");
                    api.bargainorId = orderData.getString("bargainorId");
                    api.sig = orderData.getString("sig");
                    api.sigType = orderData.getString("sigType");

                    IOpenApi qqApi = OpenApiFactory.getInstance(this, api.appId);
                    // Parameter validation runs before the client checks. Its failure is reported
                    // as an unsupported client, with the pay-failed text.
                    if (!api.checkParams()) {
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNSUPPORT_CLIENT, getString(ResourceIds2.string.tutor_qq_pay_failed)));
                        break;
                    }
                    if (!qqApi.isMobileQQInstalled()) {
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNSUPPORT_CLIENT, getString(ResourceIds2.string.tutor_qq_not_installed)));
                        break;
                    }
                    if (!qqApi.isMobileQQSupportApi("pay")) {
                        finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNSUPPORT_CLIENT, getString(ResourceIds2.string.tutor_qq_wallet_not_support_to_pay)));
                        break;
                    }
                    // Registered before execApi so that onOpenResponse can receive the reply.
                    // onOpenResponse clears the registration again.
                    PaymentHelper.setQqListener(this);
                    qqApi.execApi(api);
                } catch (Exception e) {
                    finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNKNOWN, "qq start failed"));
                }
                break;
            }
            
            
            // Reached for unknown, which includes any channel name that failed to parse.
            default: {
                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_INVALID_PARAM, "Unsupport payment channel"));
            }
        }

        // A tap on the content view ends the payment with PAYMENT_UNKNOWN at any point, even while
        // a channel response is still pending.
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNKNOWN, "onActivityResult"));
                }
            });
        }
    }
    
    /**
     * A result returned to this activity is mapped only by its code: RESULT_CANCELED becomes
     * PAYMENT_CANCEL and anything else becomes PAYMENT_UNKNOWN. requestCode and data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_CANCEL, "onActivityResult"));
        else
            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNKNOWN, "onActivityResult"));
        return;
    }
    
    @Override
    public void onReq(BaseReq req) {
        // 微信发来的请求不做处理
    }

    /**
     * Maps the WeChat error code. 0 is success and -2 is a user cancel. Any other code, for
     * example -1, becomes PAYMENT_UNKNOWN with the code in the message.
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case 0: {
                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_OK, ""));
                break;
            }
            case -2: {
                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_CANCEL, "wx user cancel"));
                break;
            }
            default:
                finishWithResult(new PaymentResult(PaymentResult.PAYMENT_UNKNOWN, "wx err code " + resp.errCode));
        }
        
        // Cleared after every response, so the helper no longer holds this finishing activity.
        PaymentHelper.setWxHandler(null);
    }
    
    
    /**
     * A reply that is absent, is not a PayResponse, or is not successful counts as PAYMENT_FAILED.
     * QQ Wallet has no separate cancel case here.
     */
    @Override
    public void onOpenResponse(BaseResponse response) {
        if (response == null || !(response instanceof PayResponse) || !response.isSuccess())
            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_FAILED, getString(ResourceIds2.string.tutor_qq_pay_failed)));
        else
            finishWithResult(new PaymentResult(PaymentResult.PAYMENT_OK, ""));
        
        PaymentHelper.setQqListener(null);
    }
    
    
    /**
     * The PaymentResult code doubles as the activity result code, for example 200 on success, so
     * the caller sees one of these constants and not RESULT_OK. The whole object is attached as a
     * Serializable extra under PaymentResult.KEY.
     */
    private void finishWithResult(PaymentResult result) {
        Intent intent = new Intent();
        intent.putExtra(PaymentResult.KEY, result);
        setResult(result.code, intent);
        finish();
    }
}
