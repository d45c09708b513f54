/*
 * Runtime-visible field annotation that names a view by id or by resource name; ViewInjector reads
 * it by reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
    ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {

    // 0 means unset, and resName is then used.
    int resId() default 0;

    String resName() default "";
    // do not support View Click Listener
}
