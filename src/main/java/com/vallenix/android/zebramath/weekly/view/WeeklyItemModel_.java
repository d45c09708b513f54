/*
 * Describes one weekly-report row for an Epoxy list. It holds the report, an unread flag and a
 * click action, builds a full-width WeeklyItem view in code, and pushes those values into the view
 * on bind. A controller sets values through the chained setters and then calls addTo, which throws
 * unless a report was given; after that, onMutation and the pre-bind and post-bind checks catch
 * changes made to the added model. Binding against a previous model pushes only the values that
 * differ, and equals and hashCode decide whether a row needs rebinding.
 */
package com.vallenix.android.zebramath.weekly.view;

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
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta;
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
public class WeeklyItemModel_ extends EpoxyModel<WeeklyItem> implements GeneratedModel<WeeklyItem>, WeeklyItemModelBuilder {
  /**
   * Holds one bit per attribute, set by its setter: 0 for item, 1 for unread and 2 for onClick.
   * Only bit 0 is checked, in addTo, and reset clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * The four listener fields are optional; equals and hashCode look only at whether each one is
   * null, so replacing one listener with another does not count as a change.
   */
  private OnModelBoundListener<WeeklyItemModel_, WeeklyItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<WeeklyItemModel_, WeeklyItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<WeeklyItemModel_, WeeklyItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<WeeklyItemModel_, WeeklyItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private WeeklyAnalysisReportMeta item_WeeklyAnalysisReportMeta;

  /**
   * Bitset index: 1 */
  private boolean unread_Boolean = false;

  /**
   * Bitset index: 2 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state as it was added, which the validateStateHasNotChangedSinceAdded
    // checks in handlePreBind and handlePostBind compare against.
    addWithDebugValidation(controller);
    // The report check runs after the model has been handed to the controller; a model without a
    // report throws here.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setItem");
    }
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected WeeklyItem buildView(ViewGroup parent) {
    // The row is built in code with no layout resource, as wide as its parent and as tall as its
    // content; for that reason layout and getDefaultLayout throw.
    WeeklyItem v = new WeeklyItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final WeeklyItem object,
      final int position) {
    // Fails if the model has changed since it was added, which catches setters called between
    // addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final WeeklyItem object) {
    super.bind(object);
    // A full bind sets unread, then the click action, then the report, on every call.
    object.setUnread(unread_Boolean);
    object.setOnClick(onClick_Function0);
    object.setItem(item_WeeklyAnalysisReportMeta);
  }

  @Override
  public void bind(final WeeklyItem object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare against, so every value is
    // pushed.
    if (!(previousModel instanceof WeeklyItemModel_)) {
      bind(object);
      return;
    }
    WeeklyItemModel_ that = (WeeklyItemModel_) previousModel;
    super.bind(object);

    // Example: if only unread went from false to true, only setUnread(true) runs, and the view
    // keeps its report and click action.
    if ((unread_Boolean != that.unread_Boolean)) {
      object.setUnread(unread_Boolean);
    }

    // The click action is compared only by whether it is null, so a non-null action that replaces
    // another non-null one is not pushed to the view here.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }

    // Reports are compared with equals, with a null check on this side, and the view gets setItem
    // only when the two differ.
    if ((item_WeeklyAnalysisReportMeta != null ? !item_WeeklyAnalysisReportMeta.equals(that.item_WeeklyAnalysisReportMeta) : that.item_WeeklyAnalysisReportMeta != null)) {
      object.setItem(item_WeeklyAnalysisReportMeta);
    }
  }

  @Override
  public void handlePostBind(final WeeklyItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound listener runs before the second state check, so a listener that changes this
      // model makes that check fail.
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
  public WeeklyItemModel_ onBind(OnModelBoundListener<WeeklyItemModel_, WeeklyItem> listener) {
    // Every setter calls onMutation before it changes a field, so a change to a model that was
    // already added is caught.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(WeeklyItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the click action once the unbound listener has run, so a recycled view keeps no
    // action from this model.
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public WeeklyItemModel_ onUnbind(OnModelUnboundListener<WeeklyItemModel_, WeeklyItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final WeeklyItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is told first, then the base class handles the new state.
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
  public WeeklyItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<WeeklyItemModel_, WeeklyItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final WeeklyItem object) {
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
  public WeeklyItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<WeeklyItemModel_, WeeklyItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see WeeklyItem#setItem(WeeklyAnalysisReportMeta)
   */
  public WeeklyItemModel_ item(@NotNull WeeklyAnalysisReportMeta item) {
    // Null is rejected at run time as well, so bit 0 is only ever set together with a real report.
    if (item == null) {
      throw new IllegalArgumentException("item cannot be null");
    }
    // Marks the required value as set; addTo checks this bit.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.item_WeeklyAnalysisReportMeta = item;
    return this;
  }

  @NotNull
  public WeeklyAnalysisReportMeta item() {
    return item_WeeklyAnalysisReportMeta;
  }

  /**
   * <i>Optional</i>: Default value is false
   *
   * @see WeeklyItem#setUnread(boolean)
   */
  public WeeklyItemModel_ unread(boolean unread) {
    // Sets bit 1; unread is optional and is false until it is set.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.unread_Boolean = unread;
    return this;
  }

  public boolean unread() {
    return unread_Boolean;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see WeeklyItem#setOnClick(Function0<Unit>)
   */
  public WeeklyItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Sets bit 2; the click action is optional and may be null.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClick_Function0 = onClick;
    return this;
  }

  @Nullable
  public Function0<Unit> onClick() {
    return onClick_Function0;
  }

  @Override
  public WeeklyItemModel_ id(long id) {
    // Each id overload passes its arguments to EpoxyModel.id and returns this model, so chained
    // calls keep access to the setters of WeeklyItemModel_.
    super.id(id);
    return this;
  }

  @Override
  public WeeklyItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public WeeklyItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public WeeklyItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public WeeklyItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public WeeklyItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public WeeklyItemModel_ layout(@LayoutRes int layoutRes) {
    // The view comes from buildView, so setting a layout resource is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public WeeklyItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public WeeklyItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public WeeklyItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public WeeklyItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public WeeklyItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Returns every field to its default and clears the bits, so item is null again and addTo
    // throws until a new report is set; super.reset then resets the base model.
    assignedAttributes_epoxyGeneratedModel.clear();
    this.item_WeeklyAnalysisReportMeta = null;
    this.unread_Boolean = false;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WeeklyItemModel_)) {
      return false;
    }
    // The base model's equals runs first, before any of this model's own fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    WeeklyItemModel_ that = (WeeklyItemModel_) o;
    // The listeners and the click action count only by whether they are set, the report by equals,
    // and unread by its value.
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
    if ((item_WeeklyAnalysisReportMeta != null ? !item_WeeklyAnalysisReportMeta.equals(that.item_WeeklyAnalysisReportMeta) : that.item_WeeklyAnalysisReportMeta != null)) {
      return false;
    }
    if ((unread_Boolean != that.unread_Boolean)) {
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
    // Matches equals: each listener and the click action add 1 or 0, the report adds its hash and
    // unread adds 1 or 0, each step multiplied by 31. Example: base hash h, no listeners, report
    // hash r, unread true and a click action set give ((h·31^5 + r)·31 + 1)·31 + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item_WeeklyAnalysisReportMeta != null ? item_WeeklyAnalysisReportMeta.hashCode() : 0);
    result = 31 * result + (unread_Boolean ? 1 : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the report and the unread flag, followed by the base model's text; the listeners
    // and the click action are left out.
    return "WeeklyItemModel_{" +
        "item_WeeklyAnalysisReportMeta=" + item_WeeklyAnalysisReportMeta +
        ", unread_Boolean=" + unread_Boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always takes the full width of a grid: with 3 spans it covers all 3, whatever its
    // position.
    return totalSpanCount;
  }
}
