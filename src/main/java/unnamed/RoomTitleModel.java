/*
 * Backs a RoomTitle view whose title is held in a StringAttributeData that is created once and
 * updated in place by the title builder method. On bind the stored value is turned into text with
 * the view's Context and passed to setTitle, and a diff bind against a previous RoomTitleModel
 * converts and sets it only when the stored data differs. The view is built in code with no layout
 * resource, ids are set through the id overloads or withId, and no attribute is required by addTo.
 * equals and hashCode compare the title data plus whether each listener is present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.view.RoomTitle;

import java.util.BitSet;

public final class RoomTitleModel extends EpoxyModel<RoomTitle> implements RoomTitleModelBuilder, GeneratedModel<RoomTitle> {
    /**
     * Bit 0 records that title was called; addTo does not read it.
     */
    private final BitSet assignedFlags;

    /**
     * Assigned only in the constructor, so title changes mutate this same object and it stays
     * non-null for the life of the model.
     */
    private StringAttributeData titleData;

    @Nullable
    private OnModelBoundListener<RoomTitleModel, RoomTitle> bindListener;
    @Nullable
    private OnModelUnboundListener<RoomTitleModel, RoomTitle> unbindListener;
    @Nullable
    private OnModelVisibilityStateChangedListener<RoomTitleModel, RoomTitle> visibilityStateListener;
    @Nullable
    private OnModelVisibilityChangedListener<RoomTitleModel, RoomTitle> visibilityListener;

    public RoomTitleModel() {
        super();
        assignedFlags = new BitSet(1);
        titleData = new StringAttributeData((byte) 0);
    }

    @Override
    public final EpoxyModel id(@Nullable CharSequence key) {
        return applyId(key);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RoomTitle object) {
        RoomTitle viewObj = (RoomTitle) object;
        OnModelVisibilityChangedListener<RoomTitleModel, RoomTitle> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, viewObj, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewObj);
    }

    @Override
    public final void bind(RoomTitle view) {
        bindView((RoomTitle) view);
    }

    @Override
    public final void bind(RoomTitle view, EpoxyModel previousModel) {
        RoomTitle viewObj = (RoomTitle) view;
        if (!(previousModel instanceof RoomTitleModel)) {
            bindView(viewObj);
            return;
        }
        RoomTitleModel that = (RoomTitleModel) previousModel;
        super.bind(viewObj);
        if (titleData != null ? !titleData.equals(that.titleData) : that.titleData != null) {
            viewObj.setTitle(titleData.toString(viewObj.getContext()));
        }
    }

    @Override
    public final void unbind(RoomTitle object) {
        RoomTitle viewObj = (RoomTitle) object;
        super.unbind(viewObj);
        OnModelUnboundListener<RoomTitleModel, RoomTitle> unbindListener = this.unbindListener;
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, object);
        }
    }

    @Override
    public final RoomTitleModel withId(@Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full bind: converts the title with the view's Context and sets it every time.
     */
    private void bindView(RoomTitle view) {
        super.bind(view);
        view.setTitle(titleData.toString(view.getContext()));
    }

    private RoomTitleModel applyId(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof RoomTitleModel)) {
            return false;
        }
        if (!super.equals(that)) {
            return false;
        }

        RoomTitleModel that1 = (RoomTitleModel) that;

        if ((bindListener == null) != (that1.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that1.unbindListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that1.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that1.visibilityListener == null)) {
            return false;
        }
        if (titleData != null ? !titleData.equals(that1.titleData) : that1.titleData != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (titleData != null ? titleData.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "RoomTitleModel_{"
                + "title_StringAttributeData=" + titleData
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        RoomTitle v = new RoomTitle(viewGroup.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    // After binding: notifies the bind listener and checks the model was not changed meanwhile.
    @Override
    public final void handlePostBind(RoomTitle object, int position) {
        // The bound listener receives this model, the view and the position before the validation
        // runs.
        OnModelBoundListener<RoomTitleModel, RoomTitle> listener = bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
    }

    // Before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, RoomTitle object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
    }

    @Override
    public final RoomTitleModel title(@Nullable CharSequence title) {
        onMutation();
        assignedFlags.set(0);
        titleData.setValue(title);
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

        /**
         * Returns spanCount unchanged.
         */
        public final int a(int spanCount) {
        return spanCount;
    }
}
