/*
 * Describes one LessonSection row in an Epoxy list: it builds the view in code, holds an optional
 * name, and copies that name onto the view when bound. Each setter calls onMutation before
 * changing a field. addTo notes the model's state so the checks in handlePreBind and
 * handlePostBind can detect changes made after adding or during binding. Equality and hashCode
 * cover the name by value but the four listeners only by whether each is set, and that is what
 * diffing and those checks see. When bound against a previous instance of this class, it updates
 * the name only if it differs; the item fills a full grid row.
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
public class LessonSectionModel_ extends EpoxyModel<LessonSection> implements GeneratedModel<LessonSection>, LessonSectionModelBuilder {
  /**
   * Records which attributes have been assigned; bit 0 stands for the name, is set by name(...)
   * and is cleared by reset().
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Each listener field holds one callback and starts as null, which means nothing is notified.
   * Listeners count toward equals and hashCode only by being set or not, so replacing one non-null
   * listener with another leaves both results unchanged.
   */
  private OnModelBoundListener<LessonSectionModel_, LessonSection> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LessonSectionModel_, LessonSection> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @Nullable
  private CharSequence name_CharSequence = (CharSequence) null;

  /**
   * Registers the model with the controller, then lets the base class note its current state, so
   * later validation calls can tell whether the model changed after being added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every instance of this class reports the same view type, 0.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Creates the view in code from the parent's Context, stretching it to the parent's width and
   * letting its height follow its content; no layout resource is inflated.
   */
  @Override
  protected LessonSection buildView(ViewGroup parent) {
    LessonSection v = new LessonSection(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before binding and fails if the model's state differs from the state noted in addTo,
   * which catches edits made between adding and binding.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LessonSection object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: after the base class, it always pushes the name to the view, null included.
   */
  @Override
  public void bind(final LessonSection object) {
    super.bind(object);
    object.setName(name_CharSequence);
  }

  /**
   * Diffing bind, used when the view last showed another model. If that model is of a different
   * class there is nothing to compare, so it falls back to the full bind. Otherwise only the name
   * is compared, and an unchanged name costs no setName call.
   */
  @Override
  public void bind(final LessonSection object, EpoxyModel previousModel) {
    if (!(previousModel instanceof LessonSectionModel_)) {
      bind(object);
      return;
    }
    LessonSectionModel_ that = (LessonSectionModel_) previousModel;
    super.bind(object);

    // Null-safe inequality. Previous "Algebra" and current "Algebra" skips setName; previous
    // "Algebra" and current null calls setName(null); both null skips.
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      object.setName(name_CharSequence);
    }
  }

  /**
   * Runs after binding. It notifies the bound listener first and validates afterwards, so a
   * listener that changes the model during the bind is also caught by the check.
   */
  @Override
  public void handlePostBind(final LessonSection object, int position) {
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
  public LessonSectionModel_ onBind(
      OnModelBoundListener<LessonSectionModel_, LessonSection> listener) {
    // onMutation comes before the field write so the base class can reject the change once the
    // model has been added to a controller. Passing null clears the listener.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs before the unbound listener, so the listener sees the view after the base
   * class has finished with it.
   */
  @Override
  public void unbind(LessonSection object) {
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
  public LessonSectionModel_ onUnbind(
      OnModelUnboundListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The order is reversed here: the listener hears the new visibility state before the base class
   * handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final LessonSection object) {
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
  public LessonSectionModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Same order as the state callback: the listener gets the visible percentages and pixel sizes
   * first, then the base class runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LessonSection object) {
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
  public LessonSectionModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LessonSectionModel_, LessonSection> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Optional</i>: Default value is (CharSequence) null
   *
   * @see LessonSection#setName(CharSequence)
   */
  public LessonSectionModel_ name(@Nullable CharSequence name) {
    // Marks bit 0, calls onMutation, then stores the value. Null is accepted and reaches setName
    // as null at the next bind.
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
   * The id, span size and show/hide overrides only call the base method and return this, so
   * chained calls keep the concrete model type.
   */
  @Override
  public LessonSectionModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LessonSectionModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LessonSectionModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LessonSectionModel_ layout(@LayoutRes int layoutRes) {
    // Layout resources have no use here because buildView creates the view in code, so this setter
    // always throws instead of ignoring the value.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public LessonSectionModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LessonSectionModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LessonSectionModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LessonSectionModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Throws for the same reason as layout(...): no layout resource backs this model.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns every field to its starting state: listeners null, bitset cleared, name null. Only
   * then does it run the base reset.
   */
  @Override
  public LessonSectionModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name_CharSequence = (CharSequence) null;
    super.reset();
    return this;
  }

  /**
   * Checks identity, then class, then the base-class fields, then listener presence, then the name
   * by value. Two models with different non-null bound listeners but the same name and base state
   * compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LessonSectionModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LessonSectionModel_ that = (LessonSectionModel_) o;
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
    if ((name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds in each field with the factor 31. With all listeners and the name null, the result is
    // base × 31^5 = base × 28629151, wrapping on int overflow. Setting only the bound listener
    // adds 31^4 = 923521.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the name, followed by the base class's string.
    return "LessonSectionModel_{" +
        "name_CharSequence=" + name_CharSequence +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so the item takes a whole grid row: with 3 spans it occupies
    // all 3, whatever its position or the item count.
    return totalSpanCount;
  }
}
