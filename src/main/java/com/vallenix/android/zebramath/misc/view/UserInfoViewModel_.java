/*
 * Describes one full-width row of an Epoxy list that shows a UserInfoView built in code and fed a
 * nullable Profile and an int points count. Setters mark the value's bit in assignedAttributes,
 * call onMutation and store the value. bind pushes both values into the view, and the two-argument
 * bind pushes only the ones that differ from the previous model. equals and hashCode cover the two
 * values plus whether each listener is set, and the checks in handlePreBind and handlePostBind
 * compare that state to catch a model changed after it was added. reset returns every field to its
 * default.
 */
package com.vallenix.android.zebramath.misc.view;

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
import com.vallenix.android.zebramath.user.data.Profile;
import java.lang.CharSequence;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;

/**
 * Generated file. Do not modify! */
public class UserInfoViewModel_ extends EpoxyModel<UserInfoView> implements GeneratedModel<UserInfoView>, UserInfoViewModelBuilder {
  /**
   * One bit per attribute: bit 0 is profile and bit 1 is points. The matching setter sets the bit,
   * and reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * Listener fields are compared and hashed only by whether they are null, so swapping one
   * non-null lambda for another does not make two models unequal.
   */
  private OnModelBoundListener<UserInfoViewModel_, UserInfoView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<UserInfoViewModel_, UserInfoView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<UserInfoViewModel_, UserInfoView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<UserInfoViewModel_, UserInfoView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private Profile profile_Profile = (Profile) null;

  /**
   * Bitset index: 1 */
  private int points_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first, then addWithDebugValidation, so the later bind-time checks have a
    // state to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Returns a fixed 0 rather than a layout id, because layout and getDefaultLayout both throw for
   * this view.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * The view is made in code, not inflated: its width fills the parent and its height wraps the
   * content.
   */
  @Override
  protected UserInfoView buildView(ViewGroup parent) {
    UserInfoView v = new UserInfoView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before bind and fails with this message if the model changed between being added and
   * being bound.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UserInfoView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: both values are pushed every time, including a null profile and 0 points when
   * neither setter was called.
   */
  @Override
  public void bind(final UserInfoView object) {
    super.bind(object);
    object.setProfile(profile_Profile);
    object.setPoints(points_Int);
  }

  @Override
  public void bind(final UserInfoView object, EpoxyModel previousModel) {
    // A previous model of another type holds no comparable values, so the full bind is used
    // instead.
    if (!(previousModel instanceof UserInfoViewModel_)) {
      bind(object);
      return;
    }
    UserInfoViewModel_ that = (UserInfoViewModel_) previousModel;
    super.bind(object);

    // Null-safe test: setProfile runs when exactly one side is null or when equals says the
    // profiles differ. For example, an unchanged profile with points going from 10 to 12 calls
    // only setPoints(12).
    if ((profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null)) {
      object.setProfile(profile_Profile);
    }

    if ((points_Int != that.points_Int)) {
      object.setPoints(points_Int);
    }
  }

  @Override
  public void handlePostBind(final UserInfoView object, int position) {
    // The listener runs before the validation, so a listener that changes this model during the
    // bind is caught by the check that follows.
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
  public UserInfoViewModel_ onBind(
      OnModelBoundListener<UserInfoViewModel_, UserInfoView> listener) {
    // Each setter in this class calls onMutation before writing, which lets EpoxyModel reject a
    // change to a model that is already in use.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(UserInfoView object) {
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
  public UserInfoViewModel_ onUnbind(
      OnModelUnboundListener<UserInfoViewModel_, UserInfoView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final UserInfoView object) {
    // The listener is called before the base handler and receives the model, the view and the new
    // state.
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
  public UserInfoViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<UserInfoViewModel_, UserInfoView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final UserInfoView object) {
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
  public UserInfoViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<UserInfoViewModel_, UserInfoView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (Profile) null
   *
   * @see UserInfoView#setProfile(Profile)
   */
  public UserInfoViewModel_ profile(@Nullable Profile profile) {
    // The bit is set even when the value is null, so an explicit null still counts as assigned.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.profile_Profile = profile;
    return this;
  }

  @Nullable
  public Profile profile() {
    return profile_Profile;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see UserInfoView#setPoints(int)
   */
  public UserInfoViewModel_ points(int points) {
    // The bit is set even when points is set to the default 0.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.points_Int = points;
    return this;
  }

  public int points() {
    return points_Int;
  }

  @Override
  public UserInfoViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UserInfoViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UserInfoViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UserInfoViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserInfoViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UserInfoViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * This view is built in buildView, so setting a layout resource always throws instead of
   * returning the model.
   */
  @Override
  public UserInfoViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public UserInfoViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UserInfoViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public UserInfoViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserInfoViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Restores a fresh model's state: no listeners, no assigned bits, a null profile and 0 points.
   * EpoxyModel then resets its own fields.
   */
  @Override
  public UserInfoViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.profile_Profile = (Profile) null;
    this.points_Int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UserInfoViewModel_)) {
      return false;
    }
    // Base fields are compared first; if they differ, the attribute checks are skipped.
    if (!super.equals(o)) {
      return false;
    }
    UserInfoViewModel_ that = (UserInfoViewModel_) o;
    // Only the presence of each listener counts: two models with different non-null onBind
    // listeners still pass this check.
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
    // This uses the same null-safe test as the diff bind, so two equal models never cause a
    // setProfile call.
    if ((profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null)) {
      return false;
    }
    if ((points_Int != that.points_Int)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and folds in each value with the 31 multiplier, wrapping on
    // overflow. With no listeners, a null profile and points 5, each of the six steps multiplies
    // by 31, giving base * 31^6 + 5. Setting only the onBind listener adds 31^5 = 28629151 to
    // that.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (profile_Profile != null ? profile_Profile.hashCode() : 0);
    result = 31 * result + points_Int;
    return result;
  }

  @Override
  public String toString() {
    // Lists only the two values, not the listeners, followed by the base class's text.
    return "UserInfoViewModel_{" +
        "profile_Profile=" + profile_Profile +
        ", points_Int=" + points_Int +
        "}" + super.toString();
  }

  /**
   * Always takes every span, so in a grid of 3 columns this row gets 3 and sits alone on its line.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
