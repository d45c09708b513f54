/*
 * Builds the Epoxy model for a CommodityHeader view created in code, sized full width and
 * wrap-content, and always spanning a whole grid row. Its one attribute, a nullable image url,
 * reaches the view on a full bind, and on a rebind over a model of the same class only when it
 * changed. Each setter calls onMutation before storing its value, so Epoxy can reject changes to a
 * model already added. equals and hashCode use the url and which listeners are set, which is what
 * Epoxy's diff and its add-time validation compare.
 */
package com.vallenix.android.zebramath.lesson.view;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class CommodityHeaderModel_ extends EpoxyModel<CommodityHeader> implements GeneratedModel<CommodityHeader>, CommodityHeaderModelBuilder {
  /**
   * Records which attributes were set. imageUrl sets bit 0 and reset clears it, but nothing here
   * reads it, since the url is optional.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * All four listeners count in equals and hashCode only by being null or not, so replacing one
   * non-null listener with another does not mark the model as changed.
   */
  private OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence imageUrl_CharSequence = (CharSequence) null;

  /**
   * Adds the model, then registers it for Epoxy's check that it is not changed after being added.
   * There is no required attribute to verify.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Overrides the default, which would use the layout; here layout() and getDefaultLayout() both
   * throw.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Builds the view from the parent's context. MATCH_PARENT width fills the row, and WRAP_CONTENT
   * height lets the header's content decide its height.
   */
  @Override
  protected CommodityHeader buildView(ViewGroup parent) {
    CommodityHeader v = new CommodityHeader(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before bind for the given adapter position and compares the model's current state with
   * what was recorded when it was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommodityHeader object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Always pushes the url, null included, so a reused view gets this model's value instead of what
   * it last showed.
   */
  @Override
  public void bind(final CommodityHeader object) {
    super.bind(object);
    object.setImageUrl(imageUrl_CharSequence);
  }

  /**
   * Used when Epoxy rebinds a view that last showed previousModel; a previous model of any other
   * class falls back to the full bind.
   */
  @Override
  public void bind(final CommodityHeader object, EpoxyModel previousModel) {
    if (!(previousModel instanceof CommodityHeaderModel_)) {
      bind(object);
      return;
    }
    CommodityHeaderModel_ that = (CommodityHeaderModel_) previousModel;
    super.bind(object);

    // Null-safe comparison: old "a", new "a" is skipped; old null, new null is skipped; old "a",
    // new null calls setImageUrl(null); old null, new "b" calls setImageUrl("b").
    if ((imageUrl_CharSequence != null ? !imageUrl_CharSequence.equals(that.imageUrl_CharSequence) : that.imageUrl_CharSequence != null)) {
      object.setImageUrl(imageUrl_CharSequence);
    }
  }

  /**
   * The bound listener runs first and the model is checked afterwards, so a change the listener
   * makes to hashed state is caught here.
   */
  @Override
  public void handlePostBind(final CommodityHeader object, int position) {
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
  public CommodityHeaderModel_ onBind(
      OnModelBoundListener<CommodityHeaderModel_, CommodityHeader> listener) {
    // onMutation comes before the assignment, so Epoxy can reject the change before the field is
    // touched if the model is already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CommodityHeader object) {
    // The listener sees the view after the superclass unbind has run, the reverse of
    // handlePostBind, where the listener runs before the check.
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
  public CommodityHeaderModel_ onUnbind(
      OnModelUnboundListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CommodityHeader object) {
    // The registered listener is told before the superclass handler; the same order holds in
    // onVisibilityChanged.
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
  public CommodityHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CommodityHeader object) {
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
  public CommodityHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityHeaderModel_, CommodityHeader> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see CommodityHeader#setImageUrl(CharSequence)
   */
  public CommodityHeaderModel_ imageUrl(@Nullable CharSequence imageUrl) {
    // Marks the attribute as assigned and records the mutation before storing. Null is stored as
    // is.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.imageUrl_CharSequence = imageUrl;
    return this;
  }

  @Nullable
  public CharSequence imageUrl() {
    return imageUrl_CharSequence;
  }

  /**
   * Each id overload defers to EpoxyModel and returns this typed as CommodityHeaderModel_, so
   * chained calls keep the subclass's setters.
   */
  @Override
  public CommodityHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CommodityHeaderModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Always throws: the view comes from buildView, never from a layout resource.
   */
  @Override
  public CommodityHeaderModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CommodityHeaderModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide change the base model's shown state and return this for chaining.
   */
  @Override
  public CommodityHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommodityHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommodityHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears the listeners, the assigned bit and the url back to the values of a new instance, then
   * resets the base, so the model can be configured again from scratch.
   */
  @Override
  public CommodityHeaderModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.imageUrl_CharSequence = (CharSequence) null;
    super.reset();
    return this;
  }

  /**
   * Checks base state first, then only whether each listener is present, then the url with
   * null-safe equals. For example, two models with url "x" and different non-null bound listeners
   * are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CommodityHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityHeaderModel_ that = (CommodityHeaderModel_) o;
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
    if ((imageUrl_CharSequence != null ? !imageUrl_CharSequence.equals(that.imageUrl_CharSequence) : that.imageUrl_CharSequence != null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals so equal models hash alike: each step multiplies by 31, each listener adds 1 if
   * set or 0, and the url adds its hash or 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUrl_CharSequence != null ? imageUrl_CharSequence.hashCode() : 0);
    return result;
  }

  /**
   * Shows this model's url, followed by the base model's own text.
   */
  @Override
  public String toString() {
    return "CommodityHeaderModel_{" +
        "imageUrl_CharSequence=" + imageUrl_CharSequence +
        "}" + super.toString();
  }

  /**
   * Ignores position and item count and returns every span; with 3 spans the header takes all 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
