/*
 * Lists the chained setters for a MallOrderView model: varargs ids, a nullable click callback and
 * a nullable order, each returning the builder so calls can be strung together.
 */
package unnamed;

import com.vallenix.android.zebramath.logistics.data.OrderInfo;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * A builder interface to generate {@link MallOrderViewModel MallOrderViewModel}.
 */
public interface MallOrderViewModelBuilder {

    MallOrderViewModelBuilder setIds(@android.support.annotation.Nullable Number... ids);


    MallOrderViewModelBuilder setOnClick(@Nullable Function0<Unit> onClick);

    MallOrderViewModelBuilder setOrder(@Nullable OrderInfo order);
}
