/*
 * A list-row model for an Epoxy controller that shows one Coupon in a CouponItem view, which it
 * builds in code at full row width. Callers set it up through the CouponItemModelBuilder setters.
 * Each setter marks its slot in setFields, calls onMutation and stores the value, and addTo throws
 * if the coupon was never set. Binding either pushes every property to the view or, given the
 * model bound before, only the ones that differ. equals, hashCode and the diff bind compare the
 * same six properties, judging onSelect only by null or not, so equal models never trigger view
 * updates.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import com.vallenix.android.zebramath.coupon.view.CouponItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CouponItemModel extends ModelBase implements bw<CouponItem>, CouponItemModelBuilder {
    /**
     * One bit per builder property, in setter order: 0 coupon, 1 showNew, 2 selectMode, 3
     * isSelected, 4 canSelect, 5 onSelect. Bits are only ever set here, so a bit means its setter
     * ran at least once, and only bit 0 is read, by addTo.
     */
    private final BitSet setFields = new BitSet(6);

    @NotNull
    private Coupon coupon;

    /**
     * The false and null defaults of the next five fields are what the view receives when their
     * setters are never called.
     */
    private boolean showNew = false;

    private boolean selectMode = false;

    private boolean isSelected = false;

    private boolean canSelect = false;

    /**
     * Judged only as null or non-null in equals, hashCode and the diff bind.
     */
    @Nullable
    private Function0<cns> onSelect = null;

    /**
     * Listener fields count in equals and hashCode only by presence; unboundListener runs in
     * unbind, boundListener in handlePostBind and visibilityStateChangedListener in
     * onVisibilityChanged.
     */
    private cc<CouponItemModel, CouponItem> boundListener;
    private ce<CouponItemModel, CouponItem> unboundListener;
    private cg<CouponItemModel, CouponItem> visibilityChangedListener;
    private cf<CouponItemModel, CouponItem> visibilityStateChangedListener;

    /**
     * Each id overload forwards to ModelBase.id and returns this model, so a chain keeps the
     * concrete type.
     */
    @Override
    public final ModelBase id(@android.support.annotation.Nullable Number... ids) {
        return withIds(ids);
    }

    @Override
    public final CouponItemModelBuilder setIds(@android.support.annotation.Nullable Number... ids) {
        return withIds(ids);
    }

    /**
     * Shared path for id(Number...) and setIds, so both builder-facing names set the id the same
     * way.
     */
    private CouponItemModel withIds(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final void bind(Object view) {
        bind((CouponItem) view);
    }

    /**
     * Pushes all six properties unconditionally, so none of them keeps a value left on a recycled
     * view by the model bound to it before.
     */
    private void bind(CouponItem object) {
        super.bind(object);
        object.setCanSelect(canSelect);
        object.setIsSelected(isSelected);
        object.setCoupon(this.coupon);
        object.setShowNew(showNew);
        object.setOnSelect(onSelect);
        object.setSelectMode(selectMode);
    }

    /**
     * Diff bind: the view already shows previousModel, so only values that differ from it are
     * pushed.
     */
    @Override
    public final void bind(Object view, ModelBase previousModel) {
        CouponItem object = (CouponItem) view;
        // A previous model of another class has no fields to compare against, so this falls back
        // to the full bind.
        if (!(previousModel instanceof CouponItemModel)) {
            bind(object);
            return;
        }

        CouponItemModel explicitModel = (CouponItemModel) previousModel;
        // super.bind runs once on either path, because the full path calls it inside
        // bind(CouponItem).
        super.bind(object);
        if (canSelect != explicitModel.canSelect) {
            object.setCanSelect(canSelect);
        }

        if (isSelected != explicitModel.isSelected) {
            object.setIsSelected(isSelected);
        }

        // Null-safe coupon comparison: a non-null coupon is pushed unless it equals the old one,
        // and a null coupon is pushed only when the old one was non-null.
        if (coupon != null) {
            if (!coupon.equals(explicitModel.coupon)) {
                object.setCoupon(coupon);
            }
        } else if (explicitModel.coupon != null) {
            object.setCoupon(coupon);
        }

        if (showNew != explicitModel.showNew) {
            object.setShowNew(showNew);
        }

        // Only a change between null and non-null reaches the view, so replacing one non-null
        // onSelect with another leaves the view's callback as it was.
        if ((onSelect == null) != (explicitModel.onSelect == null)) {
            object.setOnSelect(onSelect);
        }

        if (selectMode != explicitModel.selectMode) {
            object.setSelectMode(selectMode);
        }

    }

    /**
     * Runs the unbound listener with this model, then clears the view's select callback.
     */
    @Override
    public final void unbind(Object view) {
        CouponItem object = (CouponItem) view;
        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.a(this);
        }

        // Leaves the view holding no function from this model once it is unbound.
        object.setOnSelect(null);
    }

    /**
     * Only the coupon is required, and the other five properties fall back to their defaults. If
     * setCoupon never ran, this throws IllegalStateException with a message naming setCoupon.
     */
    @Override
    public final void addTo(@NotNull EpoxyController controller) {
        super.addTo(controller);
        addWithValidation(controller);
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for setCoupon");
        }
    }

    @Override
    public final int getViewType() {
        // One fixed view type, since every row is a CouponItem built by buildView.
        return 0;
    }

    /**
     * Always takes the whole row: with totalSpanCount 3 it returns 3, so a coupon never shares a
     * row in a grid.
     */
    @Override
    public final int getSpanSizeFor(int totalSpanCount) {
        return totalSpanCount;
    }

    /**
     * Same identity, same class and equal ModelBase state, then the fields in the same terms the
     * diff bind uses, so equal models need no view updates.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CouponItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            CouponItemModel other = (CouponItemModel) o;
            // Listeners count only by presence, so two models whose listeners are all non-null are
            // equal here even if those listeners differ.
            if ((this.boundListener == null) != (other.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (other.unboundListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (other.visibilityStateChangedListener == null)) {
                return false;
            } else {
                // Null-safe coupon check: two null coupons match, and a null never matches a
                // non-null coupon.
                if (this.coupon != null) {
                    if (!this.coupon.equals(other.coupon)) {
                        return false;
                    }
                } else if (other.coupon != null) {
                    return false;
                }

                if (this.showNew != other.showNew) {
                    return false;
                } else if (this.selectMode != other.selectMode) {
                    return false;
                } else if (this.isSelected != other.isSelected) {
                    return false;
                } else if (this.canSelect != other.canSelect) {
                    return false;
                } else {
                    return (this.onSelect == null) == (other.onSelect == null);
                }
            }
        }
    }

    /**
     * Mirrors equals field by field, each step doing result = 31 * result + part; a null coupon
     * adds 0. With super.hashCode() 0, no listeners, no coupon, showNew true and the rest false or
     * null: result becomes 1 at showNew, then 31, 961, 29791 and 923521 after the last four steps.
     * int overflow just wraps.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
        if (this.coupon != null) {
            result = result * 31 + this.coupon.hashCode();
        } else {
            result *= 31;
        }

        result = 31 * result + (this.showNew ? 1 : 0);
        result = 31 * result + (this.selectMode ? 1 : 0);
        result = 31 * result + (this.isSelected ? 1 : 0);
        result = 31 * result + (this.canSelect ? 1 : 0);
        result = 31 * result + (this.onSelect == null ? 0 : 1);
        return result;
    }

    @NotNull
    @Override
    public final String toString() {
        // Lists the coupon and the four flags, then appends ModelBase's text; listeners and
        // onSelect are left out.
        return "CouponItemModel_{coupon_Coupon=" + this.coupon + ", showNew_Boolean=" + this.showNew + ", selectMode_Boolean=" + this.selectMode + ", isSelected_Boolean=" + this.isSelected + ", canSelect_Boolean=" + this.canSelect + "}" + super.toString();
    }

    /**
     * Same pass-through as the other id overloads, returning this model.
     */
    @Override
    public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public final ModelBase id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Runs boundListener, if any, with this model, then the same ModelBase state check as
     * handlePreBind, this time with a message about changes during the bind call.
     */
    @Override
    public final void handlePostBind(int position) {
        if (this.boundListener != null) {
            this.boundListener.a(this);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Always throws, because the view comes from buildView rather than from a layout resource.
     */
    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void handlePreBind(int position) {
        // Guards the span between addTo and binding; position is passed through to the check.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being " + "bound.", position);
    }

    /**
     * The view is created directly from the parent's Context. -1 and -2 are Android's MATCH_PARENT
     * and WRAP_CONTENT, so the item fills the row's width and takes the height of its content,
     * with room for margins.
     */
    @NotNull
    @Override
    public final View buildView(@NotNull ViewGroup parent) {
        CouponItem couponItem = new CouponItem(parent.getContext());
        couponItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return couponItem;
    }

    @NotNull
    @Override
    public final CouponItemModelBuilder setCoupon(@NotNull Coupon coupon) {
        // The annotation is not checked at run time, so null is rejected here; the throw comes
        // before the bit is set, leaving a rejected model unchanged.
        if (coupon == null) {
            throw new IllegalArgumentException("coupon cannot be null");
        } else {
            this.setFields.set(0);
            this.onMutation();
            this.coupon = coupon;
            return this;
        }
    }

    @NotNull
    @Override
    public final CouponItemModelBuilder setShowNew(boolean showNew) {
        // Every setter follows the same order: mark its bit, call onMutation before the field
        // changes, store the value, and return this for chaining.
        this.setFields.set(1);
        this.onMutation();
        this.showNew = showNew;
        return this;
    }

    @NotNull
    @Override
    public final CouponItemModelBuilder setSelectMode(boolean selectMode) {
        this.setFields.set(2);
        this.onMutation();
        this.selectMode = selectMode;
        return this;
    }

    @NotNull
    @Override
    public final CouponItemModelBuilder setIsSelected(boolean isSelected) {
        this.setFields.set(3);
        this.onMutation();
        this.isSelected = isSelected;
        return this;
    }

    @NotNull
    @Override
    public final CouponItemModelBuilder setCanSelect(boolean canSelect) {
        this.setFields.set(4);
        this.onMutation();
        this.canSelect = canSelect;
        return this;
    }

    /**
     * Accepts a raw Function0. Passing null is allowed and clears the view's callback on the next
     * diff bind if the old one was set.
     */
    @NotNull
    @Override
    public final CouponItemModelBuilder setOnSelect(@Nullable Function0 onSelect) {
        this.setFields.set(5);
        this.onMutation();
        this.onSelect = onSelect;
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        CouponItem item = (CouponItem) view;
        // The listener gets only the view and its visible height in pixels; the percentages and
        // width go only to ModelBase.
        if (this.visibilityStateChangedListener != null) {
            this.visibilityStateChangedListener.a(item, visibleHeight);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }
}
