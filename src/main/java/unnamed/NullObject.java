/*
 * Builds a dynamic proxy for one interface whose methods do nothing and return their return type's
 * default. Object's own methods are answered separately: equals compares identity, hashCode uses
 * the identity hash, and toString names the interface.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Null objects for interfaces: every method does nothing and returns its type's default value
 * (null, 0 or false).
 */
public final class NullObject {

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's methods arrive here too; without this branch hashCode would return 0
                // and toString null.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            // A proxy dispatches only equals, hashCode and toString from Object,
                            // so this branch serves toString.
                            return "NullObject(" + type.getName() + ")";
                    }
                }
                return defaultValue(method.getReturnType());
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        // Boxed types and all other objects get null too, so a method returning Integer yields
        // null, not 0.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // Only int is left here, as the checks above cover every other primitive and void.
        return 0;
    }
}
