package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of the event log: its key (the event path), its type and its fields.
 */
public final class FrogEvent {
    private final String key;
    private final int type;
    private final Map<String, Object> extras;

    public FrogEvent(String key, int type, Map<String, Object> extras) {
        this.key = key;
        this.type = type;
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
    }

    public FrogEvent put(String name, Object value) {
        extras.put(name, value);
        return this;
    }
}
