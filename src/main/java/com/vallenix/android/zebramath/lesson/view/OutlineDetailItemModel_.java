/*
 * Holds the state for one OutlineDetailItem row in an Epoxy list and copies that state onto the
 * view when the row is bound. A caller sets the required outlineDetail and any lifecycle listeners
 * through chained setters, then adds the model to a controller; addTo refuses a model whose detail
 * was never set. Each setter calls onMutation first, and the bind-time checks compare the model
 * with the state recorded when it was added, so the model must not change after addTo. When a view
 * is rebound against a previous model of this class, the detail is pushed again only if it
 * differs. The row always fills every span of a grid.
 */
package com.vallenix.android.zebramath.lesson.view;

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
import com.vallenix.android.zebramath.lesson.data.OutlineMonthDetail;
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
public class OutlineDetailItemModel_ extends EpoxyModel<OutlineDetailItem> implements GeneratedModel<OutlineDetailItem>, OutlineDetailItemModelBuilder {
  /**
   * Tracks which attributes were set explicitly. Bit 0 is outlineDetail, the single required
   * attribute, and reset() clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The four listener fields are optional and may be null. equals and hashCode look only at
   * whether each one is set, not at which instance it holds.
   */
  private OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private OutlineMonthDetail outlineDetail_OutlineMonthDetail;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's hashCode when it is added; the validateStateHasNotChangedSinceAdded
    // calls during binding compare against that value.
    addWithDebugValidation(controller);
    // Only outlineDetail(...) sets bit 0, so a model that never had it set, or was reset, fails
    // here with IllegalStateException instead of binding a null detail.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setOutlineDetail");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected OutlineDetailItem buildView(ViewGroup parent) {
    OutlineDetailItem v = new OutlineDetailItem(parent.getContext());
    // The row takes the full parent width and its content height. MarginLayoutParams lets the
    // parent apply margins to it.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OutlineDetailItem object,
      final int position) {
    // Throws if the model's hashCode no longer matches the one recorded in addTo, which means it
    // was changed between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final OutlineDetailItem object) {
    super.bind(object);
    object.setOutlineDetail(outlineDetail_OutlineMonthDetail);
  }

  @Override
  public void bind(final OutlineDetailItem object, EpoxyModel previousModel) {
    // A previous model of another class has no matching fields to compare, so this falls back to
    // the full bind.
    if (!(previousModel instanceof OutlineDetailItemModel_)) {
      bind(object);
      return;
    }
    OutlineDetailItemModel_ that = (OutlineDetailItemModel_) previousModel;
    super.bind(object);

    // This is null-safe equality: the view is updated only when the new detail differs from the
    // one the previous model bound. An equal detail leaves the view untouched.
    if ((outlineDetail_OutlineMonthDetail != null ? !outlineDetail_OutlineMonthDetail.equals(that.outlineDetail_OutlineMonthDetail) : that.outlineDetail_OutlineMonthDetail != null)) {
      object.setOutlineDetail(outlineDetail_OutlineMonthDetail);
    }
  }

  @Override
  public void handlePostBind(final OutlineDetailItem object, int position) {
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
  public OutlineDetailItemModel_ onBind(
      OnModelBoundListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    // onMutation lets the library reject a change to a model that has already been added to a
    // controller. It runs before the field is written, so a rejected call leaves the listener as
    // it was.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OutlineDetailItem object) {
    // Runs the base unbind first, then calls the unbind listener, if one is set, with this model
    // and the view being released.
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
  public OutlineDetailItemModel_ onUnbind(
      OnModelUnboundListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final OutlineDetailItem object) {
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
  public OutlineDetailItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OutlineDetailItem object) {
    // Passes the measured percentages and pixel sizes unchanged to the listener, then to the base
    // class.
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
  public OutlineDetailItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<OutlineDetailItemModel_, OutlineDetailItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see OutlineDetailItem#setOutlineDetail(OutlineMonthDetail)
   */
  public OutlineDetailItemModel_ outlineDetail(@NotNull OutlineMonthDetail outlineDetail) {
    // Null is rejected before bit 0 or the field is touched, so a failed call leaves the model
    // unchanged.
    if (outlineDetail == null) {
      throw new IllegalArgumentException("outlineDetail cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.outlineDetail_OutlineMonthDetail = outlineDetail;
    return this;
  }

  @NotNull
  public OutlineMonthDetail outlineDetail() {
    return outlineDetail_OutlineMonthDetail;
  }

  @Override
  public OutlineDetailItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public OutlineDetailItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OutlineDetailItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OutlineDetailItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public OutlineDetailItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.outlineDetail_OutlineMonthDetail = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OutlineDetailItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OutlineDetailItemModel_ that = (OutlineDetailItemModel_) o;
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
    if ((outlineDetail_OutlineMonthDetail != null ? !outlineDetail_OutlineMonthDetail.equals(that.outlineDetail_OutlineMonthDetail) : that.outlineDetail_OutlineMonthDetail != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0 and the detail adds its own hash. For example,
    // with base hash h, only a bound listener set and a detail hashing to d, the result is 31^5*h
    // + 31^4 + d in wrapping int arithmetic.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (outlineDetail_OutlineMonthDetail != null ? outlineDetail_OutlineMonthDetail.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the detail, followed by the base description; the listeners are left out.
    return "OutlineDetailItemModel_{" +
        "outlineDetail_OutlineMonthDetail=" + outlineDetail_OutlineMonthDetail +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
