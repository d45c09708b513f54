/*
 * Backs a RoomHeader view with a single nullable string that the setLabel builder method stores
 * and bind passes to setImageUrl. It creates the view in code and has no layout resource, and ids
 * come through the id overloads or setSequence. Binding sets the string on a fresh view, and
 * against a previous RoomHeaderModel2 it calls the setter only when the string differs. equals and
 * hashCode compare the string plus whether each listener is present, and addTo enforces no
 * required attribute.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.view.RoomHeader;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class RoomHeaderModel2 extends EpoxyModel<RoomHeader>
        implements ParentLabelModelBuilder, GeneratedModel<RoomHeader> {
    /**
     * Bit 0 records that setLabel was called; addTo does not read it.
     */
    private final BitSet assignedFlags;

    /**
     * Starts as null and is passed to the view as is, null included.
     */
    @Nullable
    private String imageUrl;

    @Nullable
    private OnModelBoundListener<RoomHeaderModel2, RoomHeader> bindListener;
    @Nullable
    private OnModelUnboundListener<RoomHeaderModel2, RoomHeader> unbindListener;
    @Nullable
    private OnModelVisibilityStateChangedListener<RoomHeaderModel2, RoomHeader> visibilityStateListener;
    @Nullable
    private OnModelVisibilityChangedListener<RoomHeaderModel2, RoomHeader> visibilityListener;

    public RoomHeaderModel2() {
        super();
        assignedFlags = new BitSet(1);
        imageUrl = null;
    }

    @Override
    public final RoomHeaderModel2 id(@android.support.annotation.Nullable CharSequence key) {
        return applyId(key);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RoomHeader object) {
        RoomHeader viewObj = (RoomHeader) object;
        OnModelVisibilityChangedListener<RoomHeaderModel2, RoomHeader> visibilityListener = this.visibilityListener;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, viewObj, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewObj);
    }

    @Override
    public final void bind(RoomHeader view) {
        bindView((RoomHeader) view);
    }

    @Override
    public final void bind(RoomHeader view, EpoxyModel previousModel) {
        RoomHeader viewObj = (RoomHeader) view;
        if (!(previousModel instanceof RoomHeaderModel2)) {
            bindView(viewObj);
            return;
        }
        RoomHeaderModel2 that = (RoomHeaderModel2) previousModel;
        super.bind(viewObj);
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
            viewObj.setImageUrl(imageUrl);
        }
    }

    @Override
    public final ParentLabelModelBuilder setSequence(@android.support.annotation.Nullable CharSequence charSequence) {
        return applyId(charSequence);
    }

    @Override
    public final void unbind(RoomHeader object) {
        RoomHeader viewObj = (RoomHeader) object;
        super.unbind(viewObj);
        OnModelUnboundListener<RoomHeaderModel2, RoomHeader> unbindListener = this.unbindListener;
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, object);
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full bind: always sets the image URL, even when it is null.
     */
    private void bindView(RoomHeader view) {
        super.bind(view);
        view.setImageUrl(imageUrl);
    }

    private RoomHeaderModel2 applyId(@android.support.annotation.Nullable CharSequence id) {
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
        if (!(that instanceof RoomHeaderModel2)) {
            return false;
        }
        if (!super.equals(that)) {
            return false;
        }

        RoomHeaderModel2 that1 = (RoomHeaderModel2) that;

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
        if (imageUrl != null ? !imageUrl.equals(that1.imageUrl) : that1.imageUrl != null) {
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
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "RoomHeaderModel_{"
                + "imageUrl_String=" + imageUrl
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable Number... ids) {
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
        RoomHeader v = new RoomHeader(viewGroup.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    // After binding: notifies the bind listener and checks the model was not changed meanwhile.
    @Override
    public final void handlePostBind(RoomHeader object, int position) {
        // The bound listener receives this model, the view and the adapter position before the
        // validation runs.
        OnModelBoundListener<RoomHeaderModel2, RoomHeader> listener = bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
    }

    // Before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, RoomHeader object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
    }

    @Override
    public final RoomHeaderModel2 setLabel(@Nullable String imageUrl) {
        assignedFlags.set(0);
        onMutation();
        this.imageUrl = imageUrl;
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
