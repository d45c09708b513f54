/*
 * Adapts a ChapterItem view for the Epoxy list library. The model holds a required Chapter, a
 * required ChapterItem.States and an optional click callback, builds the view in code, and copies
 * the values onto it when Epoxy binds. A BitSet records which values were set, and addTo refuses
 * the model until both required ones are. Setters call onMutation before storing, and the pre- and
 * post-bind checks compare against the state at add time, so the model must be fully configured
 * before it is added and left unchanged afterwards. equals and hashCode drive Epoxy's diffing and
 * decide what a bind against a previous model re-sets.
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
import com.vallenix.android.zebramath.mission.data.Chapter;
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
public class ChapterItemModel_ extends EpoxyModel<ChapterItem> implements GeneratedModel<ChapterItem>, ChapterItemModelBuilder {
  /**
   * chapter() sets bit 0, states() sets bit 1 and onClick() sets bit 2. Only bits 0 and 1 are ever
   * read, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Each listener field is invoked by its matching lifecycle method below when it is non-null. In
   * equals and hashCode it counts only by whether it is null.
   */
  private OnModelBoundListener<ChapterItemModel_, ChapterItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ChapterItemModel_, ChapterItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bitset index: 0 */
  @NotNull
  private Chapter chapter_Chapter;

  /**
   * Bitset index: 1 */
  @NotNull
  private ChapterItem.States states_States;

  /**
   * Bitset index: 2 */
  @Nullable
  private Function0<Unit> onClick_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // These checks run after super.addTo and the debug validation. For example, a model given
    // chapter(...) but never states(...) has bit 1 clear and throws "A value is required for
    // setStates".
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
    	throw new IllegalStateException("A value is required for setChapter");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
    	throw new IllegalStateException("A value is required for setStates");
    }
  }

  @Override
  protected int getViewType() {
    // The type is 0 rather than a layout id because no layout resource exists; buildView creates
    // the view instead.
    return 0;
  }

  @Override
  protected ChapterItem buildView(ViewGroup parent) {
    ChapterItem v = new ChapterItem(parent.getContext());
    // The view is given the parent's full width and a height that wraps its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChapterItem object,
      final int position) {
    // Epoxy compares the model's current hashCode with the one recorded when it was added.
    // Changing chapter or states, or switching a callback between null and non-null, after addTo
    // makes this throw.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final ChapterItem object) {
    // super.bind runs first, then all three values are pushed unconditionally, including a null
    // onClick.
    super.bind(object);
    object.setChapter(chapter_Chapter);
    object.setOnClick(onClick_Function0);
    object.setStates(states_States);
  }

  @Override
  public void bind(final ChapterItem object, EpoxyModel previousModel) {
    // A previous model of another class offers nothing to compare against, so the view gets a full
    // bind.
    if (!(previousModel instanceof ChapterItemModel_)) {
      bind(object);
      return;
    }
    ChapterItemModel_ that = (ChapterItemModel_) previousModel;
    super.bind(object);

    // Only values that differ from the previous model are pushed. For example, if the previous
    // model has an equal chapter but different states, only setStates runs.
    if ((chapter_Chapter != null ? !chapter_Chapter.equals(that.chapter_Chapter) : that.chapter_Chapter != null)) {
      object.setChapter(chapter_Chapter);
    }

    // onClick is compared only by null-ness. Replacing one non-null lambda with another therefore
    // does not call setOnClick here, and the view keeps the earlier callback.
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      object.setOnClick(onClick_Function0);
    }

    if ((states_States != null ? !states_States.equals(that.states_States) : that.states_States != null)) {
      object.setStates(states_States);
    }
  }

  @Override
  public void handlePostBind(final ChapterItem object, int position) {
    // The bound listener sees the view after every value is set. The check that follows catches
    // any mutation made during bind, including one made by that listener.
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
  public ChapterItemModel_ onBind(OnModelBoundListener<ChapterItemModel_, ChapterItem> listener) {
    // onMutation runs before the field changes, so Epoxy can reject a change to a model that has
    // already been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChapterItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The unbound listener runs first. The view's callback is then cleared, so a recycled view no
    // longer calls this model's lambda.
    object.setOnClick((Function0<Unit>) null);
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public ChapterItemModel_ onUnbind(
      OnModelUnboundListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ChapterItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The registered listener is called before the base-class handling.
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
  public ChapterItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ChapterItem object) {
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
  public ChapterItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * <i>Required.</i>
   *
   * @see ChapterItem#setChapter(Chapter)
   */
  public ChapterItemModel_ chapter(@NotNull Chapter chapter) {
    // Null is rejected before the bit is set. A failed call therefore leaves bit 0 clear, and
    // addTo still throws.
    if (chapter == null) {
      throw new IllegalArgumentException("chapter cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.chapter_Chapter = chapter;
    return this;
  }

  @NotNull
  public Chapter chapter() {
    return chapter_Chapter;
  }

  /**
   * <i>Required.</i>
   *
   * @see ChapterItem#setStates(ChapterItem.States)
   */
  public ChapterItemModel_ states(@NotNull ChapterItem.States states) {
    if (states == null) {
      // As with chapter, null fails before bit 1 is set.
      throw new IllegalArgumentException("states cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.states_States = states;
    return this;
  }

  @NotNull
  public ChapterItem.States states() {
    return states_States;
  }

  /**
   * <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @see ChapterItem#setOnClick(Function0<Unit>)
   */
  public ChapterItemModel_ onClick(@Nullable Function0<Unit> onClick) {
    // Null is accepted and still sets bit 2. Because null is also the default, passing null binds
    // the same way as never calling this method.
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
  public ChapterItemModel_ id(long id) {
    // The id overloads only delegate to the base class and return this class, so chained calls
    // keep access to the setters declared here.
    super.id(id);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChapterItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChapterItemModel_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChapterItemModel_ layout(@LayoutRes int layoutRes) {
    // The view is constructed in buildView, so a layout resource cannot be used.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ChapterItemModel_ spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChapterItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ChapterItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChapterItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ChapterItemModel_ reset() {
    // Every listener, bit and value is cleared before the base reset. Afterwards addTo fails until
    // chapter and states are set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.chapter_Chapter = null;
    this.states_States = null;
    this.onClick_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChapterItemModel_)) {
      return false;
    }
    // super.equals compares the base-class state first, and the fields here are checked only if
    // that matches.
    if (!super.equals(o)) {
      return false;
    }
    ChapterItemModel_ that = (ChapterItemModel_) o;
    // Listeners and onClick compare by null-ness; chapter and states compare with equals. For
    // example, two models with equal chapter and states but different non-null click lambdas are
    // equal, so diffing treats the row as unchanged.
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
    if ((chapter_Chapter != null ? !chapter_Chapter.equals(that.chapter_Chapter) : that.chapter_Chapter != null)) {
      return false;
    }
    if ((states_States != null ? !states_States.equals(that.states_States) : that.states_States != null)) {
      return false;
    }
    if (((onClick_Function0 == null) != (that.onClick_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash mirrors equals: each listener and onClick adds 1 if set and 0 if null, while
    // chapter and states add their own hashes. Models that are equal therefore hash alike.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (chapter_Chapter != null ? chapter_Chapter.hashCode() : 0);
    result = 31 * result + (states_States != null ? states_States.hashCode() : 0);
    result = 31 * result + (onClick_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only chapter and states are printed; the callbacks are left out.
    return "ChapterItemModel_{" +
        "chapter_Chapter=" + chapter_Chapter +
        ", states_States=" + states_States +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always fills the whole row. In a 3-span grid this returns 3 at every position.
    return totalSpanCount;
  }
}
