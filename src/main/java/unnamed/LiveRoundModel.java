/*
 * Defines an Epoxy model that builds a full-width LiveRoundView in code and binds one required
 * LiveRound to it. liveRound() rejects null and marks bit 0. addTo throws IllegalStateException
 * when that bit was never set, so every added model carries a round. As in the other models,
 * setters call onMutation so later changes are caught in pre- and post-bind validation. Diff binds
 * call setLiveRound only when the round differs from the previous model's. message() only sets the
 * model's id.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.data.LiveRound;
import com.vallenix.android.zebramath.livecast.view.LiveRoundView;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public final class LiveRoundModel extends EpoxyModel<LiveRoundView> implements LiveRoundModelBuilder, GeneratedModel<LiveRoundView> {
    /**
     * Bit 0 is set only by liveRound(). addTo checks it to enforce the required attribute.
     */
    private final BitSet assignedAttributes = new BitSet(1);
    /**
     * Null until liveRound() is called. addTo rejects a model that was never given one.
     */
    @NotNull
    private LiveRound liveRound;
    private OnModelBoundListener<LiveRoundModel, LiveRoundView> onModelBoundListener;
    private OnModelUnboundListener<LiveRoundModel, LiveRoundView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<LiveRoundModel, LiveRoundView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<LiveRoundModel, LiveRoundView> onModelVisibilityChangedListener;

    @Override
    public final void bind(LiveRoundView liveRoundView) {
        bindView(liveRoundView);
    }

    private void bindView(LiveRoundView liveRoundView) {
        super.bind(liveRoundView);
        // Hands the stored round straight to the view.
        liveRoundView.setLiveRound(this.liveRound);
    }

    @Override
    public final void bind(LiveRoundView liveRoundView, EpoxyModel modelBase) {
        if (modelBase instanceof LiveRoundModel) {
            LiveRoundModel liveRoundModel = (LiveRoundModel) modelBase;
            super.bind(liveRoundView);
            // Null-safe change check against the previously bound model. An equal round skips
            // setLiveRound.
            if (this.liveRound == null ? liveRoundModel.liveRound != null : !this.liveRound.equals(liveRoundModel.liveRound)) {
                liveRoundView.setLiveRound(this.liveRound);
            }
            return;
        }
        // The previous model is another type, so everything is bound.
        bindView(liveRoundView);
    }

    @Override
    public final void unbind(LiveRoundView liveRoundView) {
        super.unbind(liveRoundView);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, liveRoundView);
        }
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // There is no layout resource, because the view is created in buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LiveRoundView liveRoundView) {
        if (this.onModelVisibilityChangedListener != null) {
            // The model's listener is called ahead of the base-class visibility handling.
            this.onModelVisibilityChangedListener.onVisibilityChanged(this, liveRoundView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, liveRoundView);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The required check runs only after super.addTo and the debug validation. A missing round
        // is reported by the exception text under the name setLiveRound.
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setLiveRound");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveRoundModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LiveRoundModel liveRoundModel = (LiveRoundModel) obj;
        // Only the presence of each listener matters here, matching hashCode.
        if ((this.onModelBoundListener == null) != (liveRoundModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (liveRoundModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (liveRoundModel.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (liveRoundModel.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // Compares rounds null-safely. Both null counts as equal, so this branch is reached only
        // for a model with no round set.
        if (this.liveRound != null) {
            if (!this.liveRound.equals(liveRoundModel.liveRound)) {
                z = false;
            }
            return z;
        } else if (liveRoundModel.liveRound != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Takes the 31-multiplier fold of the base hash and the four listener flags, already
        // shifted once more so the round's hash can be added.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        if (this.liveRound != null) {
            // A null round contributes 0, keeping hashCode consistent with equals for unset
            // models.
            i = this.liveRound.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "LiveRoundViewModel_{liveRound_LiveRound=" + this.liveRound + "}" + super.toString();
    }

    @Override
    public final EpoxyModel id(@Nullable CharSequence charSequence) {
        // Sets the model's id from text through idInternal.
        return idInternal(charSequence);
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

        public final int getSpanSize(int i) {
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final LiveRoundModel liveRound(@NotNull LiveRound liveRound) {
        if (liveRound == null) {
            // Rejects null before any state changes, so the bit and the field stay untouched on
            // failure.
            throw new IllegalArgumentException("liveRound cannot be null");
        }
        // The bit is set before onMutation. Both happen before the new round is stored.
        this.assignedAttributes.set(0);
        onMutation();
        this.liveRound = liveRound;
        return this;
    }

    @Override
    public final LiveRoundModel message(@Nullable CharSequence charSequence) {
        // Sets the model's id, not any view attribute.
        return idInternal(charSequence);
    }

    private LiveRoundModel idInternal(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View liveRoundView = new LiveRoundView(viewGroup.getContext());
        // Fills the parent's width and wraps its height.
        liveRoundView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return liveRoundView;
    }

    @Override
    public final void handlePostBind(LiveRoundView object, int position) {
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, object, position);
        }
        // After the bound listener, throws if the model was changed during the bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, LiveRoundView object, int position) {
        // Throws if the model changed after addTo and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
