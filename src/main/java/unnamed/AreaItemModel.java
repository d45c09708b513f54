/*
 * Holds the data for one AreaItem row in a list built by an EpoxyController: an Area and an
 * optional click callback, which are pushed onto a view that buildView creates in code. Each
 * setter records its attribute in assignedFlags and calls onMutation before it stores the value.
 * addTo then rejects the model if the area was never given. Binding either copies both values to
 * the view or, when the previous model for that view is also an AreaItemModel, copies only what
 * differs from it. equals and hashCode count the area by value, but the callback and the four
 * listeners only by whether they are present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.data.Area;
import com.vallenix.android.zebramath.logistics.view.AreaItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model for {@link AreaItem}.
 */
public final class AreaItemModel extends EpoxyModel implements AreaItemModelBuilder, GeneratedModel<AreaItem> {
    // bit 0: area assigned, bit 1: onClick assigned
    private final BitSet assignedFlags = new BitSet(2);
    /**
     * Invoked from handlePostBind once a bind has finished, before the state check. Like the other
     * three listeners, only whether it is set counts in equals and hashCode.
     */
    private OnModelBoundListener<AreaItemModel, AreaItem> boundListener;

    /**
     * Notified from unbind before the view's click callback is cleared.
     */
    private OnModelUnboundListener<AreaItemModel, AreaItem> unboundListener;

    private OnModelVisibilityStateChangedListener<AreaItemModel, AreaItem> visibilityStateListener;

    /**
     * Receives only the view and visibleHeight from onVisibilityChanged; the percentages and the
     * width go to the superclass alone.
     */
    private OnModelVisibilityChangedListener<AreaItemModel, AreaItem> visibilityListener;

    /**
     * Has no initial value, so it stays null until setArea runs; addTo rejects the model in that
     * case through bit 0 of assignedFlags.
     */
    @NotNull
    private Area area;

    @Nullable
    private Function0<Unit> onClick = null;

    @Override
    public final AreaItemModelBuilder setOnClick(@Nullable Function0<Unit> onClick) {
        // The flag is set and onMutation called before the field changes, so the hook runs while
        // the old callback is still stored. Passing null still marks the callback as assigned.
        this.assignedFlags.set(1);
        this.onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public final AreaItemModelBuilder setArea(@NotNull Area area) {
        // Null is rejected before any flag or field changes, so a failed call leaves the model as
        // it was.
        if (area == null) {
            throw new IllegalArgumentException("area cannot be null");
        }
        this.assignedFlags.set(0);
        this.onMutation();
        this.area = area;
        return this;
    }

    @Override
    public final int spanSize() {
        // Fixed at 0, unlike spanSize(int) at the end, which returns the whole span count it is
        // given.
        return 0;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        super.addWithDebugValidation(controller);
        // Bit 0 is set only by setArea, so this throws IllegalStateException whenever setArea was
        // never called; the check comes after both superclass calls above.
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setArea");
        }
    }

    /**
     * Full bind, used when there is no comparable previous model: both values are pushed to the
     * view unconditionally, a null onClick included.
     */
    private void bind(AreaItem view) {
        super.bind(view);
        view.setArea(this.area);
        view.setOnClick(this.onClick);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        AreaItem view = (AreaItem) object;
        // A previous model of another type, or none, gives nothing to diff against, so everything
        // is rebound.
        if (!(previousModel instanceof AreaItemModel)) {
            this.bind(view);
        } else {
            AreaItemModel that = (AreaItemModel) previousModel;
            super.bind(view);
            // Null-aware comparison that pushes the area only when it differs by equals, including
            // a change to or from null. Example: previous area A and a new area equal to A give no
            // setArea call.
            if (this.area != null ? !this.area.equals(that.area) : that.area != null) {
                view.setArea(this.area);
            }

            // Callbacks are compared only by nullness. Going from null to a lambda, or back,
            // updates the view, but swapping one non-null lambda for another makes no setOnClick
            // call.
            if ((this.onClick == null) != (that.onClick == null)) {
                view.setOnClick(this.onClick);
            }
        }
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The array form shares withIds with setIds, so both reach super.id by the same path.
     */
    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number[] ids) {
        return this.withIds(ids);
    }

    @Override
    public final AreaItemModelBuilder setIds(@android.support.annotation.Nullable Number[] ids) {
        return this.withIds(ids);
    }

    private AreaItemModel withIds(@android.support.annotation.Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Untyped entry point; the cast throws ClassCastException for any view that is not an
     * AreaItem.
     */
    @Override
    public final void bind(Object view) {
        this.bind((AreaItem) view);
    }

    @Override
    public final void unbind(Object object) {
        AreaItem view = (AreaItem) object;
        super.unbind(view);
        OnModelUnboundListener<AreaItemModel, AreaItem> unboundListener = this.unboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this);
        }
        // Cleared after the unbound listener runs, so the listener still sees the view with its
        // callback in place; the area is left on the view.
        view.setOnClick(null);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        AreaItem view = (AreaItem) object;
        OnModelVisibilityChangedListener<AreaItemModel, AreaItem> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // Only the view and visibleHeight reach the listener; the superclass gets all five
            // values afterwards.
            visibilityListener.onVisibilityChanged(view, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // Views come only from buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        AreaItem view = new AreaItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the parent's width and takes
        // the height of its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void handlePostBind(int position) {
        OnModelBoundListener<AreaItemModel, AreaItem> boundListener = this.boundListener;
        if (boundListener != null) {
            // The bound listener fires before validateStateUnchanged is handed this message and
            // the position, so any change the listener makes happens before that call.
            boundListener.onModelBound(this);
        }
        this.validateStateUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(int position) {
        this.validateStateUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AreaItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            AreaItemModel that = (AreaItemModel) o;
            // Listeners are compared by presence only, matching the 1 or 0 each adds in hashCode,
            // so two models with different non-null listeners can still be equal.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                if (this.area != null) {
                    if (!this.area.equals(that.area)) {
                        return false;
                    }
                } else if (that.area != null) {
                    return false;
                }

                // The callback, too, counts only by presence; the area above is compared by equals
                // with null on either side handled.
                return (this.onClick == null) == (that.onClick == null);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier chain over the same fields as equals, so equal models hash
        // alike. Example: with every listener, the area and onClick null, the result is
        // super.hashCode() times 31^6 = 887503681, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.area != null ? this.area.hashCode() : 0);
        result = 31 * result + (this.onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Only the area is printed; the callback and listeners are left out.
        return "AreaItemModel_{area_Area=" + this.area + "}" + super.toString();
    }

    @Override
    public final int spanSize(int totalSpanCount) {
        // Returns the whole span count it is given, for example 4 in a four-span grid, so the item
        // takes every span of its row.
        return totalSpanCount;
    }
}
