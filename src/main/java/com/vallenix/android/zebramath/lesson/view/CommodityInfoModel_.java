/*
 * Builds the Epoxy model for a CommodityInfo view created in code, full width and wrap-content,
 * spanning the whole grid row. Its one attribute is a CommodityDetail that must be set before the
 * model is added to a controller. On a full bind it goes to the view every time; on a rebind over
 * a model of the same class it goes only when it differs by equals. Setters report each change
 * through onMutation, and equals and hashCode use the commodity and which listeners are set, for
 * Epoxy's diffing and its check that an added model stays unchanged.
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
import com.vallenix.android.zebramath.lesson.data.CommodityDetail;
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
public class CommodityInfoModel_ extends EpoxyModel<CommodityInfo> implements GeneratedModel<CommodityInfo>, CommodityInfoModelBuilder {
  /**
   * Bit 0 is set once commodity is given and cleared by reset; addTo reads it to enforce the
   * required attribute.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The listeners take part in equality only by being set or not, so swapping one non-null
   * listener for another leaves equals and hashCode unchanged.
   */
  private OnModelBoundListener<CommodityInfoModel_, CommodityInfo> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private CommodityDetail commodity_CommodityDetail;

  /**
   * Validation registration happens before the required-attribute check, so a model without a
   * commodity throws only after super.addTo has already run.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // An unset bit means commodity was never called since creation or the last reset; the message
    // refers to it as setCommodity.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setCommodity");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Creates the view in code from the parent's context, filling the row's width and letting
   * content set the height.
   */
  @Override
  protected CommodityInfo buildView(ViewGroup parent) {
    CommodityInfo v = new CommodityInfo(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before each bind and checks the model against the state recorded when it was added, for
   * the given position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommodityInfo object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Always passes the stored commodity to the view, so a reused view drops whatever it showed
   * before.
   */
  @Override
  public void bind(final CommodityInfo object) {
    super.bind(object);
    object.setCommodity(commodity_CommodityDetail);
  }

  /**
   * A previous model of another class gets the full bind; otherwise only a changed commodity is
   * passed on.
   */
  @Override
  public void bind(final CommodityInfo object, EpoxyModel previousModel) {
    if (!(previousModel instanceof CommodityInfoModel_)) {
      bind(object);
      return;
    }
    CommodityInfoModel_ that = (CommodityInfoModel_) previousModel;
    super.bind(object);

    // Relies on CommodityDetail.equals: a previous model whose commodity is equal skips the
    // setter, even when it is a different object.
    if ((commodity_CommodityDetail != null ? !commodity_CommodityDetail.equals(that.commodity_CommodityDetail) : that.commodity_CommodityDetail != null)) {
      object.setCommodity(commodity_CommodityDetail);
    }
  }

  /**
   * The listener gets this model, the view and the position before the post-bind check, so any
   * change it makes to hashed state fails that check.
   */
  @Override
  public void handlePostBind(final CommodityInfo object, int position) {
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
  public CommodityInfoModel_ onBind(
      OnModelBoundListener<CommodityInfoModel_, CommodityInfo> listener) {
    // onMutation runs before the field changes, letting Epoxy refuse the change if the model is
    // already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The unbind listener runs after the superclass has unbound the view.
   */
  @Override
  public void unbind(CommodityInfo object) {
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
  public CommodityInfoModel_ onUnbind(
      OnModelUnboundListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CommodityInfo object) {
    // The state listener is called before the superclass handler.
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
  public CommodityInfoModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CommodityInfo object) {
    // The listener gets both visible fractions and pixel sizes before the superclass sees them.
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
  public CommodityInfoModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommodityInfoModel_, CommodityInfo> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see CommodityInfo#setCommodity(CommodityDetail)
   */
  public CommodityInfoModel_ commodity(@NotNull CommodityDetail commodity) {
    // Rejects null here, so a null never reaches the field through this setter.
    if (commodity == null) {
      throw new IllegalArgumentException("commodity cannot be null");
    }
    // The bit is set before onMutation and the assignment; addTo checks this bit, not the field.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.commodity_CommodityDetail = commodity;
    return this;
  }

  /**
   * Returns null before commodity is first set and after reset, despite the annotation.
   */
  @NotNull
  public CommodityDetail commodity() {
    return commodity_CommodityDetail;
  }

  /**
   * The id overloads defer to EpoxyModel and return this as CommodityInfoModel_ so chaining keeps
   * the subclass's methods.
   */
  @Override
  public CommodityInfoModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CommodityInfoModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Throws on every call, because buildView supplies the view and no layout resource is used.
   */
  @Override
  public CommodityInfoModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CommodityInfoModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide defer to the base model and return this for chaining.
   */
  @Override
  public CommodityInfoModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommodityInfoModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommodityInfoModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Throws if reached; the view type comes from getViewType and the view from buildView.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Clears the listeners and the assigned bit, then the base state, so a reused model needs a new
   * commodity before its next addTo.
   */
  @Override
  public CommodityInfoModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    // Goes back to null, matching a new instance; the setter itself never stores null.
    this.commodity_CommodityDetail = null;
    super.reset();
    return this;
  }

  /**
   * Checks base state, then whether each listener is set, then the commodity by its own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CommodityInfoModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommodityInfoModel_ that = (CommodityInfoModel_) o;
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
    // Null-safe, so two reset models with null commodities still compare equal.
    if ((commodity_CommodityDetail != null ? !commodity_CommodityDetail.equals(that.commodity_CommodityDetail) : that.commodity_CommodityDetail != null)) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same fields as equals, each step multiplying by 31: a listener adds 1 or 0, and
   * the commodity adds its hash or 0 when null.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (commodity_CommodityDetail != null ? commodity_CommodityDetail.hashCode() : 0);
    return result;
  }

  /**
   * Prints the commodity through its own toString, then the base model's text.
   */
  @Override
  public String toString() {
    return "CommodityInfoModel_{" +
        "commodity_CommodityDetail=" + commodity_CommodityDetail +
        "}" + super.toString();
  }

  /**
   * Always the full row: with 4 spans this returns 4, whatever the position or item count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
