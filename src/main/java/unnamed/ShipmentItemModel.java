/*
 * Describes one full-width list row built in code as a ShipmentItem showing a required Shipment.
 * setShipment rejects null, marks bit 0 of requiredFields and calls onMutation, and
 * addToController throws if that bit was never set. bind pushes the shipment to the view, rebind
 * pushes it only when it differs by equals from a previous model of this type, and unbind only
 * runs the unbound listener. equals and hashCode compare the shipment by value and the four
 * listeners by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.Shipment;
import com.vallenix.android.zebramath.logistics.view.ShipmentItem;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class ShipmentItemModel extends ModelBase implements ShipmentModelBuilder, GeneratedModel<ShipmentItem> {
   /**
    * Called by c with this model; in equals and hashCode it counts only by presence.
    */
   private OnModelBoundListener<ShipmentItemModel, ShipmentItem> visibilityStateListener;
   /**
    * Apart from the base unbind, calling this is all that unbind does.
    */
   private OnModelUnboundListener<ShipmentItemModel, ShipmentItem> unbindListener;
   /**
    * Only its nullness counts, in equals and hashCode.
    */
   private OnModelVisibilityStateChangedListener<ShipmentItemModel, ShipmentItem> detachListener;
   /**
    * Receives the view and its visible height on visibility changes.
    */
   private OnModelVisibilityChangedListener<ShipmentItemModel, ShipmentItem> visibilityChangedListener;
   /**
    * Has no initial value: it stays null until setShipment runs, and the null checks in rebind,
    * equals and hashCode cover that.
    */
   @NotNull
   private Shipment shipment;
   /**
    * A single bit, set by setShipment and required by addToController.
    */
   private final BitSet requiredFields = new BitSet(1);

   @Override
   public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
      // Returns the full span count, e.g. 3 for a 3-column grid.
      return totalSpanCount;
   }

   @Override
   public final int getSpanIndex(int totalSpanCount) {
      return totalSpanCount;
   }

   @Override
   public final ModelBase withNumbers(@Nullable Number[] numbers) {
      // Goes through applyNumbers, the same path as withShipmentIds.
      return this.applyNumbers(numbers);
   }

   @Override
   public final View createView(ViewGroup parent) {
      ShipmentItem item = new ShipmentItem(parent.getContext());
      // Full parent width, with the height taken from the content (-1 and -2).
      item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return item;
   }

   @Override
   public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
      ShipmentItem item = (ShipmentItem) view;
      OnModelVisibilityChangedListener<ShipmentItemModel, ShipmentItem> listener = this.visibilityChangedListener;
      if (listener != null) {
         // The listener receives only the view and its visible height.
         listener.a(item, visibleHeight);
      }

      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
   }

   @Override
   public final ShipmentModelBuilder setShipment(@NotNull Shipment shipment) {
      // Null is refused before the bit is set, so bit 0 being set means a non-null shipment was
      // stored.
      if (shipment == null) {
         throw new IllegalArgumentException("shipment cannot be null");
      } else {
         this.requiredFields.set(0);
         // onMutation runs after the bit is set and before the field changes.
         this.onMutation();
         this.shipment = shipment;
         return this;
      }
   }

   @LayoutRes
   @Override
   public final int layoutRes() {
      // The item is created in createView, so there is no layout resource to return.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public final void addToController(EpoxyController controller) {
      super.addToController(controller);
      this.addWithValidation(controller);
      // Checked after the base registration and addWithValidation have run; a model without a
      // shipment throws here.
      if (!this.requiredFields.get(0)) {
         throw new IllegalStateException("A value is required for setShipment");
      }
   }

   @Override
   public final void bind(Object view) {
      this.bindShipmentItem((ShipmentItem) view);
   }

   private void bindShipmentItem(ShipmentItem view) {
      super.bind(view);
      // The shipment is the only state pushed to the view.
      view.setShipment(this.shipment);
   }

   @Override
   public final void rebind(Object view, ModelBase previousModel) {
      ShipmentItem item = (ShipmentItem) view;
      // For a previous model of another type, bind fully.
      if (!(previousModel instanceof ShipmentItemModel)) {
         this.bindShipmentItem(item);
      } else {
         ShipmentItemModel prev = (ShipmentItemModel) previousModel;
         super.bind(item);
         Shipment shipment = this.shipment;
         // Equal shipments skip the view update, e.g. a different Shipment instance that is equal
         // by equals.
         boolean sameShipment = shipment != null ? shipment.equals(prev.shipment) : prev.shipment == null;
         if (!sameShipment) {
            item.setShipment(this.shipment);
         }
      }

   }

   @Override
   public final void unbind(Object view) {
      ShipmentItem item = (ShipmentItem) view;
      super.unbind(item);
      OnModelUnboundListener<ShipmentItemModel, ShipmentItem> listener = this.unbindListener;
      if (listener != null) {
         // Nothing is cleared on the view, since this model gives it no callback.
         listener.a(this);
      }

   }

   @Override
   public final ShipmentModelBuilder withShipmentIds(@Nullable Number[] numbers) {
      // Sets the base numbers through applyNumbers and returns the builder type.
      return this.applyNumbers(numbers);
   }

   @Override
   public final ModelBase withSequence(@Nullable CharSequence sequence) {
      // Sets the base sequence id and returns this model.
      super.withSequence(sequence);
      return this;
   }

   @Override
   public final ModelBase withId(long id) {
      super.withId(id);
      return this;
   }

   /**
    * Takes varargs, so both withShipmentIds(1, 2) and an array arrive here as one Number array.
    */
   private ShipmentItemModel applyNumbers(@Nullable Number... numbers) {
      super.withNumbers(numbers);
      return this;
   }

   @Override
   public final void c(int position) {
      OnModelBoundListener<ShipmentItemModel, ShipmentItem> listener = this.visibilityStateListener;
      if (listener != null) {
         listener.a(this);
      }
      // The listener runs first, then the check for changes made during bind.
      this.validateNotChanged("The model was changed during the bind call.", position);
   }

   @Override
   public final void b(int position) {
      // Detects changes made between adding to the controller and binding.
      this.validateNotChanged("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof ShipmentItemModel)) {
         return false;
      }
      // Base fields first; then the listeners by presence and the shipment by value.
      if (!super.equals(o)) {
         return false;
      }
      ShipmentItemModel other = (ShipmentItemModel) o;
      if ((this.visibilityStateListener == null) != (other.visibilityStateListener == null)) {
         return false;
      }
      if ((this.unbindListener == null) != (other.unbindListener == null)) {
         return false;
      }
      if ((this.detachListener == null) != (other.detachListener == null)) {
         return false;
      }
      if ((this.visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
         return false;
      }
      Shipment shipment = this.shipment;
      // The compare handles null; two null shipments count as equal.
      if (shipment != null ? !shipment.equals(other.shipment) : other.shipment != null) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Uses the same factor-31 fold as the other models: four 0-or-1 listener flags, then the
      // shipment's hash, or 0 when null.
      int result = super.hashCode();
      result = result * 31 + (this.visibilityStateListener != null ? 1 : 0);
      result = result * 31 + (this.unbindListener != null ? 1 : 0);
      result = result * 31 + (this.detachListener != null ? 1 : 0);
      result = result * 31 + (this.visibilityChangedListener != null ? 1 : 0);
      Shipment shipment = this.shipment;
      result = result * 31 + (shipment != null ? shipment.hashCode() : 0);
      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Prints the shipment text first, then the base text.
      builder.append("ShipmentItemModel_{shipment_Shipment=");
      builder.append(this.shipment);
      builder.append("}");
      builder.append(super.toString());
      return builder.toString();
   }
}
