/*
 * Describes one full-width notice row for an Epoxy list. A caller sets a required Notice, an
 * optional bottom margin, an optional click callback and any lifecycle or visibility listeners,
 * then adds the model to a controller. The model builds a NoticeItem in code and copies its fields
 * onto it in bind, or only the changed fields when it is given a previous model of this type.
 * Setters go through onMutation, and equals and hashCode cover the fields, so the base class's
 * checks in handlePreBind and handlePostBind can catch changes made after the model was added.
 */
package com.vallenix.android.zebramath.mission.view;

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
import com.vallenix.android.zebramath.mission.data.Notice;
import java.lang.CharSequence;
import java.lang.IllegalArgumentException;
import java.lang.IllegalStateException;
import java.lang.Number;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.UnsupportedOperationException;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class NoticeItemModel_ extends EpoxyModel<NoticeItem> implements GeneratedModel<NoticeItem>, NoticeItemModelBuilder {
  /**
   * Bit 0 is notice, 1 is marginBottom and 2 is onClick, as the field comments give; setters set
   * their bit, reset clears them all, and addTo reads bit 0.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Each of the four listener fields is invoked only when non-null, and equals and hashCode look
   * only at whether it is set, not at which object it holds.
   */
  private OnModelBoundListener<NoticeItemModel_, NoticeItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NoticeItemModel_, NoticeItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NoticeItemModel_, NoticeItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NoticeItemModel_, NoticeItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Notice notice_Notice;

  /**
   * Bitset index: 1 */
  private int marginBottom_Int = 0;

  /**
   * Bitset index: 2 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This runs after super.addTo and debug validation, so a model built with only marginBottom(8)
    // is added first and then fails here with IllegalStateException.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setNotice");
    }
  }

  @Override
  protected int getViewType() {
    // No layout resource backs this model, so 0 is returned in place of a layout id; layout and
    // getDefaultLayout both throw.
    return 0;
  }

  @Override
  protected NoticeItem buildView(ViewGroup parent) {
    NoticeItem v = new NoticeItem(parent.getContext());
    // The view fills the parent's width and takes the height its content needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NoticeItem object,
      final int position) {
    // The base class compares the current hashCode with the one recorded at add time, so only
    // fields that hashCode covers are checked here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final NoticeItem object) {
    super.bind(object);
    // All three attributes are pushed whether or not they were assigned, so an unset margin
    // applies 0 and an unset callback applies null.
    object.setMarginBottom(marginBottom_Int);
    object.setNotice(notice_Notice);
    object.setOnClick(onClick_Function0);
  }

  @Override
  public void bind(final NoticeItem object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so a full bind runs.
    if (!(previousModel instanceof NoticeItemModel_)) {
      bind(object);
      return;
    }
    NoticeItemModel_ that = (NoticeItemModel_) previousModel;
    super.bind(object);

    // Each attribute is set only when it differs from the previous model's value: margins 8 then 8
    // skip setMarginBottom, while 8 then 16 calls it.
    if ((marginBottom_Int != that.marginBottom_Int)) {
      object.setMarginBottom(marginBottom_Int);
    }

    // This is a null-safe inequality, true when exactly one side is null or Notice.equals returns
    // false.
    if ((notice_Notice != null ? !notice_Notice.equals(that.notice_Notice) : that.notice_Notice != null)) {
      object.setNotice(notice_Notice);
    }

    // Only a switch between null and non-null re-sets the callback, so a different non-null
    // callback than the previous model's is not passed to the view here.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }
  }

  @Override
  public void handlePostBind(final NoticeItem object, int position) {
    // The bound listener runs before the second check, so a listener that calls a setter on this
    // model makes that check fail.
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
  public NoticeItemModel_ onBind(OnModelBoundListener<NoticeItemModel_, NoticeItem> listener) {
    // onMutation runs before the write, so if the base class rejects the change, the field keeps
    // its old value.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoticeItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The click callback is cleared after the unbound listener has run, so the view no longer
    // holds this model's callback once unbound.
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public NoticeItemModel_ onUnbind(OnModelUnboundListener<NoticeItemModel_, NoticeItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoticeItem object) {
    // The registered listener is told before the base class handles the new state.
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
  public NoticeItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoticeItemModel_, NoticeItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final NoticeItem object) {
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
  public NoticeItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoticeItemModel_, NoticeItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see NoticeItem#setNotice(Notice)
   */
  public NoticeItemModel_ notice(@NotNull Notice notice) {
    // Null is rejected before any state changes, so neither bit 0 nor the field is touched for a
    // null argument.
    if (notice == null) {
      throw new IllegalArgumentException("notice cannot be null");
    }
    // This marks the required attribute as given, which is the bit addTo tests.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.notice_Notice = notice;
    return this;
  }

  @NotNull
  public Notice notice() {
    return notice_Notice;
  }

  /**
   * <i>Optional</i>: Default value is 0
   *
   * @see NoticeItem#setMarginBottom(int)
   */
  public NoticeItemModel_ marginBottom(int marginBottom) {
    // There is no range check: any int, negative values included, is stored and later passed to
    // setMarginBottom.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.marginBottom_Int = marginBottom;
    return this;
  }

  public int marginBottom() {
    return marginBottom_Int;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see NoticeItem#setOnClick(Function0<Unit>)
   */
  public NoticeItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Null is accepted and is also the default, and bind passes it to the view as is.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  /**
   * Each id overload delegates to the base model and returns this typed as NoticeItemModel_, so
   * chained calls keep the concrete type.
   */
  @Override
  public NoticeItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoticeItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoticeItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoticeItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoticeItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoticeItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoticeItemModel_ layout(@LayoutRes int layoutRes) {
    // This always throws, because the view is created in buildView and no layout resource can
    // apply.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoticeItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show, show(boolean) and hide only narrow the return type, while the base class keeps the
   * visibility flag.
   */
  @Override
  public NoticeItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoticeItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoticeItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NoticeItemModel_ reset() {
    // Listeners are dropped too, so a reset model fires no bound, unbound or visibility callbacks
    // until new ones are set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    // notice returns to null and bit 0 is cleared, so addTo fails again until notice(...) is
    // called.
    this.notice_Notice = null;
    this.marginBottom_Int = 0;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoticeItemModel_)) {
      return false;
    }
    // The base class's own fields must match before this model's fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    NoticeItemModel_ that = (NoticeItemModel_) o;
    // Listeners and onClick are compared by presence only, so two models with different non-null
    // click callbacks are equal.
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
    if ((notice_Notice != null ? !notice_Notice.equals(that.notice_Notice) : that.notice_Notice != null)) {
      return false;
    }
    if ((marginBottom_Int != that.marginBottom_Int)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds one field's share; for example, a model ending with
    // marginBottom 8 and onClick set finishes with r = 31*r + 8 and then 31*r + 1, and int
    // overflow simply wraps.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (notice_Notice != null ? notice_Notice.hashCode() : 0);
    result = 31 * result + marginBottom_Int;
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only notice and marginBottom are listed, followed by the base string; listeners and onClick
    // are left out.
    return "NoticeItemModel_{" +
        "notice_Notice=" + notice_Notice +
        ", marginBottom_Int=" + marginBottom_Int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row takes every span of its grid row whatever the position, so with 3 spans per row this
    // returns 3.
    return totalSpanCount;
  }
}
