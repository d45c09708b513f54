/*
 * Describes one full-width download row for an EpoxyController, holding a DownloadState and an
 * optional download click callback. Setters record each value in a bit set and call onMutation;
 * addTo rejects the model until setState has been called. On bind, buildView creates a
 * DownloadView in code and the model pushes its callback and state into it; bindWithDiff skips
 * setters whose values match the model previously bound to that view. equals and hashCode compare
 * state by value and the callback and listeners only by presence, matching the diff rule.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.view.DownloadView;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadViewModel extends ModelBase implements DownloadViewModelBuilder, GeneratedModel<DownloadView> {
    private OnModelBoundListener<DownloadViewModel, DownloadView> boundListener;
    private OnModelUnboundListener<DownloadViewModel, DownloadView> unboundListener;
    private OnModelVisibilityChangedListener<DownloadViewModel, DownloadView> visibilityListener;
    private OnModelVisibilityStateChangedListener<DownloadViewModel, DownloadView> visibilityStateListener;
    /**
     * Bit 0 records setState and bit 1 setOnDownloadClick. Only bit 0 is checked in addTo, so the
     * callback may stay unset and bind then passes null.
     */
    private final BitSet assignedFlags = new BitSet(2);
    @Nullable
    private Function0<Unit> onDownloadClick = null;
    @NotNull
    private DownloadView.DownloadState state;

    @Override
    public ModelBase setIdBase(@android.support.annotation.Nullable CharSequence id) {
        return setIdInternal(id);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        DownloadView object = (DownloadView) view;
        OnModelVisibilityChangedListener<DownloadViewModel, DownloadView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(object, visibleHeight);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Object) object);
    }

    @Override
    public void bind(Object object) {
        bindTo((DownloadView) object);
    }

    @Override
    public void bindWithDiff(Object view, ModelBase previousModel) {
        DownloadView object = (DownloadView) view;
        if (!(previousModel instanceof DownloadViewModel)) {
            bindTo(object);
            return;
        }
        DownloadViewModel that = (DownloadViewModel) previousModel;
        super.bind((Object) object);
        // The callback is pushed only when exactly one of the two models holds one, so replacing
        // one non-null lambda with another leaves the view's old callback in place.
        if (((this.onDownloadClick == null) ^ (that.onDownloadClick == null))) {
            object.setOnDownloadClick(this.onDownloadClick);
        }
        if (this.state != null ? !this.state.equals(that.state) : that.state != null) {
            object.setState(this.state);
        }
    }

    @Override
    public DownloadViewModelBuilder setId(@android.support.annotation.Nullable CharSequence charSequence) {
        return setIdInternal(charSequence);
    }

    @Override
    public void unbind(Object view) {
        DownloadView object = (DownloadView) view;
        super.unbind((Object) object);
        OnModelUnboundListener<DownloadViewModel, DownloadView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this);
        }
        object.setOnDownloadClick(null);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        validateAddState(epoxyController);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setState");
        }
    }

    private void bindTo(DownloadView object) {
        // Full bind used when no comparable previous model exists: the callback is set before the
        // state.
        super.bind((Object) object);
        object.setOnDownloadClick(this.onDownloadClick);
        object.setState(this.state);
    }

    private DownloadViewModel setIdInternal(@android.support.annotation.Nullable CharSequence id) {
        super.setIdBase(id);
        return this;
    }

    @Override
    @LayoutRes
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DownloadViewModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        DownloadViewModel that = (DownloadViewModel) other;
        if (((this.boundListener == null) ^ (that.boundListener == null))) {
            return false;
        }
        if (((this.unboundListener == null) ^ (that.unboundListener == null))) {
            return false;
        }
        if (((this.visibilityStateListener == null) ^ (that.visibilityStateListener == null))) {
            return false;
        }
        if (((this.visibilityListener == null) ^ (that.visibilityListener == null))) {
            return false;
        }
        if (this.state != null ? !this.state.equals(that.state) : that.state != null) {
            return false;
        }
        if (((this.onDownloadClick == null) ^ (that.onDownloadClick == null))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        int result = super.hashCode();
        int result2 = ((((((((result * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        DownloadView.DownloadState downloadState = this.state;
        if (downloadState != null) {
            i = downloadState.hashCode();
        } else {
            i = 0;
        }
        int result3 = (result2 + i) * 31;
        if (this.onDownloadClick == null) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        return result3 + i2;
    }

    @Override
    public String toString() {
        return "DownloadViewModel_{state_DownloadState=" + this.state + "}" + super.toString();
    }

    @Override
    public ModelBase setIds(@android.support.annotation.Nullable Number[] numberArr) {
        super.setIds(numberArr);
        return this;
    }

    @Override
    public ModelBase setIdLong(long j) {
        super.setIdLong(j);
        return this;
    }

    @Override
    public View buildView(ViewGroup parent) {
        DownloadView view = new DownloadView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public void checkBindState(int position) {
        OnModelBoundListener<DownloadViewModel, DownloadView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this);
        }
        validateStateChange("The model was changed during the bind call.", position);
    }

    @Override
    public void checkAddState(int position) {
        validateStateChange("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public DownloadViewModelBuilder setOnDownloadClick(@Nullable Function0<Unit> onDownloadClick2) {
        this.assignedFlags.set(1);
        onMutation();
        this.onDownloadClick = onDownloadClick2;
        return this;
    }

    @Override
    public DownloadViewModelBuilder setState(@NotNull DownloadView.DownloadState state2) {
        this.assignedFlags.set(0);
        onMutation();
        this.state = state2;
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount) {
        return totalSpanCount;
    }
}
