/*
 * Backs a ChangeAddressTipItem row that carries no data of its own. The model has no attributes,
 * so binding reaches only the superclass, and buildView creates the view in code. Three listeners
 * are read at fixed points: bound after post-bind, unbound in unbind, and visibility in
 * onVisibilityChanged. All four listeners count in equals and hashCode only by whether they are
 * present. Ids can be given as a CharSequence, a long or a Number array, and every id method
 * returns this model.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.logistics.view.ChangeAddressTipItem;

import java.util.BitSet;

/**
 * Model for {@link ChangeAddressTipItem}.
 */
public final class ChangeAddressTipItemModel extends EpoxyModel implements ChangeAddressTipItemModelBuilder, GeneratedModel<ChangeAddressTipItem> {
    /**
     * Sized 0 because there are no attributes to record, and addTo checks none.
     */
    private final BitSet assignedFlags = new BitSet(0);
    private OnModelBoundListener<ChangeAddressTipItemModel, ChangeAddressTipItem> boundListener;

    private OnModelUnboundListener<ChangeAddressTipItemModel, ChangeAddressTipItem> unboundListener;

    private OnModelVisibilityStateChangedListener<ChangeAddressTipItemModel, ChangeAddressTipItem> visibilityStateListener;

    private OnModelVisibilityChangedListener<ChangeAddressTipItemModel, ChangeAddressTipItem> visibilityListener;

    @Override
    public final int spanSize() {
        return 0;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Nothing is checked after adding, since no attribute is required.
        super.addWithDebugValidation(controller);
    }

    private void bind(ChangeAddressTipItem view) {
        super.bind(view);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        ChangeAddressTipItem view = (ChangeAddressTipItem) object;
        // With no attributes there is nothing to diff, so both branches end in super.bind alone.
        if (!(previousModel instanceof ChangeAddressTipItemModel)) {
            this.bind(view);
        } else {
            super.bind(view);
        }
    }

    @Override
    public final EpoxyModel id(@Nullable CharSequence key) {
        // Both id(CharSequence) and setId go through withId, so the controller form and the
        // builder interface set the id the same way.
        return this.withId(key);
    }

    @Override
    public final ChangeAddressTipItemModelBuilder setId(@Nullable CharSequence key) {
        return this.withId(key);
    }

    private ChangeAddressTipItemModel withId(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(@Nullable Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final void bind(Object view) {
        this.bind((ChangeAddressTipItem) view);
    }

    @Override
    public final void unbind(Object view) {
        // There is no callback to clear here, unlike the other item models; only the unbound
        // listener is notified, after super.unbind.
        super.unbind((ChangeAddressTipItem) view);
        OnModelUnboundListener<ChangeAddressTipItemModel, ChangeAddressTipItem> unboundListener = this.unboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this);
        }
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        ChangeAddressTipItem view = (ChangeAddressTipItem) object;
        OnModelVisibilityChangedListener<ChangeAddressTipItemModel, ChangeAddressTipItem> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            // Only the view and visibleHeight reach the listener; the superclass then gets all
            // five values.
            visibilityListener.onVisibilityChanged(view, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // The view is only ever created by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        ChangeAddressTipItem view = new ChangeAddressTipItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width row whose height
        // follows its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void handlePostBind(int position) {
        OnModelBoundListener<ChangeAddressTipItemModel, ChangeAddressTipItem> boundListener = this.boundListener;
        if (boundListener != null) {
            // The bound listener runs before validateStateUnchanged gets the during-bind message
            // and the position.
            boundListener.onModelBound(this);
        }
        this.validateStateUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(int position) {
        // Called before binding, with a message naming the gap between being added and being
        // bound.
        this.validateStateUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChangeAddressTipItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ChangeAddressTipItemModel that = (ChangeAddressTipItemModel) o;
            // Listeners are compared only by whether they are set, so models differing only in
            // which non-null listener they hold are equal.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else {
                return (this.visibilityListener == null) == (that.visibilityListener == null);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The chain mirrors equals. Example: with all four listeners null, the result is
        // super.hashCode() times 31^4 = 923521, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The braces stay empty because there are no attributes to print.
        return "ChangeAddressTipItemModel_{}" + super.toString();
    }

    @Override
    public final int spanSize(int totalSpanCount) {
        // Takes every span it is given, for example 3 of 3, so the tip fills its row.
        return totalSpanCount;
    }
}
