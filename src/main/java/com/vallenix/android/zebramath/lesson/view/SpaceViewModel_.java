/*
 * Epoxy model for SpaceView that holds one height and four optional listeners, builds the view in
 * code at full width and wrapped height, and copies the height onto the view when bound. addTo
 * records the model's hashCode, and the pre- and post-bind hooks check it again. Setters go
 * through onMutation, so the model has to be fully set up before it is added. equals and hashCode
 * cover the height and only whether each listener is set, and Epoxy's diffing uses them to decide
 * whether a row changed.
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
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;

/**
 * Generated file. Do not modify! */
public class SpaceViewModel_ extends EpoxyModel<SpaceView> implements GeneratedModel<SpaceView>, SpaceViewModelBuilder {
  /**
   * Bit 0 is set once height() has been called and cleared by reset(), recording that the height
   * was assigned rather than left at its default.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Each listener field stays null until its registration method is called; only its null-or-set
   * state enters equals and hashCode.
   */
  private OnModelBoundListener<SpaceViewModel_, SpaceView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SpaceViewModel_, SpaceView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  private int height_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    // The base adds the model first, then addWithDebugValidation stores the hashCode that
    // handlePreBind and handlePostBind compare against, so this order matters.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected int getViewType() {
    // Zero asks Epoxy to derive a view type from the model class, since there is no layout
    // resource to serve as one.
    return 0;
  }

  @Override
  protected SpaceView buildView(ViewGroup parent) {
    // Views are made in code; the margin params give full parent width and a height that follows
    // the view's minimum height.
    SpaceView v = new SpaceView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SpaceView object,
      final int position) {
    // Fails when the hashCode no longer matches the one recorded in addTo, e.g. if height() was
    // called after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final SpaceView object) {
    // Base bind first, then the height; a full bind always sets it, even when it is unchanged.
    super.bind(object);
    object.setHeight(height_Int);
  }

  @Override
  public void bind(final SpaceView object, EpoxyModel previousModel) {
    // A previous model of another class has no comparable height, so everything is bound.
    if (!(previousModel instanceof SpaceViewModel_)) {
      bind(object);
      return;
    }
    SpaceViewModel_ that = (SpaceViewModel_) previousModel;
    super.bind(object);

    // Only a changed height reaches the view: previous 40 and new 40 skips setHeight, while
    // previous 40 and new 60 calls setHeight(60).
    if ((height_Int != that.height_Int)) {
      object.setHeight(height_Int);
    }
  }

  @Override
  public void handlePostBind(final SpaceView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the listener, so a listener that changes this model during binding is caught
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public SpaceViewModel_ onBind(OnModelBoundListener<SpaceViewModel_, SpaceView> listener) {
    // Registering counts as a change, so onMutation applies the same rule as for height once the
    // model is in a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SpaceView object) {
    // Base unbind runs before the listener, the reverse of the order used for the visibility
    // callbacks.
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
  public SpaceViewModel_ onUnbind(OnModelUnboundListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SpaceView object) {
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
  public SpaceViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SpaceView object) {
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
  public SpaceViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see SpaceView#setHeight(int)
   */
  public SpaceViewModel_ height(int height) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    // Any int is stored as given, negatives included; SpaceView turns it into a minimum height.
    this.height_Int = height;
    return this;
  }

  public int height() {
    return height_Int;
  }

  /**
   * Each id overload forwards to EpoxyModel and returns this as SpaceViewModel_, so chains keep
   * access to height() and the listener setters.
   */
  @Override
  public SpaceViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SpaceViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SpaceViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SpaceViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SpaceViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SpaceViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SpaceViewModel_ layout(@LayoutRes int layoutRes) {
    // The view comes from buildView, so a layout resource can never apply and any call fails at
    // once.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SpaceViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SpaceViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SpaceViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SpaceViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SpaceViewModel_ reset() {
    // Puts the listeners, the assigned bit and the height (back to 0) to their starting state
    // before the base class resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.height_Int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SpaceViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SpaceViewModel_ that = (SpaceViewModel_) o;
    // Listeners compare by presence only: two models with different bound listeners are still
    // equal, while one with a listener and one without are not.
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
    if ((height_Int != that.height_Int)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Int arithmetic wraps on overflow. With no listeners and height 40, the result is
    // super.hashCode() times 31 to the fifth power, plus 40.
    result = 31 * result + height_Int;
    return result;
  }

  @Override
  public String toString() {
    // Only the height is printed; the listeners are left out.
    return "SpaceViewModel_{" +
        "height_Int=" + height_Int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span of the row, so in a 3-span grid it returns 3 and the space fills the full
    // width.
    return totalSpanCount;
  }
}
