package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the host's @ViewId fields, its superclasses' included, from a Dialog, Activity or View.
 * A view that is not found leaves the field as it was.
 */
public final class ViewIdInjector {

    private ViewIdInjector() {
    }

    public static void inject(final Object host, final Object source) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                final ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                final View view = find(source, resolveId(viewId, source));
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(host, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static int resolveId(final ViewId viewId, final Object source) {
        if (viewId.value() != 0) {
            return viewId.value();
        }
        if (viewId.id() != 0) {
            return viewId.id();
        }
        final Context context = contextOf(source);
        if (context == null || viewId.name().isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(viewId.name(), "id", context.getPackageName());
    }

    private static Context contextOf(final Object source) {
        if (source instanceof Activity) {
            return (Activity) source;
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).getContext();
        }
        if (source instanceof View) {
            return ((View) source).getContext();
        }
        return null;
    }

    private static View find(final Object source, final int id) {
        if (id == 0) {
            return null;
        }
        if (source instanceof Activity) {
            return ((Activity) source).findViewById(id);
        }
        if (source instanceof Dialog) {
            return ((Dialog) source).findViewById(id);
        }
        if (source instanceof View) {
            return ((View) source).findViewById(id);
        }
        return null;
    }
}
