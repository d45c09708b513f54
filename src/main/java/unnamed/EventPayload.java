/*
 * Builds an event with an integer code and an argument list, then posts it on the default
 * EventBus. obtain creates a fresh instance, withCode and withArgs return it for chaining, and
 * post sends it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件参数
 */
public final class EventPayload {
    private int code;
    private List<Object> args;

    private EventPayload() {
    }

    public final int getCode() {
        return code;
    }

    public final List<Object> getArgs() {
        return args;
    }

    public static EventPayload obtain() {
        return new EventPayload();
    }

    public final EventPayload withCode(int code) {
        this.code = code;
        return this;
    }

    public final EventPayload withArgs(Object... args) {
        // The list is created on the first call, so later calls append to the same list. getArgs
        // stays null until withArgs runs.
        if (this.args == null) {
            this.args = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(args)) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    public final void post() {
        EventBus.getDefault().post(this);
    }
}
