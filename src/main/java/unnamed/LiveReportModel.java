/*
 * Defines an Epoxy model that builds a full-width LiveReportView in code and hands it one optional
 * LiveReport. The report is set through report(), which calls onMutation so Epoxy can catch
 * changes made after the model was added to a controller. The message() method only sets the
 * model's id through idInternal. In a diff bind, setReport is called only when the report differs
 * from the one in the previously bound model. equals and hashCode, used by Epoxy diffing, compare
 * the report and only whether each listener is present.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.data.LiveReport;
import com.vallenix.android.zebramath.livecast.view.LiveReportView;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class LiveReportModel extends EpoxyModel<LiveReportView> implements LiveReportModelBuilder, GeneratedModel<LiveReportView> {
    /**
     * Bit 0 is set by report(). addTo does not check it, so a model with no report can still be
     * added.
     */
    private final BitSet assignedAttributes = new BitSet(1);
    /**
     * Passed to setReport as is, so the view may receive null.
     */
    @Nullable
    private LiveReport report = null;
    private OnModelBoundListener<LiveReportModel, LiveReportView> onModelBoundListener;
    private OnModelUnboundListener<LiveReportModel, LiveReportView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<LiveReportModel, LiveReportView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<LiveReportModel, LiveReportView> onModelVisibilityChangedListener;

    @Override
    public final void bind(LiveReportView liveReportView) {
        bindView(liveReportView);
    }

    private void bindView(LiveReportView liveReportView) {
        super.bind(liveReportView);
        // Passes the report unchanged, including null.
        liveReportView.setReport(this.report);
    }

    @Override
    public final void bind(LiveReportView liveReportView, EpoxyModel modelBase) {
        if (modelBase instanceof LiveReportModel) {
            LiveReportModel liveReportModel = (LiveReportModel) modelBase;
            super.bind(liveReportView);
            // A null-safe comparison against the previous model. The view is updated only on an
            // actual change, including going from a report to null or back.
            if (this.report == null ? liveReportModel.report != null : !this.report.equals(liveReportModel.report)) {
                liveReportView.setReport(this.report);
            }
            return;
        }
        // The previous model is another type, so this falls back to a full bind.
        bindView(liveReportView);
    }

    @Override
    public final void unbind(LiveReportView liveReportView) {
        super.unbind(liveReportView);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, liveReportView);
        }
    }

    @Override
    @LayoutRes
    public final int getDefaultLayout() {
        // The view comes from buildView, so requesting a layout resource throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LiveReportView liveReportView) {
        if (this.onModelVisibilityChangedListener != null) {
            // The model's listener runs before the base-class visibility handling.
            this.onModelVisibilityChangedListener.onVisibilityChanged(this, liveReportView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, liveReportView);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Adds to the controller, then runs Epoxy's debug validation for the addition.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveReportModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LiveReportModel liveReportModel = (LiveReportModel) obj;
        // Listeners affect equality only by presence, matching the 1/0 terms in hashCode.
        if ((this.onModelBoundListener == null) != (liveReportModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (liveReportModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (liveReportModel.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (liveReportModel.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // Two models with null reports are equal. A null on only one side is not.
        if (this.report != null) {
            if (!this.report.equals(liveReportModel.report)) {
                z = false;
            }
            return z;
        } else if (liveReportModel.report != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the base hash, four presence flags and the report hash with multiplier 31, so it
        // agrees with equals.
        return (((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener != null ? 1 : 0)) * 31) + (this.report != null ? this.report.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LiveReportViewModel_{report_LiveReport=" + this.report + "}" + super.toString();
    }

    @Override
    public final EpoxyModel id(@android.support.annotation.Nullable CharSequence charSequence) {
        // Sets the model's id from the text through idInternal.
        return idInternal(charSequence);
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

        public final int getSpanSize(int i) {
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Null is accepted and stored, unlike the required attribute in LiveRoundModel.
     */
    @Override
    public final LiveReportModelBuilder report(@Nullable LiveReport liveReport) {
        // The bit is recorded before onMutation. Both happen before the new report is stored.
        this.assignedAttributes.set(0);
        onMutation();
        this.report = liveReport;
        return this;
    }

    @Override
    public final LiveReportModelBuilder message(@android.support.annotation.Nullable CharSequence charSequence) {
        // Does not touch the report. It sets the model's id, the same as id(CharSequence).
        return idInternal(charSequence);
    }

    private LiveReportModel idInternal(@android.support.annotation.Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View liveReportView = new LiveReportView(viewGroup.getContext());
        // Fills the parent's width and wraps its height.
        liveReportView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return liveReportView;
    }

    @Override
    public final void handlePostBind(LiveReportView object, int position) {
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, object, position);
        }
        // The bound listener runs first, then the check that nothing changed during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, LiveReportView object, int position) {
        // Throws if the model changed after being added to the controller and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
