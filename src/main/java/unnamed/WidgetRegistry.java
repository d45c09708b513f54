/*
 * Holds a process-wide WidgetHost, starting from a ProxyFactory-made default. setHost also
 * registers converters for widget state, config and events with the shared WidgetDataResolver.
 * Those converters are registered only inside setHost, so they exist only after it has run.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.conan.widget.MagicHeader;
import com.vallenix.tutor.live.engine.conan.widget.MagicPoint;

public final class WidgetRegistry {
    private static WidgetHost host = ProxyFactory.create(WidgetHost.class);

    public static void setHost(@NonNull WidgetHost hostIn) {
        // Each call creates new converter instances and registers them again; the event registry
        // is given MagicHeader and MagicPoint before it is handed to the resolver.
        host = hostIn;
        WidgetDataResolver resolver = WidgetDataResolver.INSTANCE;
        resolver.registerConverter(WidgetState.class, new WidgetStateRegistry());
        resolver.registerConverter(WidgetConfig.class, new WidgetConfigRegistry());

        WidgetEventRegistry eventRegistry = new WidgetEventRegistry();
        eventRegistry.registerEventClass(MagicHeader.class);
        eventRegistry.registerEventClass(MagicPoint.class);
        resolver.registerConverter(WidgetEvent.class, eventRegistry);
    }

    public static WidgetHost getHost() {
        return host;
    }

    public interface WidgetHost {
        String getName();

        void setName(String name);

        int getVersion();

        String lookupLabel(String key);

        int getLevel();

        String getToken();

        String getUrl();
    }
}
