// Stand-in for the Weibo share SDK's multi-part message (WeiboMultiMessage): the text and image parts of a share.
package unnamed;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class WeiboMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
