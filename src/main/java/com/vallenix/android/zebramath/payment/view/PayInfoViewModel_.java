/*
 * Epoxy model that shows a title, a description and a price in a full-width PayInfoView built in
 * code. All three values are optional, with defaults of null, null and 0.0, so addTo only runs the
 * debug validation. On a first bind, or when the earlier model has a different class, every value
 * is pushed to the view. When it rebinds against an earlier PayInfoViewModel_, only the changed
 * values are pushed. equals and hashCode compare the three values in full, but compare the four
 * lifecycle listeners only by whether each is set.
 */
package com.vallenix.android.zebramath.payment.view;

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
public class PayInfoViewModel_ extends EpoxyModel<PayInfoView> implements GeneratedModel<PayInfoView>, PayInfoViewModelBuilder {
  /**
   * Bits 0, 1 and 2 mark title, desc and price as set; no required-value check uses them, and
   * reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Every listener is optional, fires only when non-null, and counts toward equals and hashCode
   * only as present or absent.
   */
  private OnModelBoundListener<PayInfoViewModel_, PayInfoView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PayInfoViewModel_, PayInfoView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence title_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 1 */
  @Nullable
  private CharSequence desc_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 2 */
  private double price_Double = 0.0d;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records state for later mutation checks; no required-attribute check follows, because every
    // value has a default.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout id, since this model has no layout resource.
    return 0;
  }

  @Override
  protected PayInfoView buildView(ViewGroup parent) {
    PayInfoView v = new PayInfoView(parent.getContext());
    // Full parent width and wrap-content height, with margin support from MarginLayoutParams.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PayInfoView object,
      final int position) {
    // Throws if the model changed after addTo recorded its state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final PayInfoView object) {
    // Full bind: all three values are pushed, including null text and the 0.0 price default.
    super.bind(object);
    object.setTitle(title_CharSequence);
    object.setDesc(desc_CharSequence);
    object.setPrice(price_Double);
  }

  @Override
  public void bind(final PayInfoView object, EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed, so the full bind is used instead.
    if (!(previousModel instanceof PayInfoViewModel_)) {
      bind(object);
      return;
    }
    PayInfoViewModel_ that = (PayInfoViewModel_) previousModel;
    super.bind(object);

    // CharSequence.equals depends on the concrete type. Two Strings with the same text match, but
    // a String and a StringBuilder with the same text do not, so setTitle runs again in that case.
    if ((title_CharSequence != null ? !title_CharSequence.equals(that.title_CharSequence) : that.title_CharSequence != null)) {
      object.setTitle(title_CharSequence);
    }

    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      object.setDesc(desc_CharSequence);
    }

    // Double.compare treats 0.0 and -0.0 as different and NaN as equal to NaN. So NaN rebinding
    // over NaN skips setPrice, while 0.0 over -0.0 calls it.
    if ((Double.compare(that.price_Double, price_Double) != 0)) {
      object.setPrice(price_Double);
    }
  }

  @Override
  public void handlePostBind(final PayInfoView object, int position) {
    // The bound listener runs before the post-bind state check, so if it mutates the model, that
    // check throws.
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
  public PayInfoViewModel_ onBind(OnModelBoundListener<PayInfoViewModel_, PayInfoView> listener) {
    // onMutation runs before the write, so a change that Epoxy rejects on an added model leaves
    // the field untouched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PayInfoView object) {
    // Unbinding only calls the listener; title, desc and price are left on the view as they were.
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
  public PayInfoViewModel_ onUnbind(
      OnModelUnboundListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final PayInfoView object) {
    // The user listener runs before the base handler.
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
  public PayInfoViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final PayInfoView object) {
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
  public PayInfoViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PayInfoViewModel_, PayInfoView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see PayInfoView#setTitle(CharSequence)
   */
  public PayInfoViewModel_ title(@Nullable CharSequence title) {
    // Null is accepted and still marks bit 0, just as desc marks bit 1 and price marks bit 2.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.title_CharSequence = title;
    return this;
  }

  @Nullable
  public CharSequence title() {
    return title_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see PayInfoView#setDesc(CharSequence)
   */
  public PayInfoViewModel_ desc(@Nullable CharSequence desc) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.desc_CharSequence = desc;
    return this;
  }

  @Nullable
  public CharSequence desc() {
    return desc_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is 0.0d
   *
   * @see PayInfoView#setPrice(double)
   */
  public PayInfoViewModel_ price(double price) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.price_Double = price;
    return this;
  }

  public double price() {
    return price_Double;
  }

  @Override
  public PayInfoViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PayInfoViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PayInfoViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PayInfoViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PayInfoViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so any layout resource request throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PayInfoViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PayInfoViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PayInfoViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PayInfoViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PayInfoViewModel_ reset() {
    // Clears listeners, bits and values back to their field defaults, then the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.title_CharSequence = (CharSequence) null;
    this.desc_CharSequence = (CharSequence) null;
    this.price_Double = 0.0d;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PayInfoViewModel_)) {
      return false;
    }
    // Base state is checked before the listener and value comparisons.
    if (!super.equals(o)) {
      return false;
    }
    PayInfoViewModel_ that = (PayInfoViewModel_) o;
    // Listeners compare only by whether each is set, not by which object they are.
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
    // Text compares with CharSequence.equals, so it is sensitive to type as well as content.
    if ((title_CharSequence != null ? !title_CharSequence.equals(that.title_CharSequence) : that.title_CharSequence != null)) {
      return false;
    }
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      return false;
    }
    // Uses the same Double.compare test as the diff bind, so that equality and rebinding agree on
    // 0.0, -0.0 and NaN.
    if ((Double.compare(that.price_Double, price_Double) != 0)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add 1 or 0, matching the presence-only test in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    long temp;
    result = 31 * result + (title_CharSequence != null ? title_CharSequence.hashCode() : 0);
    result = 31 * result + (desc_CharSequence != null ? desc_CharSequence.hashCode() : 0);
    // Folds the 64-bit pattern into an int, the way Double.hashCode does. Example: 1.0 has bits
    // 0x3FF0000000000000, and temp ^ (temp >>> 32) keeps 0x3FF00000 after the int cast. Because
    // -0.0 has the sign bit set, its hash differs from the hash of 0.0.
    temp = Double.doubleToLongBits(price_Double);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Lists all three values; listeners are left out.
    return "PayInfoViewModel_{" +
        "title_CharSequence=" + title_CharSequence +
        ", desc_CharSequence=" + desc_CharSequence +
        ", price_Double=" + price_Double +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row. Example: with 4 grid columns it returns 4.
    return totalSpanCount;
  }
}
