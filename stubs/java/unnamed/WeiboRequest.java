// Stand-in for the Weibo share SDK's send-message request (SendMultiMessageToWeiboRequest).
package unnamed;

public class WeiboRequest {
    public String requestId;
    public WeiboMessage message;
}
