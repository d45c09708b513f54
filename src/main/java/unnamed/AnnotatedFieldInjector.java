/*
 * Uses reflection to find annotated fields on an object and its superclasses, and fills a null one
 * with a new instance of its declared type, written back into the object. findAnnotatedField
 * returns the value of the first field carrying a given annotation. injectListeners takes each
 * @ListenerField field and registers its value by the interfaces it implements. Reflection
 * failures throw RuntimeException only when Config.isTest() is true; otherwise a null is returned
 * or the step is silently skipped.
 */
package unnamed;

import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.base.BaseActivity;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.vallenix.tutor.live.room.roominterface.RoomInterfaceOwner;
import com.bramenia.android.common.configuration.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 注解Field控制器
 */

public final class AnnotatedFieldInjector {

    /**
     * 找到被{@code clazz}注解的Field，如果没有找到，返回null
     *
     * @param  host  被查找的对象，其对象本身会以及父类会被查找
     * @param  clazz 需要查找的类
     * @return 对象中被{@code clazz}标注的field
     */
    public static Object findAnnotatedField(@NonNull Object host, @NonNull Class<? extends Annotation> clazz) {
        Class c = host.getClass();

        // Walks from the runtime class up through each superclass until getSuperclass gives null,
        // so subclass fields are checked first; within one class the order is that of
        // getDeclaredFields, which Java does not fix.
        while (c != null) {
            Field[] fields = c.getDeclaredFields();
            if (ListUtils.isEmpty(fields)) {
                c = c.getSuperclass();
                continue;
            }
            for (Field field: fields) {
                if (field.isAnnotationPresent(clazz)) {
                    // Returns on the first match, so at most one annotated field is read or filled
                    // per call.
                    return getOrCreateField(host, field);
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * setAccessible(true) lets private fields be read and stays set on this Field object, which
     * the later field.set in getOrCreateField relies on; an access failure throws in test config
     * and otherwise yields null.
     */
    private static Object readField(@NonNull Object host, Field field) {
        try {
            field.setAccessible(true);
            return field.get(host);
        }catch(IllegalAccessException e) {
            if (Config.isTest()) {
                throw new RuntimeException(String.format(Locale.getDefault(), "no %s object found ", field.getName()));
            }
        }

        return null;
    }

    /**
     * Looks up a public method named register taking a UserDataCallback, possibly inherited, and
     * calls it on host; a missing method, access failure or exception inside register is rethrown
     * only in test config.
     */
    private static void registerListener(@NonNull Object host, @NonNull UserDataListenerSet.UserDataCallback listener) {
        Class c = host.getClass();

        try {
            Method method = c.getMethod("register", UserDataListenerSet.UserDataCallback.class);
            method.invoke(host, listener);
        } catch (NoSuchMethodException e) {
            if (Config.isTest()) {
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException e) {
            if (Config.isTest()) {
                throw new RuntimeException(e);
            }
        } catch (InvocationTargetException e) {
            if (Config.isTest()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Stores a created value back into host so later reads return the same instance. Creation
     * needs the field's declared type to be a concrete class with an accessible no-argument
     * constructor; an interface or abstract type fails and gives null outside test config.
     */
    private static Object getOrCreateField(@NonNull Object host, Field field) {
        Object object = readField(host, field);

        if (object == null) {
            try {
                String className = field.getType().getName();
                object = Class.forName(className).newInstance();

                // 通过field获取对象，有时候field并没有被设置，但我们希望field被设置到对象中
                field.set(host, object);
            } catch (ClassNotFoundException e) {
                if (Config.isTest()) {
                    throw new RuntimeException(String.format(Locale.getDefault(), "no %s object found ", field.getName()));
                }
            } catch (IllegalAccessException e) {
                if (Config.isTest()) {
                    throw new RuntimeException(String.format(Locale.getDefault(), "no %s object found ", field.getName()));
                }
            } catch (InstantiationException e) {
                if (Config.isTest()) {
                    throw new RuntimeException(String.format(Locale.getDefault(), "no %s object found ", field.getName()));
                }
            }
        }

        return object;
    }

    /**
     * roomInterface is cast to RoomInterface only inside the branches that need it, so it must be
     * one whenever a field holds a message listener or room-interface owner.
     */
    public static void injectListeners(@NonNull BaseActivity activity,
                                       @NonNull Object host,
                                       @NonNull Object roomInterface,
                                       @NonNull Object userDataListener) {
        Class c = host.getClass();

        while (c != null) {
            Field[] fields = c.getDeclaredFields();
            if (ListUtils.isEmpty(fields)) {
                c = c.getSuperclass();
                continue;
            }
            for (Field field: fields) {
                if (!field.isAnnotationPresent(ListenerField.class)) {
                    continue;
                }

                Object object = getOrCreateField(host, field);

                // The checks are independent, so one object implementing several of these
                // interfaces is registered in each matching role; a null value matches none.
                if (object instanceof MessageBus.MessageListener) {
                    ((RoomInterface) roomInterface).getEngine().addListener((MessageBus.MessageListener) object);
                }

                if (object instanceof LifecycleObserver) {
                    activity.addLifecycleObserver((LifecycleObserver) object);
                }

                if (object instanceof RoomInterfaceOwner) {
                    ((RoomInterfaceOwner) object).inject((RoomInterface) roomInterface);
                }

                if (object instanceof UserDataListenerSet.UserDataCallback) {
                    registerListener(userDataListener, (UserDataListenerSet.UserDataCallback) object);
                }
            }
            c = c.getSuperclass();
        }
    }
}
