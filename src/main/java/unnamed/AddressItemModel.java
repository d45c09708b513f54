/*
 * Describes one delivery-address row for an Epoxy list: it holds a required DeliveryAddress, an
 * isDefault flag and three optional callbacks, and pushes them into an AddressItem view that it
 * builds in code. Each fluent setter marks a bit in assignedFlags, calls onMutation and returns
 * this, so a controller can chain calls before addTo, which rejects a model whose address was
 * never set. Binding pushes every value on a fresh view, but against a previous AddressItemModel
 * it pushes only what differs. equals and hashCode compare the same fields, with callbacks and
 * listeners compared only by whether they are null.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;
import com.vallenix.android.zebramath.logistics.view.AddressItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends EpoxyModel without a type argument, so bind, unbind and onVisibilityChanged receive
 * Object and cast it to AddressItem themselves.
 */
public final class AddressItemModel extends EpoxyModel implements AddressItemModelBuilder, GeneratedModel<AddressItem> {
    /**
     * Bit 0 is set by deliveryAddress, 1 by isDefault, 2 by onClick, 3 by onEdit and 4 by
     * onDelete; only bit 0 is read, in addTo.
     */
    private final BitSet assignedFlags;

    /**
     * <strong>Required.</strong>
     */
    @NotNull
    private DeliveryAddress deliveryAddress;
    /**
     * Defaults to false, so a row shows as not default unless isDefault(true) is called.
     */
    private boolean isDefault;
    @Nullable
    private Function0<Unit> onClick;
    @Nullable
    private Function0<Unit> onEdit;
    @Nullable
    private Function0<Unit> onDelete;

    /**
     * None of the listener fields is passed to the view; equals and hashCode count only whether
     * each one is present.
     */
    @Nullable
    private OnModelBoundListener<AddressItemModel, AddressItem> bindListener;
    @Nullable
    private OnModelUnboundListener<AddressItemModel, AddressItem> unbindListener;
    @Nullable
    private OnModelVisibilityStateChangedListener<AddressItemModel, AddressItem> visibilityStateListener;
    @Nullable
    private OnModelVisibilityChangedListener<AddressItemModel, AddressItem> visibilityListener;

    public AddressItemModel() {
        super();
        // A new BitSet starts with every bit clear, so addTo fails until deliveryAddress has been
        // called on this instance.
        assignedFlags = new BitSet(5);
        isDefault = false;
        onClick = null;
        onEdit = null;
        onDelete = null;
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number[] key) {
        return applyId(key);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        AddressItem viewObj = (AddressItem) object;
        OnModelVisibilityChangedListener<AddressItemModel, AddressItem> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // The listener is called before the superclass handler, and it receives only the view
            // and the visible height.
            visibilityListener.a(viewObj, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewObj);
    }

    @Override
    public final void bind(Object view) {
        bindView((AddressItem) view);
    }

    @Override
    public final void bind(Object view, EpoxyModel previousModel) {
        AddressItem viewObj = (AddressItem) view;
        if (!(previousModel instanceof AddressItemModel)) {
            bindView(viewObj);
            return;
        }
        AddressItemModel that = (AddressItemModel) previousModel;
        super.bind((Object) viewObj);
        if ((onDelete == null) != (that.onDelete == null)) {
            viewObj.setOnDelete(onDelete);
        }
        if (isDefault != that.isDefault) {
            viewObj.setIsDefault(isDefault);
        }
        // Null-safe comparison; because deliveryAddress rejects null, both sides are normally
        // non-null once addTo has passed.
        if (deliveryAddress != null ? !deliveryAddress.equals(that.deliveryAddress) : that.deliveryAddress != null) {
            viewObj.setAddress(deliveryAddress);
        }
        if ((onClick == null) != (that.onClick == null)) {
            viewObj.setOnClick(onClick);
        }
        if ((onEdit == null) != (that.onEdit == null)) {
            viewObj.setOnEdit(onEdit);
        }
    }

    @Override
    public final AddressItemModelBuilder withId(@android.support.annotation.Nullable Number... numberArr) {
        return applyId(numberArr);
    }

    @Override
    public final void unbind(Object object) {
        AddressItem viewObj = (AddressItem) object;
        super.unbind(viewObj);
        OnModelUnboundListener<AddressItemModel, AddressItem> unbindListener = this.unbindListener;
        if (unbindListener != null) {
            unbindListener.a(this);
        }
        viewObj.setOnClick(null);
        viewObj.setOnEdit(null);
        viewObj.setOnDelete(null);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setAddress");
        }
    }

    /**
     * Full bind used for the first bind or when the previous model is another type; it sets all
     * five values, including null callbacks.
     */
    private void bindView(AddressItem view) {
        super.bind((Object) view);
        view.setOnDelete(onDelete);
        view.setIsDefault(isDefault);
        view.setAddress(deliveryAddress);
        view.setOnClick(onClick);
        view.setOnEdit(onEdit);
    }

    private AddressItemModel applyId(@android.support.annotation.Nullable Number[] id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // The view is always created by buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof AddressItemModel)) {
            return false;
        }
        if (!super.equals(that)) {
            return false;
        }

        AddressItemModel that1 = (AddressItemModel) that;

        if ((bindListener == null) != (that1.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that1.unbindListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that1.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that1.visibilityListener == null)) {
            return false;
        }
        if (deliveryAddress != null ? !deliveryAddress.equals(that1.deliveryAddress) : that1.deliveryAddress != null) {
            return false;
        }

        if (isDefault != that1.isDefault) {
            return false;
        }
        if ((onClick == null) != (that1.onClick == null)) {
            return false;
        }
        if ((onEdit == null) != (that1.onEdit == null)) {
            return false;
        }
        if ((onDelete == null) != (that1.onDelete == null)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (deliveryAddress != null ? deliveryAddress.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (onClick != null ? 1 : 0);
        result = 31 * result + (onEdit != null ? 1 : 0);
        result = 31 * result + (onDelete != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "AddressItemModel_{"
                + "address_DeliveryAddress=" + deliveryAddress
                + ", isDefault_Boolean=" + isDefault
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        AddressItem v = new AddressItem(viewGroup.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    // After binding: notifies the bind listener and checks the model was not changed meanwhile.
    @Override
    public final void c(int position) {
        OnModelBoundListener<AddressItemModel, AddressItem> listener = bindListener;
        if (listener != null) {
            listener.a(this);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
    }

    // Before binding: checks the model was not changed since it was added.
    @Override
    public final void b(int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
    }

    @Override
    public final AddressItemModelBuilder onDelete(@Nullable Function0 onDelete) {
        assignedFlags.set(4);
        onMutation();
        this.onDelete = onDelete;
        return this;
    }

    @Override
    public final AddressItemModelBuilder onEdit(@Nullable Function0 onEdit) {
        assignedFlags.set(3);
        onMutation();
        this.onEdit = onEdit;
        return this;
    }

    @Override
    public final AddressItemModelBuilder onClick(@Nullable Function0 onClick) {
        assignedFlags.set(2);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final AddressItemModelBuilder isDefault(boolean isDefault) {
        assignedFlags.set(1);
        onMutation();
        this.isDefault = isDefault;
        return this;
    }

    @Override
    public final AddressItemModelBuilder deliveryAddress(@NotNull DeliveryAddress address) {
        if (address == null) {
            throw new IllegalArgumentException("address cannot be null");
        }
        assignedFlags.set(0);
        onMutation();
        this.deliveryAddress = address;
        return this;
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final int a(int position) {
        return position;
    }
}
