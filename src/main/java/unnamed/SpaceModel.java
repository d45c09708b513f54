/*
 * Epoxy model that creates a full-width Space view in code and binds one int, layoutHeight, to it.
 * The setter flags its bit and calls onMutation before assigning. bind pushes the height to the
 * view, and when rebinding against an earlier SpaceModel only a changed height is pushed.
 * Equality, hash and toString include layoutHeight along with the presence of each listener. b and
 * c check the model against its state when it was added to a controller.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.ui.Space;

import java.util.BitSet;

public final class SpaceModel extends EpoxyModel
        implements SpaceModelBuilder, GeneratedModel<Space> {
    private final BitSet assignedFlags = new BitSet(1);
    /**
     * Stays 0 when layoutHeight is never called. The value is passed to the view as given, with no
     * range check.
     */
    private int layoutHeight = 0;

    private OnModelBoundListener<SpaceModel, Space> boundListener;
    private OnModelUnboundListener<SpaceModel, Space> unboundListener;
    private OnModelVisibilityStateChangedListener<SpaceModel, Space> visibilityStateListener;
    private OnModelVisibilityChangedListener<SpaceModel, Space> visibilityListener;

    @Override
    public final EpoxyModel id(@Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        Space space = (Space) object;
        OnModelVisibilityChangedListener<SpaceModel, Space> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(space, i);
        }
        super.onVisibilityChanged(f, f2, i, i2, space);
    }

    @Override
    public final void bind(Object object) {
        bindSpace((Space) object);
    }

    @Override
    public final void bind(Object object, EpoxyModel epoxyModel) {
        Space space = (Space) object;
        if ((epoxyModel instanceof SpaceModel)) {
            SpaceModel that = (SpaceModel) epoxyModel;
            super.bind(space);
            if (layoutHeight != that.layoutHeight) {
                space.setLayoutHeight(layoutHeight);
            }
            return;
        }
        bindSpace(space);
    }

    @Override
    public final SpaceModelBuilder withId(@Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void unbind(Object object) {
        super.unbind((Space) object);
        OnModelUnboundListener<SpaceModel, Space> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * A full bind always pushes the height, including the default 0.
     */
    private void bindSpace(Space space) {
        super.bind(space);
        space.setLayoutHeight(layoutHeight);
    }

    /**
     * Both CharSequence id overloads route through here, so each returns this same model.
     */
    private SpaceModel applyId(@Nullable CharSequence charSequence) {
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

        if (!(object instanceof SpaceModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        SpaceModel other = (SpaceModel) object;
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
        // Listeners count only as present or absent, but the height is compared by value, so 8 and
        // 9 make two models unequal.
        if (layoutHeight != other.layoutHeight) {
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
        result = 31 * result + layoutHeight;
        return result;
    }

    @Override
    public final String toString() {
        return "SpaceModel_{"
                + "layoutHeight_Int=" + layoutHeight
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
        Space view = new Space(parent.getContext());
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the bound height is then applied
        // through setLayoutHeight.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void c(int adapterPosition) {
        OnModelBoundListener<SpaceModel, Space> onModelBoundListener = this.boundListener;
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
    public final SpaceModelBuilder layoutHeight(int layoutHeight) {
        assignedFlags.set(0);
        onMutation();
        this.layoutHeight = layoutHeight;
        return this;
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
