/*
 * Turns a ParentsLiveReport into one row of an Epoxy controller. parentsReport stores the report,
 * buildView creates a ParentLiveReportView in code, and bind pushes the report into that view.
 * When a previous model of the same class held an equal report, the push is skipped. Setters call
 * onMutation before changing state, and addTo plus the pre- and post-bind hooks check that the
 * model does not change once added. Optional bound, unbound and visibility listeners are called
 * only when non-null.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.*;
import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport;
import com.vallenix.android.zebramath.livecast.view.ParentLiveReportView;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class ParentLiveReportModel extends EpoxyModel<ParentLiveReportView>
    implements ParentsLiveReportModelBuilder, GeneratedModel<ParentLiveReportView> {
  /**
   * Holds one bit per attribute; parentsReport sets bit 0 to record that the report was assigned.
   */
  private final BitSet _epoxyGeneratedModelState = new BitSet(1);

  private OnModelBoundListener<ParentLiveReportModel, ParentLiveReportView> _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityChangedListener<ParentLiveReportModel, ParentLiveReportView> _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal;

  private OnModelVisibilityStateChangedListener<ParentLiveReportModel, ParentLiveReportView> _epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal;

  private OnModelUnboundListener<ParentLiveReportModel, ParentLiveReportView> _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal;

  /**
   * Stays null until parentsReport is called, so a model bound without it hands null to the view.
   */
  @Nullable
  private ParentsLiveReport report = null;

  @Override
  public EpoxyModel<ParentLiveReportView> id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * The view is built in buildView, so there is no layout resource; any caller asking for one gets
   * UnsupportedOperationException.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * The visibility listener, if set, sees the event before EpoxyModel's own handling runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ParentLiveReportView view) {
    if (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Full bind: the report is pushed to the view whatever the view showed before.
   */
  @Override
  public void bind(ParentLiveReportView view) {
    super.bind(view);
    view.setReport(report);
  }

  /**
   * Rebind path: if previousModel is another class there is nothing to compare, so the full bind
   * runs. Otherwise setReport is called only when the reports differ under equals, with two nulls
   * counting as equal. For example, a previous model holding a report equal to this one's leaves
   * the view untouched.
   */
  @Override
  public void bind(ParentLiveReportView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof ParentLiveReportModel)) {
      bind(view);
      return;
    }
    ParentLiveReportModel that = (ParentLiveReportModel) previousModel;
    super.bind(view);

    if (report != null ? !report.equals(that.report) : that.report != null) {
      view.setReport(report);
    }
  }

  /**
   * The unbound listener is notified only after EpoxyModel's unbind has finished.
   */
  @Override
  public void unbind(ParentLiveReportView view) {
    super.unbind(view);
    if (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal.onModelUnbound(this, view);
    }
  }

  /**
   * The model is added first and only then registered for debug validation, so the later pre- and
   * post-bind checks compare against its state at add time.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Sets the model id from the sequence through applySequence; the value is never passed to the
   * view.
   */
  @Override
  public ParentsLiveReportModelBuilder message(@android.support.annotation.Nullable CharSequence message)
  {
    return applySequence(message);
  }

  /**
   * Listeners are compared only by whether each is set, not by instance, so two models that differ
   * only in listener objects are equal. The report is compared with equals, and null matches only
   * null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ParentLiveReportModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ParentLiveReportModel that = (ParentLiveReportModel) o;
    if ((_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if ((_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal == null) != (that._epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal == null)) {
      return false;
    }
    if (report != null ? !report.equals(that.report) : that.report != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds the same fields as equals with the 31 multiplier, counting each listener as 1 if set and
   * 0 if not. For example, with no listeners and no report all five steps add 0, giving
   * super.hashCode() times 31 to the fifth power.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelUnboundListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityStateChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (_epoxyGeneratedModelVisibilityChangedListener_epoxyGeneratedModelInternal != null ? 1 : 0);
    result = 31 * result + (report != null ? report.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ParentLiveReportViewModel_{report_ParentsLiveReport=" + report
        + "}" + super.toString();
  }

  @Override
  public EpoxyModel<ParentLiveReportView> id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<ParentLiveReportView> id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Creates the view with the parent's context; it fills the parent's width and takes its
   * content's height.
   */
  @Override
  public View buildView(ViewGroup parent) {
    ParentLiveReportView view = new ParentLiveReportView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * After the view is bound, the bound listener (if set) is notified first. Then the model is
   * checked against the state recorded when it was added.
   */
  @Override
  public void handlePostBind(ParentLiveReportView object, int position) {
    if(_epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal != null) {
      _epoxyGeneratedModelBoundListener_epoxyGeneratedModelInternal.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before binding, so a change made between addTo and the bind is reported with this message
   * and the position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ParentLiveReportView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * onMutation runs before the assignment, so if it throws for an already-added model the field
   * keeps its old value.
   */
  @Override
	public ParentsLiveReportModelBuilder parentsReport(@Nullable ParentsLiveReport report) {
    _epoxyGeneratedModelState.set(0);
    onMutation();
    this.report = report;
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

    public int getSpanSize(int position) {
    return position;
  }

  /**
   * Target of message: stores the CharSequence id on EpoxyModel and returns this concrete model.
   */
  private ParentLiveReportModel applySequence(@android.support.annotation.Nullable CharSequence sequence) {
    super.id(sequence);
    return this;
  }
}
