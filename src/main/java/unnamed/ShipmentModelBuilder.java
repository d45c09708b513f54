/*
 * Declares the chained setters for a shipment row: the non-null shipment and a varargs set of
 * numbers.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.logistics.data.Shipment;

import org.jetbrains.annotations.NotNull;

public interface ShipmentModelBuilder {
   ShipmentModelBuilder setShipment(@NotNull Shipment shipment);

   ShipmentModelBuilder withShipmentIds(@Nullable Number... numbers);
}
