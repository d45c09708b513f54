/*
 * Describes one list row for the Epoxy library: it holds a total count, a required coupon list and
 * an optional click callback, builds the row view in code and pushes those values to the view when
 * bound. Each attribute setter records its attribute in a bit set, calls onMutation and returns
 * this for chaining, and addTo then fails if the coupons were never set. When rebinding a view
 * that showed another model of this class, bind(object, previousModel) calls only the view setters
 * whose values differ. equals, hashCode and that diff compare the listeners and click callback by
 * presence only, so swapping one non-null lambda for another does not count as a change.
 */
package com.vallenix.android.zebramath.payment.view;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.coupon.data.Coupon;
import java.lang.CharSequence;
import java.lang.IllegalArgumentException;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class SelectCouponViewModel_ extends EpoxyModel<SelectCouponView> implements GeneratedModel<SelectCouponView>, SelectCouponViewModelBuilder {
  /**
   * Bit 0 marks totalNum, bit 1 coupons and bit 2 onClick as set; only bit 1 is checked, in addTo,
   * and reset clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * The four listener fields are optional, cleared by reset, and enter equals and hashCode only
   * through whether they are null.
   */
  private OnModelBoundListener<SelectCouponViewModel_, SelectCouponView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SelectCouponViewModel_, SelectCouponView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SelectCouponViewModel_, SelectCouponView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SelectCouponViewModel_, SelectCouponView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  private int totalNum_Int = 0;

  /**
   * Bitset index: 1 */
  @NotNull
  private List<Coupon> coupons_List;

  /**
   * Bitset index: 2 */
  @Nullable
  private Function1<? super View, Unit> onClick_Function1 = (Function1<? super View, Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The coupons check runs after both add steps, so a model without coupons still throws from
    // addTo, with a message naming setCoupons.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
    	throw new IllegalStateException("A value is required for setCoupons");
    }
  }

  @Override
  protected int getViewType() {
    // Returns 0 because no layout resource stands for this row; getDefaultLayout and layout both
    // throw.
    return 0;
  }

  @Override
  protected SelectCouponView buildView(ViewGroup parent) {
    // The view is created in code from the parent's context, with margin-capable layout params
    // whose width fills the parent and whose height wraps the content.
    SelectCouponView v = new SelectCouponView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SelectCouponView object,
      final int position) {
    // Compares the model's state with the state recorded when it was added, failing with the given
    // message if a setter ran in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final SelectCouponView object) {
    super.bind(object);
    // Full bind with no previous model to compare against, so all three attributes are pushed,
    // coupons first and totalNum last.
    object.setCoupons(coupons_List);
    object.setOnClick(onClick_Function1);
    object.setTotalNum(totalNum_Int);
  }

  @Override
  public void bind(final SelectCouponView object, EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed field by field, so the full bind runs
    // instead.
    if (!(previousModel instanceof SelectCouponViewModel_)) {
      bind(object);
      return;
    }
    SelectCouponViewModel_ that = (SelectCouponViewModel_) previousModel;
    super.bind(object);

    // Coupons are compared with List.equals, so a new list with equal elements skips setCoupons; a
    // null on one side only counts as a difference.
    if ((coupons_List != null ? !coupons_List.equals(that.coupons_List) : that.coupons_List != null)) {
      object.setCoupons(coupons_List);
    }

    // Only a change between null and non-null re-sends the callback; replacing one non-null lambda
    // with another leaves the view holding the previous one.
    if (((onClick_Function1 == null) != (that.onClick_Function1 == null))) {
      object.setOnClick(onClick_Function1);
    }

    // Example: previous totalNum 3 and current 5 calls setTotalNum(5), while equal values skip the
    // call.
    if ((totalNum_Int != that.totalNum_Int)) {
      object.setTotalNum(totalNum_Int);
    }
  }

  @Override
  public void handlePostBind(final SelectCouponView object, int position) {
    // The bound listener runs before the state check, so changes the listener makes to this model
    // are caught by that check too.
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
  public SelectCouponViewModel_ onBind(
      OnModelBoundListener<SelectCouponViewModel_, SelectCouponView> listener) {
    // onMutation runs before the field changes so the base model can reject edits made after
    // adding; listeners are not tracked in the bit set.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SelectCouponView object) {
    super.unbind(object);
    // The unbound listener sees the view while it still holds this model's click callback.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the callback keeps the view, once reused for another model, from calling this
    // model's handler.
    object.setOnClick((Function1<? super View, Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public SelectCouponViewModel_ onUnbind(
      OnModelUnboundListener<SelectCouponViewModel_, SelectCouponView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SelectCouponView object) {
    // The listener is told before the base model handles the state change.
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
  public SelectCouponViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectCouponViewModel_, SelectCouponView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SelectCouponView object) {
    // The visible fractions and pixel sizes reach the listener unchanged, and only then the base
    // model.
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
  public SelectCouponViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectCouponViewModel_, SelectCouponView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see SelectCouponView#setTotalNum(int)
   */
  public SelectCouponViewModel_ totalNum(int totalNum) {
    // Sets bit 0 before onMutation; any int is accepted, and the value enters equals, hashCode and
    // the diff bind directly.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.totalNum_Int = totalNum;
    return this;
  }

  public int totalNum() {
    return totalNum_Int;
  }

  /**
   * <i>Required.</i>
   *
   * @see SelectCouponView#setCoupons(List<Coupon>)
   */
  public SelectCouponViewModel_ coupons(@NotNull List<Coupon> coupons) {
    // The null check comes first, so a rejected call leaves the bit set, the mutation check and
    // the stored list untouched.
    if (coupons == null) {
      throw new IllegalArgumentException("coupons cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    // The list is kept by reference, so later changes the caller makes to it show up in equals and
    // hashCode.
    this.coupons_List = coupons;
    return this;
  }

  @NotNull
  public List<Coupon> coupons() {
    return coupons_List;
  }

  /**
   * <i>Optional</i>: Default value is (Function1<? super View, Unit>) null
   *
   * @see SelectCouponView#setOnClick(Function1<? super View, Unit>)
   */
  public SelectCouponViewModel_ onClick(@Nullable Function1<? super View, Unit> onClick) {
    // Any callback, null included, is accepted and still marks bit 2.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick_Function1 = onClick;
    return this;
  }

  @Nullable
  public Function1<? super View, Unit> onClick() {
    return onClick_Function1;
  }

  @Override
  public SelectCouponViewModel_ id(long id) {
    // Each id overload forwards to the base model's matching id method and returns this typed as
    // SelectCouponViewModel_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SelectCouponViewModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectCouponViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SelectCouponViewModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SelectCouponViewModel_ layout(@LayoutRes int layoutRes) {
    // Views come from buildView, so a layout resource has no place here and any call throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SelectCouponViewModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // Passes the callback to the base model; getSpanSize below supplies this model's own span.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SelectCouponViewModel_ show() {
    // show, show(boolean) and hide only delegate to the base model and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public SelectCouponViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SelectCouponViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SelectCouponViewModel_ reset() {
    // Returns every field to its initial value; coupons becomes null and bit 1 is cleared, so the
    // model must get coupons again before addTo or addTo throws.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.totalNum_Int = 0;
    this.coupons_List = null;
    this.onClick_Function1 = (Function1<? super View, Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SelectCouponViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectCouponViewModel_ that = (SelectCouponViewModel_) o;
    // Listeners count only by presence, matching hashCode below, so two models holding different
    // non-null listeners still compare equal.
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
    if ((totalNum_Int != that.totalNum_Int)) {
      return false;
    }
    // Same null-safe List.equals rule the diff bind uses for coupons.
    if ((coupons_List != null ? !coupons_List.equals(that.coupons_List) : that.coupons_List != null)) {
      return false;
    }
    if (((onClick_Function1 == null) != (that.onClick_Function1 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step is result = 31 * result + term; with no listeners the first four terms add 0, then
    // totalNum is added as is, so a base of 1 with totalNum 2 gives 1*31^5 + 2 before the list and
    // callback terms.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + totalNum_Int;
    result = 31 * result + (coupons_List != null ? coupons_List.hashCode() : 0);
    // The callback adds only 1 or 0, so the hash follows equals, which also looks only at
    // presence.
    result = 31 * result + (onClick_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and the click callback are left out; only totalNum, the coupon list and the base
    // model's text appear.
    return "SelectCouponViewModel_{" +
        "totalNum_Int=" + totalNum_Int +
        ", coupons_List=" + coupons_List +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row in a grid: with 3 spans in total the result is 3, whatever the position
    // or item count.
    return totalSpanCount;
  }
}
