/*
 * Holds an optional DeliveryAddress and click callback for a DefaultAddressItem row that buildView
 * creates in code. Each setter marks its bit in assignedFlags and calls onMutation before it
 * stores the value. Both values may be null, and addTo requires neither. On bind the values go
 * straight to the view or, when the previous model is also a DefaultAddressItemModel, only the
 * values that differ from it are sent. equals and hashCode take the address by value, but the
 * callback and the four listeners only by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
import com.vallenix.android.zebramath.logistics.view.DefaultAddressItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Model for {@link DefaultAddressItem}.
 */
public final class DefaultAddressItemModel extends EpoxyModel implements DefaultAddressItemModelBuilder, GeneratedModel<DefaultAddressItem> {
    // bit 0: address assigned, bit 1: onClick assigned
    private final BitSet assignedFlags = new BitSet(2);
    /**
     * Fired from handlePostBind before the state check; only its presence counts in equals and
     * hashCode.
     */
    private OnModelBoundListener<DefaultAddressItemModel, DefaultAddressItem> boundListener;

    private OnModelUnboundListener<DefaultAddressItemModel, DefaultAddressItem> unboundListener;

    private OnModelVisibilityStateChangedListener<DefaultAddressItemModel, DefaultAddressItem> visibilityStateListener;

    /**
     * Given only the view and visibleHeight from onVisibilityChanged.
     */
    private OnModelVisibilityChangedListener<DefaultAddressItemModel, DefaultAddressItem> visibilityListener;

    /**
     * Starts null and may stay null: setAddress accepts null and addTo does not check bit 0, so a
     * row can be bound with no address.
     */
    @Nullable
    private DeliveryAddress address = null;

    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final DefaultAddressItemModelBuilder setOnClick(@Nullable Function0<Unit> onClick) {
        // onMutation runs before the new callback is stored. A null callback still counts as
        // assigned.
        this.assignedFlags.set(1);
        this.onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final DefaultAddressItemModelBuilder setAddress(@Nullable DeliveryAddress address) {
        // Null is stored as given and still marks the address as assigned; there is no null check
        // here.
        this.assignedFlags.set(0);
        this.onMutation();
        this.address = address;
        return this;
    }

    @Override
    public final int spanSize() {
        // Fixed at 0, while spanSize(int) returns the whole span count.
        return 0;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No required attribute is checked after adding, so a model with no setter calls at all is
        // accepted.
        super.addWithDebugValidation(controller);
    }

    /**
     * Full bind: both values, nulls included, are written to the view.
     */
    private void bind(DefaultAddressItem view) {
        super.bind(view);
        view.setAddress(this.address);
        view.setOnClick(this.onClick);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        DefaultAddressItem view = (DefaultAddressItem) object;
        // Without a previous model of this type there is nothing to diff, so every value is
        // rebound.
        if (!(previousModel instanceof DefaultAddressItemModel)) {
            this.bind(view);
        } else {
            DefaultAddressItemModel that = (DefaultAddressItemModel) previousModel;
            super.bind(view);
            // Null-aware check. Example: previous address X and a new null address call
            // setAddress(null), while an address equal to X by equals skips the call.
            if (this.address != null ? !this.address.equals(that.address) : that.address != null) {
                view.setAddress(this.address);
            }

            // Only a change between null and non-null reaches the view; replacing one non-null
            // callback with another makes no setOnClick call.
            if ((this.onClick == null) != (that.onClick == null)) {
                view.setOnClick(this.onClick);
            }
        }
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
        // id(CharSequence) and the builder's setId share withId, so both set the id identically.
        return this.withId(key);
    }

    @Override
    public final DefaultAddressItemModelBuilder setId(@android.support.annotation.Nullable CharSequence key) {
        return this.withId(key);
    }

    private DefaultAddressItemModel withId(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number[] ids) {
        // Passes the whole array to super.id and returns this model for chaining.
        super.id(ids);
        return this;
    }

    @Override
    public final void bind(Object view) {
        // The cast throws ClassCastException if the view is not a DefaultAddressItem.
        this.bind((DefaultAddressItem) view);
    }

    @Override
    public final void unbind(Object object) {
        DefaultAddressItem view = (DefaultAddressItem) object;
        super.unbind(view);
        OnModelUnboundListener<DefaultAddressItemModel, DefaultAddressItem> unboundListener = this.unboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this);
        }
        // The callback is cleared only after the unbound listener has run; the address stays on
        // the view.
        view.setOnClick(null);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        DefaultAddressItem view = (DefaultAddressItem) object;
        OnModelVisibilityChangedListener<DefaultAddressItemModel, DefaultAddressItem> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // The listener sees just the view and visibleHeight; the superclass gets every value
            // afterwards.
            visibilityListener.onVisibilityChanged(view, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // Views are built only in code by buildView, so a layout resource cannot be supplied.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        DefaultAddressItem view = new DefaultAddressItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height set by content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void handlePostBind(int position) {
        OnModelBoundListener<DefaultAddressItemModel, DefaultAddressItem> boundListener = this.boundListener;
        if (boundListener != null) {
            // Notified before validateStateUnchanged receives the during-bind message and the
            // position.
            boundListener.onModelBound(this);
        }
        this.validateStateUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(int position) {
        // Called ahead of binding, with a message about changes made after the model was added.
        this.validateStateUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DefaultAddressItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            DefaultAddressItemModel that = (DefaultAddressItemModel) o;
            // Listeners are compared by presence alone, which keeps equals in line with the 1 or 0
            // each adds in hashCode.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                // Two null addresses match; otherwise equality is decided by
                // DeliveryAddress.equals.
                if (this.address != null) {
                    if (!this.address.equals(that.address)) {
                        return false;
                    }
                } else if (that.address != null) {
                    return false;
                }

                return (this.onClick == null) == (that.onClick == null);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mirrors equals field by field. Example: with every listener, the address and onClick
        // null, the result is super.hashCode() times 31^6 = 887503681, wrapping on overflow.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.address != null ? this.address.hashCode() : 0);
        result = 31 * result + (this.onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Prints the address only, not the callback or listeners.
        return "DefaultAddressItemModel_{address_DeliveryAddress=" + this.address + "}" + super.toString();
    }

    @Override
    public final int spanSize(int totalSpanCount) {
        // Returns the whole span count, for example 2 of 2, so the row spans the full width of the
        // grid.
        return totalSpanCount;
    }
}
