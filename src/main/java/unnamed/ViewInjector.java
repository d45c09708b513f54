/*
 * Fills view fields marked with InjectView by reflection, then passes the same object and view to
 * ViewIdInjector. Fields are gathered from the object's class and its superclasses, but only while
 * each class is a RatioHost subtype. Each id comes from the annotation's resId or, when that is 0,
 * from a lookup of resName.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewInjector {

    /**
     * Any reflective or lookup failure from either step is rethrown as an unchecked
     * RuntimeException that wraps the cause.
     */
    public static void inject(Object root, View source) {
        try {
            injectFields(root, source);
            ViewIdInjector.inject(root, source);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void injectFields(Object root, Object source) throws Exception {
        List<Field> fields = collectFields(root.getClass(), RatioHost.class);
        for (Field f : fields) {
            InjectView iv = f.getAnnotation(InjectView.class);
            if (iv != null) {
                int viewId = iv.resId();
                if (viewId != 0 || !iv.resName().equals("")) {
                    View v = null;
                    if (source instanceof Activity) {
                        Activity activity = (Activity) source;
                        // A nonzero resId wins; otherwise getIdentifier resolves resName as an
                        // "id" in the app package and returns 0 when it is absent, so a resName of
                        // "title" with no such id leaves the field untouched.
                        viewId = viewId != 0 ? viewId : activity.getResources().getIdentifier(iv.resName(), "id", activity.getPackageName());
                        if (viewId != 0) {
                            v = activity.findViewById(viewId);
                        }
                    } else if (source instanceof Dialog) {
                        Dialog dialog = (Dialog) source;
                        viewId = viewId != 0 ? viewId : dialog.getContext().getResources().getIdentifier(iv.resName(), "id", dialog.getContext().getPackageName());
                        if (viewId != 0) {
                            v = dialog.findViewById(viewId);
                        }
                    } else if (source instanceof View) {
                        View activity = (View) source;
                        viewId = viewId != 0 ? viewId : activity.getContext().getResources().getIdentifier(iv.resName(), "id", activity.getContext().getPackageName());
                        if (viewId != 0) {
                            v = activity.findViewById(viewId);
                        }
                    }
                    // A view that is not found, or a source that is not an Activity, Dialog or
                    // View, leaves the field at its previous value.
                    if (v != null) {
                        f.setAccessible(true);
                        // If the field's type cannot hold the found view, set throws
                        // IllegalArgumentException, which inject wraps.
                        f.set(root, v);
                    }
                }
            }
        }
    }

    private static List<Field> collectFields(Class<?> clazz, Class<?> controller) {
        List<Field> fields = new ArrayList<Field>();
        // A class outside RatioHost yields no fields, which also stops the walk up the hierarchy
        // at the first such superclass.
        if (!controller.isAssignableFrom(clazz)) {
            return fields;
        }

        Field[] fa = clazz.getDeclaredFields();
        fields.addAll(Arrays.asList(fa));

        // Superclass fields are appended after the subclass's own, and injectFields treats them
        // all the same way.
        if (clazz != Object.class && clazz.getSuperclass() != null) {
            fields.addAll(collectFields(clazz.getSuperclass(), controller));
        }
        return fields;
    }
}
