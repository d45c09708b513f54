package unnamed;

import com.vallenix.android.zebramath.logistics.data.OrderInfo;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A builder interface for a model that shows an {@link OrderInfo}.
 */
public interface OrderInfoModelBuilder {

    OrderInfoModelBuilder setIds(@android.support.annotation.Nullable Number... ids);


    OrderInfoModelBuilder setOnClick(@Nullable Function0<Unit> onClick);

    /**
     * Declared not null here, unlike setOrder in MallOrderViewModelBuilder, which accepts null.
     */
    OrderInfoModelBuilder setOrder(@NotNull OrderInfo order);
}
