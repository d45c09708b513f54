/*
 * Epoxy list model that builds a full-width PointRecordView in code and pushes one required
 * PointRecord into it. Setters call onMutation before storing a value. addTo registers the model
 * with an EpoxyController and then insists that the record was set. Binding copies the record into
 * the view, and skips the write when the previous model of this type held an equal record. Four
 * optional listeners are forwarded around the base bind, unbind and visibility callbacks. equals
 * and hashCode compare the record by value but the listeners only by presence, and the add-time
 * and bind-time state checks rely on that.
 */
package com.vallenix.android.zebramath.point.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.point.data.PointRecord;
import java.lang.CharSequence;
import java.lang.IllegalArgumentException;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import org.jetbrains.annotations.NotNull;

/**
 * Generated file. Do not modify! */
public class PointRecordViewModel_ extends EpoxyModel<PointRecordView> implements GeneratedModel<PointRecordView>, PointRecordViewModelBuilder {
  /**
   * Bit 0 is set only by pointRecord(PointRecord) and cleared by reset; addTo reads it to enforce
   * that the record is present.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The four listener fields stay null until set, and each callback calls its listener only when
   * it is non-null; equals and hashCode see only whether a listener is set.
   */
  private OnModelBoundListener<PointRecordViewModel_, PointRecordView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PointRecordViewModel_, PointRecordView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PointRecordViewModel_, PointRecordView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PointRecordViewModel_, PointRecordView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private PointRecord pointRecord_PointRecord;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state with the controller, so the later
    // validateStateHasNotChangedSinceAdded calls have a baseline to compare with.
    addWithDebugValidation(controller);
    // The bit is clear if the record was never set or reset cleared it; the IllegalStateException
    // is thrown after the two calls above have run.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setPointRecord");
    }
  }

  @Override
  protected int getViewType() {
    // Zero means the view type does not come from a layout; this model has no layout resource, and
    // its views come from buildView.
    return 0;
  }

  @Override
  protected PointRecordView buildView(ViewGroup parent) {
    // The view is made in code from the parent's context, takes the parent's full width and wraps
    // its content in height.
    PointRecordView v = new PointRecordView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PointRecordView object,
      final int position) {
    // Compares the current state with the state recorded at addTo, so a model altered after being
    // added is reported before it reaches the view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PointRecordView object) {
    super.bind(object);
    // A full bind always pushes the record, since a reused view may still hold another model's
    // record.
    object.setPointRecord(pointRecord_PointRecord);
  }

  @Override
  public void bind(final PointRecordView object, EpoxyModel previousModel) {
    // A previous model of another type, or null, gives nothing to diff against, so the full bind
    // runs instead.
    if (!(previousModel instanceof PointRecordViewModel_)) {
      bind(object);
      return;
    }
    PointRecordViewModel_ that = (PointRecordViewModel_) previousModel;
    super.bind(object);

    // Null-safe comparison: an equal record from the previous model leaves the view alone, while
    // an unequal record, or a change from null, calls setPointRecord.
    if ((pointRecord_PointRecord != null ? !pointRecord_PointRecord.equals(that.pointRecord_PointRecord) : that.pointRecord_PointRecord != null)) {
      object.setPointRecord(pointRecord_PointRecord);
    }
  }

  @Override
  public void handlePostBind(final PointRecordView object, int position) {
    // The bound listener runs before the post-bind check, so that check catches any change the
    // listener makes to the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public PointRecordViewModel_ onBind(
      OnModelBoundListener<PointRecordViewModel_, PointRecordView> listener) {
    // onMutation runs before the field is written, so a change to a model that is already added
    // can be rejected before anything changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PointRecordView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public PointRecordViewModel_ onUnbind(
      OnModelUnboundListener<PointRecordViewModel_, PointRecordView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PointRecordView object) {
    // The listener sees the new visibility state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener that will be called when this model visibility state has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public PointRecordViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PointRecordViewModel_, PointRecordView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final PointRecordView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener that will be called when this model visibility has changed.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   */
  public PointRecordViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PointRecordViewModel_, PointRecordView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see PointRecordView#setPointRecord(PointRecord)
   */
  public PointRecordViewModel_ pointRecord(@NotNull PointRecord pointRecord) {
    // Null is refused before bit 0 or onMutation are touched, so a failed call leaves the model
    // unchanged.
    if (pointRecord == null) {
      throw new IllegalArgumentException("pointRecord cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.pointRecord_PointRecord = pointRecord;
    return this;
  }

  @NotNull
  public PointRecord pointRecord() {
    return pointRecord_PointRecord;
  }

  /**
   * Each id overload defers to the base id and returns this as the concrete model, so a chain
   * keeps access to the model's own setters.
   */
  @Override
  public PointRecordViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PointRecordViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PointRecordViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PointRecordViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PointRecordViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PointRecordViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The view is built in code, so a layout resource is refused outright.
   */
  @Override
  public PointRecordViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PointRecordViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PointRecordViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PointRecordViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PointRecordViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * No default layout exists either; buildView takes the place of inflation.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PointRecordViewModel_ reset() {
    // reset clears every listener, the record and bit 0 before the base reset, so the model needs
    // a new record before addTo passes again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.pointRecord_PointRecord = null;
    super.reset();
    return this;
  }

  /**
   * Two models are equal when they are the same class, have equal base fields, have the same
   * listeners set or unset, and hold equal records; hashCode follows the same fields.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PointRecordViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PointRecordViewModel_ that = (PointRecordViewModel_) o;
    // Listeners are compared by presence only, so two different non-null bound listeners still
    // count as equal here.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((pointRecord_PointRecord != null ? !pointRecord_PointRecord.equals(that.pointRecord_PointRecord) : that.pointRecord_PointRecord != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Worked example with a base hash of 1, only the bound listener set and a record hashing to 5:
    // 32, 992, 30752, 953312, then 31*953312+5 = 29552677; int overflow simply wraps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (pointRecord_PointRecord != null ? pointRecord_PointRecord.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The record's own string comes first, followed by the base model's string.
    return "PointRecordViewModel_{" +
        "pointRecord_PointRecord=" + pointRecord_PointRecord +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always spans the whole row: with 3 spans in the grid this returns 3, so the item
    // sits alone on its row.
    return totalSpanCount;
  }
}
