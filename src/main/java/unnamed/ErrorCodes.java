/*
 * Maps a connection or classroom error to the text and button labels shown for it. Each message in
 * the static table ends in an open parenthesis after its code. lookup builds the key from two
 * ints, looks it up and appends the extra number and closing marks. It always returns a new
 * ErrorInfo, so callers can change message without touching the table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes {
    private static final Map<String, ErrorInfo> errorTable;

    /**
     * retryLabel is null for entries that carry only an exit label.
     */
    public static final class ErrorInfo {
        public String message;
        public final String exitLabel;
        public final String retryLabel;

        public ErrorInfo(String message, String exitLabel, String retryLabel) {
            this.message = message;
            this.exitLabel = exitLabel;
            this.retryLabel = retryLabel;
        }
    }

    static {
        errorTable = new HashMap();
        errorTable.put("-1000", new ErrorInfo("获取服务器列表失败", "退出", "重试"));
        errorTable.put("3001", new ErrorInfo("教室连接失败，请检查网络（错误码：30001", "退出教室", "重新连接"));
        errorTable.put("3002", new ErrorInfo("教室连接失败，请检查网络（错误码：30002", "退出教室", "重新连接"));
        errorTable.put("3003", new ErrorInfo("教室连接失败，请检查网络（错误码：30003", "退出教室", "重新连接"));
        errorTable.put("3004", new ErrorInfo("音视频身份验证失败（错误码：30004", "退出教室", "重新连接"));
        errorTable.put("4001", new ErrorInfo("教室连接失败，请检查网络（错误码：40001", "退出教室", "重新连接"));
        errorTable.put("4002", new ErrorInfo("教室连接失败，请检查网络（错误码：40002", "退出教室", "重新连接"));
        errorTable.put("4003", new ErrorInfo("教室连接失败，请检查网络（错误码：40003", "退出教室", "重新连接"));
        errorTable.put("4011", new ErrorInfo("当前版本过低，请升级后重试（错误码：40101", "我知道了", null));
        errorTable.put("4012", new ErrorInfo("身份验证失败（错误码：40102", "我知道了", null));
        errorTable.put("4013", new ErrorInfo("身份验证失败（错误码：40103", "我知道了", null));
        errorTable.put("4014", new ErrorInfo("课程已结束（错误码：40104", "我知道了", null));
        errorTable.put("4015", new ErrorInfo("教室尚未开放，请稍后再进入教室（错误码：40105", "我知道了", null));
        errorTable.put("4016", new ErrorInfo("10分钟内老师没有开课，教室已关闭（错误码：40106", "我知道了", null));
        errorTable.put("4017", new ErrorInfo("同一帐号正在作为老师上课，无法进入教室（错误码：40107", "我知道了", null));
        errorTable.put("4020", new ErrorInfo("教室连接失败，请检查网络（错误码：40200", "退出教室", "重新连接"));
        errorTable.put("4030", new ErrorInfo("教室连接失败，请检查网络（错误码：40300", "退出教室", "重新连接"));
        errorTable.put("4070", new ErrorInfo("教室连接失败，请检查网络（错误码：40700", "退出教室", "重新连接"));
        errorTable.put("4071", new ErrorInfo("教室连接失败，请检查网络（错误码：40701", "退出教室", "重新连接"));
        errorTable.put("4072", new ErrorInfo("教室连接失败，请检查网络（错误码：40702", "退出教室", "重新连接"));
        errorTable.put("4090", new ErrorInfo("同一帐号已在其他设备登录（错误码：40900", "我知道了", null));
        errorTable.put("4091", new ErrorInfo("同一帐号已在其他设备登录（错误码：40901", "我知道了", null));
        errorTable.put("4092", new ErrorInfo("同一帐号已在其他设备登录（错误码：40902", "我知道了", null));
        errorTable.put("4093", new ErrorInfo("同一帐号已在其他设备登录（错误码：40903", "我知道了", null));
        errorTable.put("40910", new ErrorInfo("教室连接已断开（错误码：40910", "我知道了", null));
        errorTable.put("40911", new ErrorInfo("教室连接已断开（错误码：40911", "我知道了", null));
        errorTable.put("40912", new ErrorInfo("教室已自动关闭（错误码：40912", "我知道了", null));
        errorTable.put("40913", new ErrorInfo("教室已自动关闭（错误码：40913", "我知道了", null));
        errorTable.put("40914", new ErrorInfo("教室已关闭（错误码：40914", "我知道了", null));
        errorTable.put("40915", new ErrorInfo("教室已关闭（错误码：40915", "我知道了", null));
        errorTable.put("5001", new ErrorInfo("教室连接已断开（错误码：50001", "退出教室", "重新连接"));
        errorTable.put("5002", new ErrorInfo("教室连接已断开（错误码：50002", "退出教室", "重新连接"));
        errorTable.put("6000", new ErrorInfo("回放获取失败（错误码：60000", "退出教室", "重新连接"));
        errorTable.put("7000", new ErrorInfo("创建引擎失败（错误码：70000", "退出教室", "重新连接"));
        errorTable.put("8000", new ErrorInfo("资源下载失败（错误码：80000", "我知道了", null));
    }

    public static ErrorInfo lookup(int major, int minor, int extra) {
        // The two ints are written back to back: major 300 with minor 1 gives "3001", and both 409
        // with 10 and 4091 with 0 give "40910".
        String key = String.format("%d%d", new Object[]{Integer.valueOf(major), Integer.valueOf(minor)});
        ErrorInfo info = (ErrorInfo) errorTable.get(key);
        // An unmatched key gets a generic unknown-error message showing key.extra, with exit and
        // retry labels.
        if (info == null) {
            return new ErrorInfo(String.format("未知错误（错误码：%s.%s）。", new Object[]{key, String.valueOf(extra)}), "退出", "重试");
        }
        // An identity check against the table's own entry. The "-1000" text, reached for example
        // by major -100 with minor 0, is copied unchanged with no extra number appended.
        if (info == errorTable.get("-1000")) {
            return new ErrorInfo(info.message, info.exitLabel, info.retryLabel);
        }
        // Closes the open code: with key "3001" and extra 7, the message ends "30001.7）。".
        return new ErrorInfo(String.format("%s.%s）。", new Object[]{info.message, String.valueOf(extra)}), info.exitLabel, info.retryLabel);
    }
}
