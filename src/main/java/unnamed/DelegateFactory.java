/*
 * Backs an interface with a dynamic proxy whose handler answers each call from the method's name
 * and return type alone. equals, hashCode and toString keep identity meaning: a proxy equals only
 * itself, hashes by identity, and prints as "Empty" plus the interface's simple name. Any other
 * method, default methods included, returns the zero of its primitive return type, or null for
 * void and object types such as Integer.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds a do-nothing implementation of an interface: every call returns null, false or zero, so a
 * holder can call it before the real one is set.
 */
public class DelegateFactory {

    protected DelegateFactory() {
    }

    /**
     * type must be an interface, or Proxy.newProxyInstance throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new EmptyHandler(type));
    }

    private static final class EmptyHandler implements InvocationHandler {

        private final Class<?> type;

        EmptyHandler(final Class<?> type) {
            this.type = type;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            switch (method.getName()) {
                case "equals":
                    // The argument checks send an interface method that only shares one of these
                    // names, such as equals(a, b), to the default-value path.
                    if (args != null && args.length == 1) {
                        return proxy == args[0];
                    }
                    break;
                case "hashCode":
                    if (args == null) {
                        return System.identityHashCode(proxy);
                    }
                    break;
                case "toString":
                    if (args == null) {
                        return "Empty" + type.getSimpleName();
                    }
                    break;
                default:
                    break;
            }
            return defaultValue(method.getReturnType());
        }

        private static Object defaultValue(final Class<?> returnType) {
            // void.class counts as primitive, so it needs its own test; a null for a real
            // primitive return would make the proxy throw NullPointerException when unboxing,
            // hence a zero per type below.
            if (!returnType.isPrimitive() || returnType == void.class) {
                return null;
            }
            if (returnType == boolean.class) {
                return false;
            }
            if (returnType == char.class) {
                return (char) 0;
            }
            if (returnType == byte.class) {
                return (byte) 0;
            }
            if (returnType == short.class) {
                return (short) 0;
            }
            if (returnType == int.class) {
                return 0;
            }
            if (returnType == long.class) {
                return 0L;
            }
            if (returnType == float.class) {
                return 0f;
            }
            return 0d;
        }
    }
}
