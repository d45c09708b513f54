// Stand-in for the Weibo share SDK's share API (IWeiboShareAPI): no Weibo client is on this machine, so nothing is sent.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class WeiboHandler {
    public WeiboHandler(Context context) {
    }

    /** Hands the request to the Weibo client; false: no client, the request is not sent. */
    public boolean sendRequest(Activity activity, WeiboRequest request) {
        return false;
    }
}
