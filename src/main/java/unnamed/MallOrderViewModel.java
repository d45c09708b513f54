/*
 * Holds an optional OrderInfo and click callback for a MallOrderView row that buildView creates in
 * code. Each setter marks its bit in assignedFlags and calls onMutation before it stores the
 * value. Neither value is required by addTo. A bind either writes both values to the view or, when
 * the previous model is also a MallOrderViewModel, writes only those that differ from it. equals
 * and hashCode count the order by value, but the callback and the four listeners only by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.OrderInfo;
import com.vallenix.android.zebramath.logistics.view.MallOrderView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Model for {@link MallOrderView}.
 */
public final class MallOrderViewModel extends EpoxyModel implements MallOrderViewModelBuilder, GeneratedModel<MallOrderView> {
    // bit 0: order assigned, bit 1: onClick assigned
    private final BitSet assignedFlags = new BitSet(2);
    /**
     * Called from handlePostBind before the state check; in equals and hashCode only its presence
     * matters.
     */
    private OnModelBoundListener<MallOrderViewModel, MallOrderView> boundListener;

    private OnModelUnboundListener<MallOrderViewModel, MallOrderView> unboundListener;

    private OnModelVisibilityStateChangedListener<MallOrderViewModel, MallOrderView> visibilityStateListener;

    /**
     * Receives the view and visibleHeight from onVisibilityChanged; the other values go only to
     * the superclass.
     */
    private OnModelVisibilityChangedListener<MallOrderViewModel, MallOrderView> visibilityListener;

    /**
     * Starts null, and setOrder accepts null, so a row can be bound without an order.
     */
    @Nullable
    private OrderInfo order = null;

    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final MallOrderViewModelBuilder setOnClick(@Nullable Function0<Unit> onClick) {
        // onMutation is called before the field is replaced. A null callback still marks the
        // attribute as assigned.
        this.assignedFlags.set(1);
        this.onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final MallOrderViewModelBuilder setOrder(@Nullable OrderInfo order) {
        // Null is stored as given; no check rejects it here or in addTo.
        this.assignedFlags.set(0);
        this.onMutation();
        this.order = order;
        return this;
    }

    @Override
    public final int spanSize() {
        // Returns 0, while spanSize(int) returns every span it is given.
        return 0;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Nothing is checked after adding; neither attribute is required.
        super.addWithDebugValidation(controller);
    }

    /**
     * Full bind that writes both values, including nulls, to the view.
     */
    private void bind(MallOrderView view) {
        super.bind(view);
        view.setOrder(this.order);
        view.setOnClick(this.onClick);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        MallOrderView view = (MallOrderView) object;
        // A missing previous model, or one of another type, triggers a full rebind.
        if (!(previousModel instanceof MallOrderViewModel)) {
            this.bind(view);
        } else {
            MallOrderViewModel that = (MallOrderViewModel) previousModel;
            super.bind(view);
            // Null-aware check. Example: a previous order X and a new order equal to X skip
            // setOrder, while a change from X to null calls setOrder(null).
            if (this.order != null ? !this.order.equals(that.order) : that.order != null) {
                view.setOrder(this.order);
            }

            // Only a null-to-non-null change, or the reverse, updates the view; swapping one
            // non-null callback for another makes no setOnClick call.
            if ((this.onClick == null) != (that.onClick == null)) {
                view.setOnClick(this.onClick);
            }
        }
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
        // Sets the id through the superclass and returns this model for chaining.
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
        // The array overload and the builder's setIds both go through withIds.
        return this.withIds(ids);
    }

    @Override
    public final MallOrderViewModelBuilder setIds(@android.support.annotation.Nullable Number[] ids) {
        return this.withIds(ids);
    }

    /**
     * The varargs parameter lets the Number[] overload and setIds(Number...) share one path to
     * super.id.
     */
    private MallOrderViewModel withIds(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final void bind(Object view) {
        // The cast throws ClassCastException for any view other than MallOrderView.
        this.bind((MallOrderView) view);
    }

    @Override
    public final void unbind(Object object) {
        MallOrderView view = (MallOrderView) object;
        super.unbind(view);
        OnModelUnboundListener<MallOrderViewModel, MallOrderView> unboundListener = this.unboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this);
        }
        // Cleared after the unbound listener runs; the order itself is left on the view.
        view.setOnClick(null);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        MallOrderView view = (MallOrderView) object;
        OnModelVisibilityChangedListener<MallOrderViewModel, MallOrderView> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // Only the view and visibleHeight are handed to the listener before the superclass
            // gets all five values.
            visibilityListener.onVisibilityChanged(view, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // Views come only from buildView, so no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        MallOrderView view = new MallOrderView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the parent's width with its
        // height following its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void handlePostBind(int position) {
        OnModelBoundListener<MallOrderViewModel, MallOrderView> boundListener = this.boundListener;
        if (boundListener != null) {
            // Fires before validateStateUnchanged is given the during-bind message and the
            // position.
            boundListener.onModelBound(this);
        }
        this.validateStateUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(int position) {
        // Runs before binding, with a message about changes made between adding and binding.
        this.validateStateUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MallOrderViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            MallOrderViewModel that = (MallOrderViewModel) o;
            // Listener fields are compared by presence only, matching the 1 or 0 each adds in
            // hashCode.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                // Two null orders are equal; otherwise OrderInfo.equals decides.
                if (this.order != null) {
                    if (!this.order.equals(that.order)) {
                        return false;
                    }
                } else if (that.order != null) {
                    return false;
                }

                return (this.onClick == null) == (that.onClick == null);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Same fields and order as equals. Example: with everything null, the result is
        // super.hashCode() times 31^6 = 887503681, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.order != null ? this.order.hashCode() : 0);
        result = 31 * result + (this.onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Only the order appears in the text; the callback and listeners are omitted.
        return "MallOrderViewModel_{order_OrderInfo=" + this.order + "}" + super.toString();
    }

    @Override
    public final int spanSize(int totalSpanCount) {
        // Returns the full span count, for example 3 in a three-span grid, so the order row fills
        // its line.
        return totalSpanCount;
    }
}
