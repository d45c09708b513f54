/*
 * Epoxy-style model that builds a PointHistoryEmptyView in code and gives it an optional click
 * callback. bind copies the callback into the view, or, when the previous model is of the same
 * class, only when its presence changed. unbind clears the callback again, so a recycled view
 * drops it. name(...) only forwards to the superclass, so onClick is the only value this class
 * itself binds into the view.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.point.view.PointHistoryEmptyView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class PointHistoryEmptyViewModel extends BaseModel implements PointHistoryEmptyModelBuilder, GeneratedViewModel<PointHistoryEmptyView> {
    private ModelBoundListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> onModelBoundListener;
    private ModelUnboundListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> onModelUnboundListener;
    private ModelVisibilityStateChangedListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> onModelVisibilityStateChangedListener;
    private ModelVisibilityChangedListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> onModelVisibilityChangedListener;
    /**
     * Bit 0 records that onClick(...) has been called.
     */
    private final BitSet assignedFlags = new BitSet(1);
    /**
     * Returns a CallbackResult when invoked. Only whether it is null matters to equals, hashCode
     * and the diff bind.
     */
    @Nullable
    private Function0<CallbackResult> onClick = null;

    @Override
    public final BaseModel nameBase(@android.support.annotation.Nullable CharSequence charSequence) {
        return nameInternal(charSequence);
    }

    @Override
    public final void onVisibilityChanged(float visibleHeightPercentage, float visibleWidthPercentage, int visibleLeft, int visibleTop, Object o) {
        PointHistoryEmptyView view = (PointHistoryEmptyView) o;
        ModelVisibilityChangedListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(view, visibleLeft);
        }
        super.onVisibilityChanged(visibleHeightPercentage, visibleWidthPercentage, visibleLeft, visibleTop, view);
    }

    @Override
    public final void bind(Object o) {
        bind((PointHistoryEmptyView) o);
    }

    /**
     * A previous model of another class gets the full bind. Otherwise setOnClick runs only when
     * one side has a callback and the other has none, so swapping one non-null callback for
     * another does not reach the view here.
     */
    @Override
    public final void bind(Object o, BaseModel previousModel) {
        PointHistoryEmptyView view = (PointHistoryEmptyView) o;
        if (!(previousModel instanceof PointHistoryEmptyViewModel)) {
            bind(view);
            return;
        }

        PointHistoryEmptyViewModel that = (PointHistoryEmptyViewModel) previousModel;

        super.bind(view);
        if ((onClick == null) != (that.onClick == null)) {
            view.setOnClick(onClick);
        }
    }

    @Override
    public final PointHistoryEmptyModelBuilder name(@android.support.annotation.Nullable CharSequence id) {
        return nameInternal(id);
    }

    /**
     * After the listener, setOnClick(null) makes the view stop holding this model's callback once
     * unbound.
     */
    @Override
    public final void unbind(Object o) {
        PointHistoryEmptyView view = (PointHistoryEmptyView) o;
        super.unbind(view);

        ModelUnboundListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
        view.setOnClick(null);
    }

    /**
     * No field is required, so onClick may be left unset.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithValidation(controller);
    }

    /**
     * Full bind: the callback is always pushed, including null.
     */
    private void bind(PointHistoryEmptyView view) {
        super.bind(view);
        view.setOnClick(onClick);
    }

    /**
     * Shared by nameBase and name: it stores the value in the superclass and returns this model
     * for chaining.
     */
    private PointHistoryEmptyViewModel nameInternal(@android.support.annotation.Nullable CharSequence charSequence) {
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
     * The listener fields and onClick count only by being set or not; no other state of this class
     * is compared.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PointHistoryEmptyViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        PointHistoryEmptyViewModel that = (PointHistoryEmptyViewModel) o;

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
        if ((onClick == null) != (that.onClick == null)) {
            return false;
        }

        return true;
    }

    /**
     * Uses the same inputs as equals. Two models alike except that one has onClick set get hashes
     * differing by exactly 1.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onClick == null ? 0 : 1);
        return result;
    }

    /**
     * No field of this class is printed; the output is the tag plus the superclass text.
     */
    @Override
    public final String toString() {
        return "PointHistoryEmptyViewModel_{" +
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
     * Both width and height fill the parent.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        PointHistoryEmptyView pointHistoryEmptyView = new PointHistoryEmptyView(parent.getContext());
        pointHistoryEmptyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return pointHistoryEmptyView;
    }

    /**
     * Notifies the bound listener before checkNotChanged, so the check follows anything that
     * listener changes.
     */
    @Override
    public final void validateBound(int position) {
        ModelBoundListener<PointHistoryEmptyViewModel, PointHistoryEmptyView> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this);
        }
        checkNotChanged("The model was changed during the bind call.", position);
    }

    @Override
    public final void validateAdded(int position) {
        checkNotChanged("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * 此处传 null 将清除已经存在的值
     */
    @Override
    public final PointHistoryEmptyModelBuilder onClick(@Nullable Function0 onClick) {
        // onMutation runs before the field is replaced, so it sees the prior state.
        assignedFlags.set(0);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    /**
     * Full span count, so the empty view spans a whole row.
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
