/*
 * Defines an Epoxy model that builds a LiveMessage view in code and pushes one text attribute,
 * message, onto it. The message is kept in a StringAttributeData and turned into a string against
 * the view's Context only at bind time. Epoxy diffing relies on equals and hashCode, which compare
 * the message and only whether each listener is present. Both message setters call onMutation
 * first. That lets handlePreBind and handlePostBind detect a model changed after it was added to a
 * controller.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.view.LiveMessage;

import java.util.BitSet;

public final class LiveMessageModel extends EpoxyModel<LiveMessage> implements LiveMessageModelBuilder, GeneratedModel<LiveMessage> {
    /**
     * Bit 0 is set by either message setter. Nothing in this class reads it back, so message stays
     * optional.
     */
    private final BitSet assignedAttributes = new BitSet(1);
    /**
     * Holds either a CharSequence or an int value. It starts out already constructed, so bind can
     * call toString on it even if no setter ran.
     */
    private StringAttributeData message = new StringAttributeData((byte) 0);
    /**
     * Listeners count in equals and hashCode only by being null or not. Two models with different
     * non-null listeners of the same kind compare equal.
     */
    private OnModelBoundListener<LiveMessageModel, LiveMessage> onModelBoundListener;
    private OnModelUnboundListener<LiveMessageModel, LiveMessage> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<LiveMessageModel, LiveMessage> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<LiveMessageModel, LiveMessage> onModelVisibilityChangedListener;

    @Override
    public final void bind(LiveMessage liveMessage) {
        bindView(liveMessage);
    }

    private void bindView(LiveMessage liveMessage) {
        super.bind(liveMessage);
        // Resolves the stored value with the view's own Context, so an int value is turned into
        // text at bind time, not when it is set.
        liveMessage.setMessage(this.message.toString(liveMessage.getContext()));
    }

    @Override
    public final void bind(LiveMessage liveMessage, EpoxyModel modelBase) {
        if (modelBase instanceof LiveMessageModel) {
            LiveMessageModel liveMessageModel = (LiveMessageModel) modelBase;
            super.bind(liveMessage);
            // Calls setMessage only when the message differs from the model previously bound to
            // this view. An equal message leaves the view untouched.
            if (this.message == null ? liveMessageModel.message != null : !this.message.equals(liveMessageModel.message)) {
                liveMessage.setMessage(this.message.toString(liveMessage.getContext()));
            }
            return;
        }
        // A previous model of another type gives no basis for a diff, so every attribute is bound
        // in full.
        bindView(liveMessage);
    }

    @Override
    public final void unbind(LiveMessage liveMessage) {
        super.unbind(liveMessage);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, liveMessage);
        }
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource. Any caller asking for one
        // gets an exception.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LiveMessage liveMessage) {
        if (this.onModelVisibilityChangedListener != null) {
            // The model's own listener is told before the base class handles the same visibility
            // event.
            this.onModelVisibilityChangedListener.onVisibilityChanged(this, liveMessage, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, liveMessage);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Registers with the controller first, then runs Epoxy's debug validation for the
        // addition.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveMessageModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LiveMessageModel liveMessageModel = (LiveMessageModel) obj;
        // The four listener checks must stay in step with the 1/0 terms in hashCode. Otherwise
        // equal models could hash differently.
        if ((this.onModelBoundListener == null) != (liveMessageModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (liveMessageModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (liveMessageModel.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (liveMessageModel.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (this.message == null ? liveMessageModel.message == null : this.message.equals(liveMessageModel.message)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold. Each listener adds 1 when set and 0 when null, and message
        // adds its own hash. For example, a base hash of 0, only the bound listener set and a null
        // message gives ((((0·31+1)·31+0)·31+0)·31+0)·31 = 923521.
        return (((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener != null ? 1 : 0)) * 31) + (this.message != null ? this.message.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LiveMessageModel_{message_StringAttributeData=" + this.message + "}" + super.toString();
    }

    @Override
    public final LiveMessageModel id(@Nullable Number[] ids) {
        // Routes through idInternal so the result is typed as LiveMessageModel for chaining.
        return idInternal(ids);
    }

    @Override
    public final EpoxyModel id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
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
        // Every instance reports view type 0.
        return 0;
    }

    @Override
    public final LiveMessageModelBuilder message(@Nullable CharSequence charSequence) {
        // onMutation runs before the value changes, so a change after adding to a controller is
        // caught.
        onMutation();
        this.assignedAttributes.set(0);
        this.message.setValue(charSequence);
        return this;
    }

    @Override
    public final LiveMessageModelBuilder message(@Nullable Number... numberArr) {
        onMutation();
        this.assignedAttributes.set(0);
        // Only the first element is used, and it is cut to an int. A null or empty array throws
        // before the value is stored.
        this.message.setValue(numberArr[0].intValue());
        return this;
    }

    private LiveMessageModel idInternal(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        // Width and height both wrap their content. MarginLayoutParams lets a parent apply
        // margins.
        View liveMessage = new LiveMessage(viewGroup.getContext());
        liveMessage.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return liveMessage;
    }

    @Override
    public final void handlePostBind(LiveMessage object, int position) {
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, object, position);
        }
        // Listener first, then a check that neither the listener nor the bind changed the model's
        // state.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, LiveMessage object, int position) {
        // Fails if the model was changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
