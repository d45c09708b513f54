package unnamed;

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A builder interface for generating {@link EpoxyModel} from {@link android.view.View} using a fluent
 * API to assign attributes.
 */
public interface AddressItemModelBuilder {
    /**
     * Callbacks may be null, and the model clears them from the view on unbind. deliveryAddress
     * must be set before the model is added to a controller. A null address throws
     * IllegalArgumentException.
     */
    AddressItemModelBuilder onEdit(@Nullable Function0<Unit> onEdit);

    /**
     * <strong>Required.</strong>
     */
    AddressItemModelBuilder deliveryAddress(@NotNull DeliveryAddress address);

    AddressItemModelBuilder isDefault(boolean isDefault);

    AddressItemModelBuilder withId(@android.support.annotation.Nullable Number... ids);

    AddressItemModelBuilder onDelete(@Nullable Function0<Unit> onDelete);

    AddressItemModelBuilder onClick(@Nullable Function0<Unit> onClick);
}
