/*
 * Shares a bitmap to WeChat, either to a chat session or to the timeline, through the WeChat
 * OpenSDK. Each share creates a fresh IWXAPI registered with the app ID from WxShareManager. It
 * returns without a result if WeChat is missing, and otherwise wraps the image in a WXImageObject
 * with a thumbnail and sends a SendMessageToWX request. Each request's transaction tag is the
 * package name followed by the current time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxShareHelper {

    private static final String TAG_PREFIX = DeviceUtils.getPackageName();

    private static IWXAPI createApi() {
        Context ctx = AppHelper.getAppContext();
        String appId = WxShareManager.getInstance().getAppId();
        // true is passed as createWXAPI's signature-check argument.
        boolean standalone = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId, standalone);
        // 将应用的appId注册到微信
        String appInfoId = WxShareManager.getInstance().getAppId();
        api.registerApp(appInfoId);
        return api;
    }

    /**
     *
     * @param object 分享的对象（text, image, music）
     * @param thumb  缩略图
     * @return WXMediaMessage
     */
    private static WXMediaMessage buildMessage(String title, String summary,
                                               Bitmap thumb,
                                               WXMediaMessage.IMediaObject object) {
        WXMediaMessage msg = new WXMediaMessage();
        if (StringUtils.isNotBlank(title)) {
            msg.title = title;
        }
        if (StringUtils.isNotBlank(summary)) {
            msg.description = summary;
        }
        if (thumb != null) {
            // buildMessage scales any thumbnail it receives to 304 by 304 itself, whatever size
            // the caller passed.
            thumb = BitmapUtils.scaleBitmap(thumb, 304, 304);
            msg.setThumbImage(thumb);
        }
        msg.mediaObject = object;
        return msg;
    }

    /**
     * 微信好友分享图片
     */
    public static void shareImage(Bitmap image, String imageTitle) {
        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The package name is joined directly to the millisecond digits with no separator, so two
        // shares in the same millisecond get the same tag.
        req.transaction = TAG_PREFIX + String.valueOf(System.currentTimeMillis());
        Bitmap thumb = BitmapUtils.scaleBitmap(image, 304, 304);
        // imageTitle is placed in the message description, and the message title stays unset.
        req.message = buildMessage(null, imageTitle, thumb, imgObj);
        // The session scene is set only when the installed WeChat reports at least
        // TIMELINE_SUPPORTED_VERSION. Otherwise the request keeps the SDK's default scene.
        if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    // 判断微信版本是否支持分享到朋友圈
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * 微信朋友圈分享图片
     */
    public static void shareImageToTimeline(Bitmap image, String imageTitle) {
        IWXAPI api = createApi();
        // Timeline sharing is skipped when WeChat is missing or reports a support level below the
        // threshold, and nothing tells the caller.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >=
                TIMELINE_SUPPORTED_VERSION) {

            WXImageObject imgObj = new WXImageObject(image);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = TAG_PREFIX + String.valueOf(System.currentTimeMillis());
            Bitmap thumb = BitmapUtils.scaleBitmap(image, 304, 304);
            req.message = buildMessage(null, imageTitle, thumb, imgObj);
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }
}
