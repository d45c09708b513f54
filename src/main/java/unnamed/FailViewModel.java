/*
 * Epoxy list model that builds a FailView in code, filling its parent, and binds one optional
 * click callback to it. onClick stores the callback, bind pushes it into the view, and unbind
 * clears it from the view. b and c check the model against its state when it was added to a
 * controller, and c runs the bound listener first. Equality and hash look only at whether each
 * listener and the callback are set, so two models with different non-null callbacks compare
 * equal.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.view.FailView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class FailViewModel extends EpoxyModel
        implements FailModelBuilder, GeneratedModel<FailView> {
    /**
     * One bit, set by onClick to record that the callback was assigned.
     */
    private final BitSet assignedFlags = new BitSet(1);
    @Nullable
    private Function0<Unit> onClick = null;

    /**
     * All four listeners start null; equals and hashCode read only whether each is set, never
     * which instance it is.
     */
    private OnModelBoundListener<FailViewModel, FailView> boundListener;
    private OnModelUnboundListener<FailViewModel, FailView> unboundListener;
    private OnModelVisibilityStateChangedListener<FailViewModel, FailView> visibilityStateListener;
    private OnModelVisibilityChangedListener<FailViewModel, FailView> visibilityListener;

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        FailView view = (FailView) object;
        OnModelVisibilityChangedListener<FailViewModel, FailView> onModelVisibilityChangedListener =
                this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.a(view, i);
        }
        super.onVisibilityChanged(f, f2, i, i2, view);
    }

    @Override
    public final void bind(Object object) {
        bindView((FailView) object);
    }

    @Override
    public final void bind(Object object, EpoxyModel epoxyModel) {
        FailView view = (FailView) object;
        if ((epoxyModel instanceof FailViewModel)) {
            FailViewModel that = (FailViewModel) epoxyModel;
            super.bind(view);
            if ((this.onClick == null) != (that.onClick == null)) {
                view.setOnClick(this.onClick);
            }
            return;
        }
        bindView(view);
    }

    @Override
    public final FailModelBuilder withId(@android.support.annotation.Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void unbind(Object object) {
        FailView view = (FailView) object;
        super.unbind(view);
        OnModelUnboundListener<FailViewModel, FailView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.a(this);
        }
        view.setOnClick(null);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    private void bindView(FailView view) {
        super.bind(view);
        view.setOnClick(this.onClick);
    }

    /**
     * Both CharSequence id overloads route through here, so each returns this same model.
     */
    private FailViewModel applyId(@android.support.annotation.Nullable CharSequence charSequence) {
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

        if (!(object instanceof FailViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        FailViewModel other = (FailViewModel) object;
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
        if ((this.onClick == null) != (other.onClick == null)) {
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
        result = 31 * result + (this.onClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "FailViewModel_{"
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number[] numberArr) {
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
        FailView view = new FailView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so the view fills its parent.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        return view;
    }

    @Override
    public final void c(int adapterPosition) {
        OnModelBoundListener<FailViewModel, FailView> onModelBoundListener = this.boundListener;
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
    public final FailModelBuilder onClick(@Nullable Function0 onClick) {
        assignedFlags.set(0);
        onMutation();
        this.onClick = onClick;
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
