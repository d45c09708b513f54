/*
 * Walks the host's class and each superclass below Object. For each field carrying ViewId or
 * BindView, it resolves a resource id and assigns the view found under that id in the source. A
 * numeric id wins; with none, the name is looked up as an "id" resource in the package of the
 * source's context. Sources other than Activity, Dialog and View give no context and no views, so
 * such a call changes no field.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the host's @ViewId and @BindView fields, its superclasses' included, from a Dialog,
 * Activity or View. A view that is not found leaves the field as it was.
 */
public final class ViewIdInjector {

    private ViewIdInjector() {
    }

    public static void inject(final Object host, final Object source) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                final int id;
                final ViewId viewId = field.getAnnotation(ViewId.class);
                final BindView bindView = field.getAnnotation(BindView.class);
                if (viewId != null) {
                    // value() comes before id(): @ViewId(value = 5, id = 9) resolves to 5.
                    id = resolveId(viewId.value() != 0 ? viewId.value() : viewId.id(), viewId.name(), source);
                } else if (bindView != null) {
                    // For BindView the value is a resource name; when it is empty, resName is used
                    // instead.
                    id = resolveId(bindView.id(), bindView.value().isEmpty() ? bindView.resName() : bindView.value(), source);
                } else {
                    continue;
                }
                final View view = find(source, id);
                if (view != null) {
                    try {
                        // setAccessible lets private fields be written.
                        field.setAccessible(true);
                        field.set(host, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static int resolveId(final int id, final String name, final Object source) {
        if (id != 0) {
            return id;
        }
        final Context context = contextOf(source);
        // With no context or no name the id stays 0, and find then looks up nothing.
        if (context == null || name.isEmpty()) {
            return 0;
        }
        // getIdentifier returns 0 for an unknown name, which find treats as no view.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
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
