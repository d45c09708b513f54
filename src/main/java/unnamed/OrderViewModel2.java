/*
 * Describes one full-width list row built in code as an OrderView, carrying a required OrderInfo
 * and an optional click callback. setOrder rejects null and, like setOnClick, marks its
 * requiredFields bit and calls onMutation; addToController throws if setOrder never ran. bind
 * copies the order and the callback onto the view, rebind sends only what differs from a previous
 * model of the same type, and unbind clears the callback. equals and hashCode compare the order by
 * value and the listeners and callback only by presence, the same split that rebind uses.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.OrderInfo;
import com.vallenix.android.zebramath.logistics.view.OrderView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderViewModel2 extends ModelBase implements OrderInfoModelBuilder, GeneratedModel<OrderView> {

    /**
     * Called by c with this model; only its presence counts in equals and hashCode.
     */
    private OnModelBoundListener<OrderViewModel2, OrderView> visibilityStateListener;
    /**
     * Invoked from unbind, between the base unbind and the clearing of the callback.
     */
    private OnModelUnboundListener<OrderViewModel2, OrderView> unbindListener;
    /**
     * Only its null or non-null state matters, in equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<OrderViewModel2, OrderView> detachListener;
    /**
     * Gets the view and its visible height when visibility changes.
     */
    private OnModelVisibilityChangedListener<OrderViewModel2, OrderView> visibilityChangedListener;
    /**
     * Bit 0 marks setOrder, which addToController requires; bit 1 marks setOnClick, which is
     * optional.
     */
    private final BitSet requiredFields = new BitSet(2);
    /**
     * Compared only by presence, so a new non-null callback does not change equality.
     */
    @Nullable
    private Function0<Unit> clickListener = null;
    /**
     * Null until setOrder runs, despite the annotation; rebind, equals and hashCode guard against
     * that null.
     */
    @NotNull
    private OrderInfo order;

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Full span: with 2 total spans the row takes both.
        return totalSpanCount;
    }

    @Override
    public final int getSpanIndex(int totalSpanCount) {
        return totalSpanCount;
    }

    @Override
    public final ModelBase withSequence(@android.support.annotation.Nullable CharSequence sequence) {
        // Sets the base sequence id and returns this model for chaining.
        super.withSequence(sequence);
        return this;
    }

    @Override
    public final View createView(ViewGroup parent) {
        OrderView orderView = new OrderView(parent.getContext());
        // -1 by -2 gives MATCH_PARENT width and WRAP_CONTENT height.
        orderView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return orderView;
    }

    @Override
    public final void c(int position) {
        OnModelBoundListener<OrderViewModel2, OrderView> listener = this.visibilityStateListener;
        if (listener != null) {
            listener.a(this);
        }
        // The listener runs first, then the not-changed check for this position.
        this.validateNotChanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void b(int position) {
        // Guards the gap between adding to the controller and binding.
        this.validateNotChanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        OrderView orderView = (OrderView) view;
        OnModelVisibilityChangedListener<OrderViewModel2, OrderView> listener = this.visibilityChangedListener;
        if (listener != null) {
            // Only the visible height is passed on to the listener.
            listener.a(orderView, visibleHeight);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, orderView);
    }

    @Override
    public final ModelBase withId(long id) {
        super.withId(id);
        return this;
    }

    @Override
    public final OrderInfoModelBuilder setOrder(@NotNull OrderInfo order) {
        // A null order fails here at once instead of leaving bit 0 set with no value behind it.
        if (order == null) {
            throw new IllegalArgumentException("order cannot be null");
        } else {
            // Bit 0 is what addToController checks later.
            this.requiredFields.set(0);
            this.onMutation();
            this.order = order;
            return this;
        }
    }

    @Override
    public final OrderInfoModelBuilder setOnClick(@Nullable Function0 clickListener) {
        // Null is allowed; the bit is still set.
        this.requiredFields.set(1);
        this.onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @LayoutRes
    @Override
    public final int layoutRes() {
        // createView builds the view in code, so no layout id exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void addToController(EpoxyController controller) {
        super.addToController(controller);
        this.addWithValidation(controller);
        // The check comes after both calls above, so they have already run by the time a missing
        // order throws.
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setOrder");
        }

    }

    @Override
    public final void bind(Object view) {
        this.bindOrderView((OrderView) view);
    }

    private void bindOrderView(OrderView view) {
        super.bind(view);
        // The order is pushed before the callback; the callback may be null.
        view.setOrder(this.order);
        view.setOnClick(this.clickListener);
    }

    @Override
    public final void rebind(Object view, ModelBase previousModel) {
        OrderView orderView = (OrderView) view;
        // For a previous model of an unknown type, bind everything.
        if (!(previousModel instanceof OrderViewModel2)) {
            this.bindOrderView(orderView);
        } else {
            OrderViewModel2 prev = (OrderViewModel2) previousModel;
            super.bind(orderView);
            OrderInfo order = this.order;
            // Orders are compared with equals, so a new but equal OrderInfo skips setOrder on the
            // view.
            boolean sameOrder = order != null ? order.equals(prev.order) : prev.order == null;
            if (!sameOrder) {
                orderView.setOrder(this.order);
            }

            // The callback is sent again only when it changes between null and non-null.
            if ((this.clickListener == null) != (prev.clickListener == null)) {
                orderView.setOnClick(this.clickListener);
            }
        }

    }

    @Override
    public final void unbind(Object view) {
        OrderView orderView = (OrderView) view;
        super.unbind(orderView);
        OnModelUnboundListener<OrderViewModel2, OrderView> listener = this.unbindListener;
        if (listener != null) {
            listener.a(this);
        }

        // Resets the view's callback to null after the listener has run.
        orderView.setOnClick(null);
    }

    @Override
    public final ModelBase withNumbers(@android.support.annotation.Nullable Number[] numbers) {
        // withNumbers and setIds both go to applyNumbers, which sets the base numbers and returns
        // this model.
        return this.applyNumbers(numbers);
    }

    private OrderViewModel2 applyNumbers(@android.support.annotation.Nullable Number... numbers) {
        super.withNumbers(numbers);
        return this;
    }

    @Override
    public final OrderInfoModelBuilder setIds(@android.support.annotation.Nullable Number[] numbers) {
        // Same as withNumbers, but typed for the builder.
        return this.applyNumbers(numbers);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderViewModel2)) {
            return false;
        }
        // The base fields must match before the listener and order checks run.
        if (!super.equals(o)) {
            return false;
        }
        OrderViewModel2 other = (OrderViewModel2) o;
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
        OrderInfo order = this.order;
        // The compare handles null: two models that both lack an order compare equal here.
        if (order != null ? !order.equals(other.order) : other.order != null) {
            return false;
        }
        // Only the presence of the callback is compared.
        return (this.clickListener == null) == (other.clickListener == null);
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: listener and callback presence each add 1 or 0 after a multiply by 31,
        // and the order adds its own hash, or 0 when null.
        int result = super.hashCode();
        result = result * 31 + (this.visibilityStateListener != null ? 1 : 0);
        result = result * 31 + (this.unbindListener != null ? 1 : 0);
        result = result * 31 + (this.detachListener != null ? 1 : 0);
        result = result * 31 + (this.visibilityChangedListener != null ? 1 : 0);
        OrderInfo order = this.order;
        result = result * 31 + (order != null ? order.hashCode() : 0);
        result = result * 31 + (this.clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints the order, then the base text.
        builder.append("OrderViewModel_{order_OrderInfo=");
        builder.append(this.order);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
