/*
 * Builds keynote events and posts them on the default EventBus. There are four kinds: text, text
 * with a count, empty, and count only. postText and postCountedText go through dispatch, and
 * postCount and postEvent go through postEvent. Each route posts only its own two types and drops
 * other values. Key, message and count are set only by the private factories.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过EventBus发送的keynote事件
 */
public final class KeynoteEvent {

    public static final int TYPE_TEXT = 0;// 文本类型
    public static final int TYPE_TEXT_COUNT = 1;// 文本+int类型
    private String key;
    private String message;
    private int count;

    public int type;

    private KeynoteEvent(String key, int type) {
        this.key = key;
        this.type = type;
    }

    private static KeynoteEvent createTextEvent(String key, String message) {
        KeynoteEvent result = new KeynoteEvent(key, TYPE_TEXT);
        result.setMessage(message);
        return result;
    }

    private static KeynoteEvent createCountedTextEvent(String key, String message, int count) {
        KeynoteEvent result = new KeynoteEvent(key, TYPE_TEXT_COUNT);
        result.setMessage(message);
        result.setCount(count);
        return result;
    }

    private static KeynoteEvent createEmptyEvent() {
        // Empty and count-only events carry a null key and message.
        return new KeynoteEvent(null, TYPE_EMPTY);
    }

    private static KeynoteEvent createCountEvent(int count) {
        KeynoteEvent result = new KeynoteEvent(null, TYPE_COUNT);
        result.setCount(count);
        return result;
    }

    /**
     * KeynoteEvent类型
     */
    public static final int TYPE_EMPTY = 2; // 完全空的
    /**
     * Private, so outside callers reach count-only events through postCount rather than this
     * constant.
     */
    private static final int TYPE_COUNT = 3; // 带一个数字

    public static void postText(String key, String msg) {
        dispatch(key, TYPE_TEXT, msg, 0);
    }


    public static void postCountedText(String key, String msg, int msgCount) {
        dispatch(key, TYPE_TEXT_COUNT, msg, msgCount);
    }

    /**
     * Only TYPE_TEXT and TYPE_TEXT_COUNT are posted here; any other type posts nothing.
     */
    private static void dispatch(String key, int type, String msg, int msgCount) {
        if (type == TYPE_TEXT) {
            EventBus.getDefault().post(createTextEvent(key, msg));
        } else if (type == TYPE_TEXT_COUNT) {
            EventBus.getDefault().post(createCountedTextEvent(key, msg, msgCount));
        }
    }

    /**
     * 发送带消息数的信息
     */
    public static void postCount(int msgCount) {
        postEvent(KeynoteEvent.TYPE_COUNT, msgCount);
    }

    /**
     * 发送事件，事件类型是type
     */
    public static void postEvent(int type, int count) {
        // Only TYPE_EMPTY and TYPE_COUNT are posted, and count is ignored for empty events;
        // postEvent(TYPE_TEXT, 5) posts nothing.
        if (type == KeynoteEvent.TYPE_EMPTY) {
            EventBus.getDefault().post(createEmptyEvent());
        } else if (type == KeynoteEvent.TYPE_COUNT) {
            EventBus.getDefault().post(createCountEvent(count));
        }
    }

    public int getCount() {
        return count;
    }

    private void setCount(int count) {
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
    }
}
