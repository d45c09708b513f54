package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ViewIdInjector fills with the view of this id: value, else id, else the id
 * resource called name.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewId {

    int value() default 0;

    int id() default 0;

    String name() default "";
}
