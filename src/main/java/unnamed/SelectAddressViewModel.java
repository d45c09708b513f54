/*
 * Epoxy-style model that builds a SelectAddressView in code and gives it a delivery address and a
 * click callback, both optional. bind copies both into the view. When the previous model is of the
 * same class, it sets the address only when the two differ by equals, and the callback only when
 * its presence changed. unbind clears the callback on the view, and equals and hashCode follow the
 * same rules as the diff bind.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
import com.vallenix.android.zebramath.payment.view.SelectAddressView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class SelectAddressViewModel extends BaseModel implements SelectAddressModelBuilder, GeneratedViewModel<SelectAddressView> {
    private ModelBoundListener<SelectAddressViewModel, SelectAddressView> onModelBoundListener;
    private ModelUnboundListener<SelectAddressViewModel, SelectAddressView> onModelUnboundListener;
    private ModelVisibilityStateChangedListener<SelectAddressViewModel, SelectAddressView> onModelVisibilityStateChangedListener;
    private ModelVisibilityChangedListener<SelectAddressViewModel, SelectAddressView> onModelVisibilityChangedListener;
    /**
     * Two bits: 0 for address(...) and 1 for onClick(...); nothing here requires either.
     */
    private final BitSet assignedFlags = new BitSet(2);
    /**
     * May stay null; compared by value in equals, hashCode and the diff bind.
     */
    @Nullable
    private DeliveryAddress address = null;
    /**
     * Only whether this is null is compared, never which function it is.
     */
    @Nullable
    private Function0<CallbackResult> onClick = null;

    /**
     * nameBase and name both go through nameInternal to the superclass.
     */
    @Override
    public final BaseModel nameBase(@android.support.annotation.Nullable CharSequence charSequence) {
        return nameInternal(charSequence);
    }

    /**
     * The visibility listener, if set, is called before the superclass.
     */
    @Override
    public final void onVisibilityChanged(float visibleHeightPercentage, float visibleWidthPercentage, int visibleLeft, int visibleTop, Object o) {
        SelectAddressView view = (SelectAddressView) o;
        ModelVisibilityChangedListener<SelectAddressViewModel, SelectAddressView> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(view, visibleLeft);
        }
        super.onVisibilityChanged(visibleHeightPercentage, visibleWidthPercentage, visibleLeft, visibleTop, view);
    }

    @Override
    public final void bind(Object o) {
        bind((SelectAddressView) o);
    }

    /**
     * A previous model of another class gets the full bind. Otherwise the address is set when the
     * two are not equal, and the callback when one side is null and the other is not. For example,
     * address A with one callback replacing address A with another callback changes nothing on the
     * view.
     */
    @Override
    public final void bind(Object o, BaseModel previousModel) {
        SelectAddressView view = (SelectAddressView) o;
        if (!(previousModel instanceof SelectAddressViewModel)) {
            bind(view);
            return;
        }

        SelectAddressViewModel that = (SelectAddressViewModel) previousModel;

        super.bind(view);
        if (address != null ? !address.equals(that.address) : that.address != null) {
            view.setAddress(address);
        }
        if ((onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
    }

    @Override
    public final SelectAddressModelBuilder name(@android.support.annotation.Nullable CharSequence id) {
        return nameInternal(id);
    }

    /**
     * After the listener, setOnClick(null) detaches the callback, so the view no longer holds this
     * model's callback.
     */
    @Override
    public final void unbind(Object o) {
        SelectAddressView view = (SelectAddressView) o;
        super.unbind(view);

        ModelUnboundListener<SelectAddressViewModel, SelectAddressView> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
        view.setOnClick(null);
    }

    /**
     * Neither field is required, so nothing is checked after adding.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithValidation(controller);
    }

    /**
     * Full bind: address and callback are always pushed, null included.
     */
    private void bind(SelectAddressView view) {
        super.bind(view);
        view.setAddress(address);
        view.setOnClick(onClick);
    }

    private SelectAddressViewModel nameInternal(@android.support.annotation.Nullable CharSequence charSequence) {
        super.nameBase(charSequence);
        return this;
    }

    /**
     * Views come only from buildView, so a layout-resource request throws.
     */
    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Listeners and onClick count by presence only. The address is compared with equals, and two
     * null addresses match.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SelectAddressViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SelectAddressViewModel that = (SelectAddressViewModel) o;

        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (address != null ? !address.equals(that.address) : that.address != null) {
            return false;
        }
        if ((onClick == null) != (that.onClick == null)) {
            return false;
        }

        return true;
    }

    /**
     * Follows the same rules as equals. Two models differing only in whether onClick is set get
     * hashes exactly 1 apart.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (onClick == null ? 0 : 1);
        return result;
    }

    /**
     * Only the address is printed; the callback is left out.
     */
    @Override
    public final String toString() {
        return "SelectAddressViewModel_{" +
                "address_DeliveryAddress=" + address +
                "}" + super.toString();
    }

    @Override
    public final BaseModel idBase(@android.support.annotation.Nullable Number[] ids) {
        super.idBase(ids);
        return this;
    }

    @Override
    public final BaseModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Full width, with height wrapping the content.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        SelectAddressView selectAddressView = new SelectAddressView(parent.getContext());
        selectAddressView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return selectAddressView;
    }

    /**
     * Bound listener first, then checkNotChanged for the given position.
     */
    @Override
    public final void validateBound(int position) {
        ModelBoundListener<SelectAddressViewModel, SelectAddressView> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this);
        }
        checkNotChanged("The model was changed during the bind call.", position);
    }

    /**
     * Only checkNotChanged runs; no listener is involved between adding and binding.
     */
    @Override
    public final void validateAdded(int position) {
        checkNotChanged("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * 此处传 null 将清除已经存在的值
     */
    @Override
    public final SelectAddressModelBuilder onClick(@Nullable Function0 onClick) {
        // Sets bit 1, not 0; onMutation runs before the callback is replaced.
        assignedFlags.set(1);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    /**
     * 表示当前的收货地址
     */
    @Override
    public final SelectAddressModelBuilder address(@Nullable DeliveryAddress address) {
        // Sets bit 0; null is accepted and stored as is.
        assignedFlags.set(0);
        onMutation();
        this.address = address;
        return this;
    }

    /**
     * Always the full span count, so the item takes a whole row.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getSpanIndex(int totalSpanCount) {
        return totalSpanCount;
    }

}
