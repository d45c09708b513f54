/*
 * Epoxy model that creates a PointTipView in code, full width and as tall as its content, with no
 * data of its own to bind. Binding runs only the base bind, and unbind runs the base unbind and
 * then the unbound listener. b and c check the model against its state when it was added to a
 * controller, and c notifies the bound listener first. Equality and hash depend on the base class
 * and on which of the four listeners are set.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.point.view.PointTipView;

import java.util.BitSet;

public final class PointTipViewModel extends EpoxyModel
        implements NamedModelBuilder, GeneratedModel<PointTipView> {
    /**
     * Sized 0: this model has no attributes of its own to track.
     */
    private final BitSet assignedFlags = new BitSet(0);

    /**
     * All four start null; only their presence counts in equals and hashCode.
     */
    private OnModelBoundListener<PointTipViewModel, PointTipView> boundListener;
    private OnModelUnboundListener<PointTipViewModel, PointTipView> unboundListener;
    private OnModelVisibilityStateChangedListener<PointTipViewModel, PointTipView> visibilityStateListener;
    private OnModelVisibilityChangedListener<PointTipViewModel, PointTipView> visibilityListener;

    @Override
    public final EpoxyModel id(@Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        PointTipView pointTipView = (PointTipView) object;
        OnModelVisibilityChangedListener<PointTipViewModel, PointTipView> onModelVisibilityChangedListener =
                this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(pointTipView, i);
        }
        super.onVisibilityChanged(f, f2, i, i2, pointTipView);
    }

    @Override
    public final void bind(Object object) {
        bindView((PointTipView) object);
    }

    @Override
    public final void bind(Object object, EpoxyModel epoxyModel) {
        PointTipView pointTipView = (PointTipView) object;
        if ((epoxyModel instanceof PointTipViewModel)) {
            super.bind(pointTipView);
            return;
        }
        bindView(pointTipView);
    }

    @Override
    public final NamedModelBuilder withId(@Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void unbind(Object object) {
        super.unbind((PointTipView) object);
        OnModelUnboundListener<PointTipViewModel, PointTipView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    private void bindView(PointTipView pointTipView) {
        super.bind(pointTipView);
    }

    /**
     * Both CharSequence id overloads route through here, so each returns this same model.
     */
    private PointTipViewModel applyId(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof PointTipViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        PointTipViewModel other = (PointTipViewModel) object;
        if ((this.boundListener == null) != (other.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (other.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (other.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (other.visibilityListener == null)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "PointTipViewModel_{"
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(@Nullable Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        PointTipView view = new PointTipView(parent.getContext());
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void c(int adapterPosition) {
        OnModelBoundListener<PointTipViewModel, PointTipView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.a(this);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", adapterPosition);
    }

    @Override
    public final void b(int adapterPosition) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", adapterPosition);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int a(int i) {
        return i;
    }
}
