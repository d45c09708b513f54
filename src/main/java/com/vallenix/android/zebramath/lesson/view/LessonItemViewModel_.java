/*
 * Builds and binds full-width LessonItemView rows for an Epoxy list, holding seven optional
 * display attributes and four lifecycle listeners. Each setter records its attribute's index in a
 * bit set, calls onMutation and stores the value. bind then pushes the values to the view: all of
 * them, or only those that differ when the previous model is of the same type. Unbind fires the
 * unbound listener and then detaches the click callback from the view. equals and hashCode compare
 * text and price by value, but compare listeners and the click callback only by presence.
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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class LessonItemViewModel_ extends EpoxyModel<LessonItemView> implements GeneratedModel<LessonItemView>, LessonItemViewModelBuilder {
  /**
   * Seven bits, one per attribute in the index order given on each field. A setter sets its bit
   * even when the value equals the default, so price(0.0) still sets bit 2, and reset clears them
   * all.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  private OnModelBoundListener<LessonItemViewModel_, LessonItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LessonItemViewModel_, LessonItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LessonItemViewModel_, LessonItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LessonItemViewModel_, LessonItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence name_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 1 */
  @Nullable
  private CharSequence desc_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 2 */
  private double price_Double = 0.0d;

  /**
   * Bitset index: 3 */
  @Nullable
  private CharSequence priceUnit_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 4 */
  @Nullable
  private String originPrice_String = (String) null;

  /**
   * Bitset index: 5 */
  @Nullable
  private CharSequence extra_CharSequence = (CharSequence) null;

  /**
   * Bitset index: 6 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Same order as the header model: the base add first, then the debug validation step.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Returns 0, as the header model does; the view comes from buildView.
    return 0;
  }

  @Override
  protected LessonItemView buildView(ViewGroup parent) {
    LessonItemView v = new LessonItemView(parent.getContext());
    // The row fills the parent's width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LessonItemView object,
      final int position) {
    // Fails if the model was changed after addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final LessonItemView object) {
    // The full bind pushes all seven values whether or not they were ever set, so unset attributes
    // reach the view as null or 0.0. The view receives them in this order (name, original price,
    // price unit, description, price, extra, click), which is not the bit index order.
    super.bind(object);
    object.setName(name_CharSequence);
    object.setOriginPrice(originPrice_String);
    object.setPriceUnit(priceUnit_CharSequence);
    object.setDesc(desc_CharSequence);
    object.setPrice(price_Double);
    object.setExtra(extra_CharSequence);
    object.setOnClick(onClick_Function0);
  }

  @Override
  public void bind(final LessonItemView object, EpoxyModel previousModel) {
    // Without a same-typed previous model there is nothing to diff, so the full bind runs.
    if (!(previousModel instanceof LessonItemViewModel_)) {
      bind(object);
      return;
    }
    LessonItemViewModel_ that = (LessonItemViewModel_) previousModel;
    // super.bind runs before the diff, as it does in the full bind.
    super.bind(object);

    // Null-safe comparison: the setter runs when exactly one side is null, or when both are
    // non-null and not equal. Name "A" before and "A" now skips setName; "A" then null calls
    // setName(null).
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      object.setName(name_CharSequence);
    }

    if ((originPrice_String != null ? !originPrice_String.equals(that.originPrice_String) : that.originPrice_String != null)) {
      object.setOriginPrice(originPrice_String);
    }

    if ((priceUnit_CharSequence != null ? !priceUnit_CharSequence.equals(that.priceUnit_CharSequence) : that.priceUnit_CharSequence != null)) {
      object.setPriceUnit(priceUnit_CharSequence);
    }

    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      object.setDesc(desc_CharSequence);
    }

    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so a change from
    // 0.0 to -0.0 is pushed to the view, while NaN followed by NaN is not.
    if ((Double.compare(that.price_Double, price_Double) != 0)) {
      object.setPrice(price_Double);
    }

    if ((extra_CharSequence != null ? !extra_CharSequence.equals(that.extra_CharSequence) : that.extra_CharSequence != null)) {
      object.setExtra(extra_CharSequence);
    }

    // Only a switch between null and non-null is pushed; when both models hold a callback, the
    // view keeps the one it already has.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final LessonItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Runs after bind, so the listener sees the view with its values set; any change it makes to
      // this model falls under the check that follows.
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
  public LessonItemViewModel_ onBind(
      OnModelBoundListener<LessonItemViewModel_, LessonItemView> listener) {
    // A null listener clears the hook; reset clears all four listeners.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(LessonItemView object) {
    // Order: base unbind, then the unbound listener, then the click callback is set to null on the
    // view. The listener therefore still sees the view with the callback attached, and once
    // unbound the view no longer holds this model's callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public LessonItemViewModel_ onUnbind(
      OnModelUnboundListener<LessonItemViewModel_, LessonItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final LessonItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Listener first, then the base class, the same order as the header model.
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
  public LessonItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonItemViewModel_, LessonItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LessonItemView object) {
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
  public LessonItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonItemViewModel_, LessonItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see LessonItemView#setName(CharSequence)
   */
  public LessonItemViewModel_ name(@Nullable CharSequence name) {
    // Sets bit 0, then calls onMutation, then writes the field; all seven attribute setters use
    // this order, each with its own index.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  @Nullable
  public CharSequence name() {
    return name_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see LessonItemView#setDesc(CharSequence)
   */
  public LessonItemViewModel_ desc(@Nullable CharSequence desc) {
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
   * @see LessonItemView#setPrice(double)
   */
  public LessonItemViewModel_ price(double price) {
    // Bit 2 is set even for price(0.0), so an explicit zero and the untouched default differ only
    // in the bit set, not in equals or bind.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.price_Double = price;
    return this;
  }

  /**
   * Returns 0.0 until price is set.
   */
  public double price() {
    return price_Double;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see LessonItemView#setPriceUnit(CharSequence)
   */
  public LessonItemViewModel_ priceUnit(@Nullable CharSequence priceUnit) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.priceUnit_CharSequence = priceUnit;
    return this;
  }

  @Nullable
  public CharSequence priceUnit() {
    return priceUnit_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is (String) null
   *
   * @see LessonItemView#setOriginPrice(String)
   */
  public LessonItemViewModel_ originPrice(@Nullable String originPrice) {
    // Stored as a String and compared with String.equals in both the diff bind and equals.
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.originPrice_String = originPrice;
    return this;
  }

  @Nullable
  public String originPrice() {
    return originPrice_String;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see LessonItemView#setExtra(CharSequence)
   */
  public LessonItemViewModel_ extra(@Nullable CharSequence extra) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.extra_CharSequence = extra;
    return this;
  }

  @Nullable
  public CharSequence extra() {
    return extra_CharSequence;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see LessonItemView#setOnClick(Function0<Unit>)
   */
  public LessonItemViewModel_ onClick(@Nullable Function0<Unit> onClick) {
    // The callback is kept as given; equals, hashCode and the diff bind only check whether it is
    // null.
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  @Override
  public LessonItemViewModel_ id(long id) {
    // Each id overload forwards to the base and returns this typed as LessonItemViewModel_, so
    // chains stay typed.
    super.id(id);
    return this;
  }

  @Override
  public LessonItemViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LessonItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonItemViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonItemViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LessonItemViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LessonItemViewModel_ layout(@LayoutRes int layoutRes) {
    // Views are built in buildView, so any layout resource is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LessonItemViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // spanSizeOverride, show, show(boolean) and hide only narrow the return type.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LessonItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LessonItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // A view made in code has no default layout, so this also throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LessonItemViewModel_ reset() {
    // Listeners, bits and all seven attributes go back to their field defaults, null or 0.0,
    // before super.reset, so a reset model binds like a fresh one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name_CharSequence = (CharSequence) null;
    this.desc_CharSequence = (CharSequence) null;
    this.price_Double = 0.0d;
    this.priceUnit_CharSequence = (CharSequence) null;
    this.originPrice_String = (String) null;
    this.extra_CharSequence = (CharSequence) null;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LessonItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LessonItemViewModel_ that = (LessonItemViewModel_) o;
    // Listeners count only by presence, as in the header model.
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
    // Text attributes use null-safe equals: name "A" matches name "A", but "A" does not match
    // null.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      return false;
    }
    if ((desc_CharSequence != null ? !desc_CharSequence.equals(that.desc_CharSequence) : that.desc_CharSequence != null)) {
      return false;
    }
    // Same Double.compare rule as the diff bind: 0.0 and -0.0 differ, and NaN equals NaN.
    if ((Double.compare(that.price_Double, price_Double) != 0)) {
      return false;
    }
    if ((priceUnit_CharSequence != null ? !priceUnit_CharSequence.equals(that.priceUnit_CharSequence) : that.priceUnit_CharSequence != null)) {
      return false;
    }
    if ((originPrice_String != null ? !originPrice_String.equals(that.originPrice_String) : that.originPrice_String != null)) {
      return false;
    }
    if ((extra_CharSequence != null ? !extra_CharSequence.equals(that.extra_CharSequence) : that.extra_CharSequence != null)) {
      return false;
    }
    // The click callback counts only by presence, so two models with different actions are equal
    // if both have one.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listener presence adds 1 or 0, mirroring equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    long temp;
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    result = 31 * result + (desc_CharSequence != null ? desc_CharSequence.hashCode() : 0);
    temp = Double.doubleToLongBits(price_Double);
    // Folds the 64 price bits into an int as Double.hashCode does. 0.0 has bits 0 and adds 0. -0.0
    // has only the sign bit set, so the XOR gives 0x8000000080000000 and the int is 0x80000000;
    // the two hash apart just as equals tells them apart.
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (priceUnit_CharSequence != null ? priceUnit_CharSequence.hashCode() : 0);
    result = 31 * result + (originPrice_String != null ? originPrice_String.hashCode() : 0);
    result = 31 * result + (extra_CharSequence != null ? extra_CharSequence.hashCode() : 0);
    // onClick adds only 1 or 0, so models that equals treats as equal also hash alike.
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the six value attributes but leaves out the click callback and the listeners, then
    // appends the base model's string.
    return "LessonItemViewModel_{" +
        "name_CharSequence=" + name_CharSequence +
        ", desc_CharSequence=" + desc_CharSequence +
        ", price_Double=" + price_Double +
        ", priceUnit_CharSequence=" + priceUnit_CharSequence +
        ", originPrice_String=" + originPrice_String +
        ", extra_CharSequence=" + extra_CharSequence +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count: in a 2-span grid this returns 2, so each item takes a whole row.
    return totalSpanCount;
  }
}
