/*
 * Sends webpage links and images to WeChat chats or the timeline through the WeChat open SDK. Each
 * public method creates and registers a new API object and returns silently when the app is not
 * installed. It then builds a request whose transaction id is the package name followed by the
 * current time in milliseconds. Timeline methods return without sending when getWXAppSupportAPI is
 * below 0x21020001. Chat methods still send in that case but leave the scene unset. buildMessage
 * attaches the title, the description and a 304-by-304 thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.zebramath.lesson2.share.ShareAgent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatShare {

    private static final String TRANSACTION_PREFIX = DeviceUtils.getPackageName();

    private static IWXAPI createApi() {
        // Registration uses the same app id as the API object and is repeated on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(AppHelper.getAppContext(), ShareAgent.getWxAppId(), true);
        api.registerApp(ShareAgent.getWxAppId());
        return api;
    }

    public static void shareWebpage(String url, Bitmap bitmap, String title, String text) {
        IWXAPI api = createApi();

        if (!api.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        // The link gets a source parameter from ShareAgent.withFromParam, tagged "wechat" here and
        // "pyq" for the timeline.
        url = ShareAgent.withFromParam(url, "wechat");
        webpage.webpageUrl = url;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRANSACTION_PREFIX + String.valueOf(System.currentTimeMillis());
        // A null bitmap falls back to the app logo, so the webpage message always has a thumbnail.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppHelper.getAppResources(), R.drawable.lesson_about_logo);
        }

        req.message = buildMessage(title, text, bitmap, webpage);
        // The scene is set to chat only when the check passes. Otherwise the request keeps its
        // default scene.
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);

    }

    public static void shareWebpageToTimeline(String url, Bitmap bitmap, String title, String text) {
        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            return;
        }

        if (api.getWXAppSupportAPI() < 0x21020001) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        url = ShareAgent.withFromParam(url, "pyq");
        webpage.webpageUrl = url;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRANSACTION_PREFIX + String.valueOf(System.currentTimeMillis());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppHelper.getAppResources(), R.drawable.lesson_about_logo);
        }
        req.message = buildMessage(title, text, bitmap, webpage);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private static final int THUMB_SIZE = 304;

    private static WXMediaMessage buildMessage(String title, String text, Bitmap bitmap, WXMediaMessage.IMediaObject object) {
        WXMediaMessage msg = new WXMediaMessage();
        // A blank title or text is left unset instead of being sent empty.
        if (StringUtils.isNotBlank(title)) {
            msg.title = title;
        }
        if (StringUtils.isNotBlank(text)) {
            msg.description = text;

        }
        if (bitmap != null) {
            Bitmap thumb = BitmapUtils.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE);
            msg.setThumbImage(thumb);
        }
        msg.mediaObject = object;
        return msg;
    }

    public static void shareImage(Bitmap bitmap, String text) {

        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            return;
        }

        // The image object holds the full bitmap; only the reassigned, scaled copy becomes the
        // thumbnail, and buildMessage scales it again to the same size.
        WXImageObject img = new WXImageObject(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRANSACTION_PREFIX + String.valueOf(System.currentTimeMillis());
        bitmap = BitmapUtils.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE);
        req.message = buildMessage(null, text, bitmap, img);

        if (api.getWXAppSupportAPI() >= 0x21020001) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);

    }

    public static void shareImageToTimeline(Bitmap bitmap, String text) {
        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            return;
        }

        if (api.getWXAppSupportAPI() < 0x21020001) {
            return;
        }

        WXImageObject img = new WXImageObject(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRANSACTION_PREFIX + String.valueOf(System.currentTimeMillis());
        bitmap = BitmapUtils.scaleBitmap(bitmap, THUMB_SIZE, THUMB_SIZE);
        req.message = buildMessage(null, text, bitmap, img);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}
