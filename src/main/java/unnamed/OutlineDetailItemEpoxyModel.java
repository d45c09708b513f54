/*
 * Epoxy-style list model that builds an OutlineDetailItem view in code and pushes one required
 * OutlineMonthDetail into it. setMonthDetail records the value and marks bit 0 of
 * assignedAttributes, and addTo rejects a model whose bit is unset. Binding either sets the detail
 * outright or, when re-binding over an earlier model of this class, sets it only if it changed.
 * equals and hashCode use the detail's own equality but compare the four listener fields only by
 * whether they are set.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.data.OutlineMonthDetail;
import com.vallenix.android.zebramath.lesson.view.OutlineDetailItem;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class OutlineDetailItemEpoxyModel extends EpoxyModel implements GeneratedModel<OutlineDetailItem>, OutlineMonthDetailBuilder {
    private OnModelBoundListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> onModelBoundListener;
    private OnModelUnboundListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> onModelVisibilityChangedListener;
    /**
     * Required: addTo throws unless setMonthDetail has run, and bit 0 of assignedAttributes tracks
     * this.
     */
    @NotNull
    protected OutlineMonthDetail outlineDetail;
    // Tracks which required attributes have been set.
    private final BitSet assignedAttributes = new BitSet(1);

    @Override
    public final EpoxyModel setId(@Nullable CharSequence id) {
        // Delegates to applyId, which returns this so calls can chain.
        return applyId(id);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        // Only the visible height reaches the listener; all four values still go to the base
        // class.
        OutlineDetailItem item = (OutlineDetailItem) view;
        OnModelVisibilityChangedListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(item, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void bind(Object view) {
        bind((OutlineDetailItem) view);
    }

    @Override
    public final void bind(Object view, EpoxyModel previouslyBoundModel) {
        OutlineDetailItem item = (OutlineDetailItem) view;
        // A previous model of another class gives nothing to diff against, so a full bind is done.
        if (!(previouslyBoundModel instanceof OutlineDetailItemEpoxyModel)) {
            bind(item);
            return;
        }
        OutlineDetailItemEpoxyModel that = (OutlineDetailItemEpoxyModel) previouslyBoundModel;
        super.bind((Object) item);
        OutlineMonthDetail outlineDetail = this.outlineDetail;
        // Null-safe compare: the view is updated only when the detail differs, so re-binding an
        // equal detail does nothing.
        if (outlineDetail != null ? !outlineDetail.equals(that.outlineDetail) : that.outlineDetail != null) {
            item.setOutlineDetail(this.outlineDetail);
        }
    }

    @Override
    public final OutlineMonthDetailBuilder id(@Nullable CharSequence id) {
        return applyId(id);
    }

    @Override
    public final void unbind(Object view) {
        // Base unbind runs first, then the unbound listener receives this model.
        super.unbind((OutlineDetailItem) view);
        OnModelUnboundListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The check runs after adding, so setMonthDetail must be called before addTo or this
        // throws IllegalStateException.
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setOutlineDetail");
        }
    }

    private void bind(OutlineDetailItem item) {
        super.bind((Object) item);
        item.setOutlineDetail(outlineDetail);
    }

    private OutlineDetailItemEpoxyModel applyId(@Nullable CharSequence id) {
        super.setId(id);
        return this;
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // The view is made in buildView, so no layout resource exists and this always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OutlineDetailItemEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OutlineDetailItemEpoxyModel that = (OutlineDetailItemEpoxyModel) o;
        // Listeners count only by presence: two models with different non-null listeners still
        // compare equal.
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
        OutlineMonthDetail outlineDetail = this.outlineDetail;
        if (outlineDetail != null ? !outlineDetail.equals(that.outlineDetail) : that.outlineDetail != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: each listener adds 1 when set and 0 otherwise, folded with the 31
        // multiplier, then the detail's hash is added.
        int result = ((((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31 + (onModelUnboundListener != null ? 1 : 0)) * 31
                + (onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31 + (onModelVisibilityChangedListener == null ? 0 : 1)) * 31;
        OutlineMonthDetail outlineDetail = this.outlineDetail;
        return result + (outlineDetail != null ? outlineDetail.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "OutlineDetailItemModel_{outlineDetail_OutlineMonthDetail=" + outlineDetail + "}" + super.toString();
    }

    @Override
    public final EpoxyModel id(@Nullable Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        OutlineDetailItem item = new OutlineDetailItem(parent.getContext());
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the item spans the parent's width and wraps
        // its height.
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return item;
    }

    @Override
    public final void handlePostBind(int position) {
        // The bound listener is called before checking that binding did not change the model.
        OnModelBoundListener<OutlineDetailItemEpoxyModel, OutlineDetailItem> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final OutlineMonthDetailBuilder setMonthDetail(@NotNull OutlineMonthDetail outlineDetail) {
        // Null is rejected at runtime even though the parameter is annotated @NotNull.
        if (outlineDetail == null) {
            throw new IllegalArgumentException("outlineDetail cannot be null");
        }
        // Marks the required detail as set, which addTo checks.
        assignedAttributes.set(0);
        onMutation();
        this.outlineDetail = outlineDetail;
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Always takes the full span, e.g. 3 of a 3-column grid.
     */
    @Override
    public final int getSpanSize(int totalSpanCount) {
        return totalSpanCount;
    }
}
