/*
 * Abstract Observable that is also a MessageBus listener, with a last message id starting at -1;
 * FetchResult pairs a generic value with a timestamp.
 */
package unnamed;

import java.util.Observable;

public abstract class ChatMsgFetcher<T> extends Observable implements MessageBus.MessageListener {
    private static final String TAG = "asl";
    private EventLogger eventLogger = LoggerFactory.getLogger("ChatMsgDataFetcher");
    private long lastMessageId = -1;

    public static final class FetchResult<T> {
        public T value;
        public long timestamp;
    }
}
