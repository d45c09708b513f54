/*
 * Builds a debug string from an object's own instance fields by reflection; a null object gives
 * "null", and static and synthetic fields are left out.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reflective toString: "SimpleName{field=value, ...}" over the object's own instance fields.
 */
public final class ToStringUtils {

    private ToStringUtils() {
    }

    public static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        // getDeclaredFields lists only this class's fields, not inherited ones; a Point with x=1
        // and y=2 gives "Point{x=1, y=2}".
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // This lets private fields be read; if a read still fails, the value is shown as "?".
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                value = "?";
            }
            if (!first) {
                sb.append(", ");
            }
            sb.append(field.getName()).append('=').append(value);
            first = false;
        }
        return sb.append('}').toString();
    }
}
