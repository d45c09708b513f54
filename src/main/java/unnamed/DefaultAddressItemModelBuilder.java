/*
 * Declares the chained setters used to fill a DefaultAddressItem model: an id, a nullable click
 * callback and a nullable address, each of which returns the builder so calls can follow one
 * another.
 */
package unnamed;

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * A builder interface to generate {@link DefaultAddressItemModel DefaultAddressItemModel}.
 */
public interface DefaultAddressItemModelBuilder {

    DefaultAddressItemModelBuilder setId(@android.support.annotation.Nullable CharSequence id);


    DefaultAddressItemModelBuilder setOnClick(@Nullable Function0<Unit> onClick);

    DefaultAddressItemModelBuilder setAddress(@Nullable DeliveryAddress address);
}
