/*
 * Epoxy-style list model that builds an OutlineItem view in code and pushes a required Outline and
 * an optional click callback into it. The setters record values in assignedAttributes (bit 0
 * outline, bit 1 click), and addTo rejects a model with no outline. When re-binding over an
 * earlier model of this class, the outline is re-sent only if it differs and the callback only if
 * its presence changes; unbind clears the view's callback. equals and hashCode compare the outline
 * by value but the listeners and the callback only by presence.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.data.Outline;
import com.vallenix.android.zebramath.lesson.view.OutlineItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OutlineItemEpoxyModel extends EpoxyModel implements GeneratedModel<OutlineItem>, OutlineItemModelBuilder {
    private OnModelBoundListener<OutlineItemEpoxyModel, OutlineItem> onModelBoundListener;
    private OnModelUnboundListener<OutlineItemEpoxyModel, OutlineItem> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<OutlineItemEpoxyModel, OutlineItem> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<OutlineItemEpoxyModel, OutlineItem> onModelVisibilityChangedListener;
    /**
     * Required: addTo throws unless setOutline has run.
     */
    @NotNull
    protected Outline outline;
    // Tracks which attributes have been set.
    private final BitSet assignedAttributes = new BitSet(2);

    /**
     * Optional click callback; null is allowed and is passed to the view as is.
     */
    @Nullable
    protected Function0<Unit> onClickListener = null;

    @Override
    public final EpoxyModel setId(@android.support.annotation.Nullable CharSequence id) {
        // Delegates to applyId, which returns this so calls can chain.
        return applyId(id);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        OutlineItem item = (OutlineItem) view;
        // Only the visible height reaches the listener; the base class receives all four values.
        OnModelVisibilityChangedListener<OutlineItemEpoxyModel, OutlineItem> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(item, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void bind(Object view) {
        bind((OutlineItem) view);
    }

    @Override
    public final void bind(Object view, EpoxyModel previouslyBoundModel) {
        OutlineItem item = (OutlineItem) view;
        // A previous model of another class cannot be diffed, so a full bind is done.
        if (!(previouslyBoundModel instanceof OutlineItemEpoxyModel)) {
            bind(item);
            return;
        }
        OutlineItemEpoxyModel that = (OutlineItemEpoxyModel) previouslyBoundModel;
        super.bind((Object) item);
        // The callback is re-sent only when one model has it and the other does not, the same
        // presence test that equals uses.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            item.setOnClick(onClickListener);
        }
        Outline outline = this.outline;
        // Null-safe compare; an equal outline leaves the view untouched.
        if (outline != null ? !outline.equals(that.outline) : that.outline != null) {
            item.setOutline(this.outline);
        }
    }

    @Override
    public final OutlineItemModelBuilder id(@android.support.annotation.Nullable CharSequence id) {
        return applyId(id);
    }

    @Override
    public final void unbind(Object view) {
        OutlineItem item = (OutlineItem) view;
        super.unbind(item);
        OnModelUnboundListener<OutlineItemEpoxyModel, OutlineItem> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this);
        }
        // Clears the view's click callback, so the view no longer holds this model's callback
        // after unbinding.
        item.setOnClick(null);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only bit 0 is required; bit 1, the click callback, may stay unset. The check runs after
        // the model is added.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setOutline");
        }
    }

    private void bind(OutlineItem item) {
        super.bind((Object) item);
        // Full bind: the callback is set before the outline, and both are set unconditionally.
        item.setOnClick(onClickListener);
        item.setOutline(outline);
    }

    private OutlineItemEpoxyModel applyId(@android.support.annotation.Nullable CharSequence id) {
        super.setId(id);
        return this;
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // There is no layout resource because the view is built in buildView, so this always
        // throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OutlineItemEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OutlineItemEpoxyModel that = (OutlineItemEpoxyModel) o;
        // Listeners are compared only by presence, so different non-null listeners still count as
        // equal.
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
        Outline outline = this.outline;
        if (outline != null ? !outline.equals(that.outline) : that.outline != null) {
            return false;
        }
        // The callback also counts only by presence.
        return (onClickListener == null) == (that.onClickListener == null);
    }

    @Override
    public final int hashCode() {
        int result = ((((super.hashCode() * 31 + (onModelBoundListener != null ? 1 : 0)) * 31 + (onModelUnboundListener != null ? 1 : 0)) * 31
                + (onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31 + (onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        Outline outline = this.outline;
        // Matches equals: the presence flags and the outline hash are folded with 31, and the
        // callback adds 1 when it is set.
        return (result + (outline != null ? outline.hashCode() : 0)) * 31 + (onClickListener == null ? 0 : 1);
    }

    @Override
    public final String toString() {
        return "OutlineItemModel_{outline_Outline=" + outline + "}" + super.toString();
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number[] ids) {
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
        OutlineItem item = new OutlineItem(parent.getContext());
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT: full parent width and wrapped height.
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return item;
    }

    @Override
    public final void handlePostBind(int position) {
        // Calls the bound listener, then checks that binding did not change the model.
        OnModelBoundListener<OutlineItemEpoxyModel, OutlineItem> listener = this.onModelBoundListener;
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
    public final OutlineItemModelBuilder setOnClick(@Nullable Function0<Unit> onClickListener) {
        // Marks bit 1 even when the callback is null, so a cleared callback still counts as set.
        assignedAttributes.set(1);
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public final OutlineItemModelBuilder setOutline(@NotNull Outline outline) {
        // Null is rejected at runtime despite the @NotNull annotation.
        if (outline == null) {
            throw new IllegalArgumentException("outline cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.outline = outline;
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getSpanSize(int totalSpanCount) {
        // Always spans all columns, e.g. 4 of 4.
        return totalSpanCount;
    }
}
