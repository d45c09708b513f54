/*
 * Epoxy model that creates a WeeklyItem row in code and feeds it a WeeklyAnalysisReportMeta, a
 * new-flag and a click callback. weekly is required: its setter rejects null and marks bit 0, and
 * addTo throws if that bit was never set, so weekly() must run before the model is added. The
 * one-argument bind pushes all three values, and the two-argument bind diffs against the previous
 * WeeklyItemModel. equals and hashCode compare weekly and isNew by value and callbacks only by
 * null-ness, which decides when the row counts as changed.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta;
import com.vallenix.android.zebramath.weekly.view.WeeklyItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model that builds a {@link WeeklyItem} view in code.
 */
public final class WeeklyItemModel extends ModelBase implements WeeklyItemModelBuilder,
    GeneratedModel<WeeklyItem> {
  private OnModelBoundListener<WeeklyItemModel, WeeklyItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<WeeklyItemModel, WeeklyItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<WeeklyItemModel, WeeklyItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<WeeklyItemModel, WeeklyItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks weekly, bit 1 isNew and bit 2 clickListener; only bit 0 is checked, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Has no initializer, so it stays null until weekly() is called, and addTo throws for a model
   * that never received it.
   */
  @NotNull
  private WeeklyAnalysisReportMeta weekly;

  private boolean isNew = false;

  @Nullable
  private Function0<Unit> clickListener = null;

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after the base add and the debug validation, and throws
    // IllegalStateException when bit 0 is clear.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setWeekly");
    }
  }

  @Override
  public final void bind(Object o) {
    bind((WeeklyItem) o);
  }

  private void bind(WeeklyItem epoxyModel) {
    super.bind((Object) epoxyModel);
    // Pushes all three values, so a null clickListener reaches the view as null.
    epoxyModel.setWeekly(weekly);
    epoxyModel.setIsNew(isNew);
    epoxyModel.setOnClick(clickListener);
  }

  @Override
  public final ModelBase id(long id) {
    // Both id(long) and modelId(long) go through applyId; the builder exposes only the long form.
    return applyId(id);
  }

  @Override
  public final WeeklyItemModelBuilder modelId(long id) {
    return applyId(id);
  }

  private WeeklyItemModel applyId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WeeklyItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WeeklyItemModel that = (WeeklyItemModel) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // weekly is compared with its own equals rather than by identity, while callbacks count only
    // by presence.
    if (weekly != null ? !weekly.equals(that.weekly) : that.weekly != null) {
      return false;
    }
    if (isNew != that.isNew) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Follows equals field by field. Models that differ only in isNew differ in hash by exactly
    // 31, because only the clickListener step comes after.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (weekly != null ? weekly.hashCode() : 0);
    result = 31 * result + (isNew ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The click callback and the listeners are left out of the text.
    return "WeeklyItemModel_{" +
        "weekly_WeeklyAnalysisReportMeta=" + weekly +
        ", isNew_Boolean=" + isNew +
        "}" + super.toString();
  }

  @Override
  public final View buildView(ViewGroup parent) {
    WeeklyItem v = new WeeklyItem(parent.getContext());
    // Full parent width, with the height wrapping the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    // The listener runs first, so a mutation it makes is caught by the check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void unbind(Object o) {
    WeeklyItem object = (WeeklyItem) o;
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this);
    }
    // Drops the click callback from the view so a recycled row cannot fire the old action.
    object.setOnClick(null);
  }

  @Override
  public final int numViewsToSnapshot() {
    return 0;
  }

  @Override
  public final int getSpanSize(int totalSpanCount) {
    // Always the full row, for example 2 of 2 spans.
    return totalSpanCount;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Built in code by buildView, so there is no layout to give.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final WeeklyItemModelBuilder weekly(@NotNull WeeklyAnalysisReportMeta weekly) {
    // The null check comes first, so a rejected call changes no state and leaves bit 0 clear.
    if (weekly == null) {
      throw new IllegalArgumentException("weekly cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    validateMutability();
    this.weekly = weekly;
    return this;
  }

  @Override
  public final WeeklyItemModelBuilder isNew(boolean isNew) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    validateMutability();

    this.isNew = isNew;
    return this;
  }

  @Override
  public final WeeklyItemModelBuilder clickListener(@Nullable
      Function0<Unit> clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    validateMutability();

    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object o) {
    WeeklyItem object = (WeeklyItem) o;
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Only visibleHeight reaches the listener.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  // Only pushes the attributes that differ from the previously bound model.
  @Override
  public final void bind(Object o, ModelBase previousModel) {
    WeeklyItem e = (WeeklyItem) o;
    // A different previous type leaves nothing to diff against, so all attributes are bound.
    if (!(previousModel instanceof WeeklyItemModel)) {
      bind(e);
      return;
    }
    WeeklyItemModel that = (WeeklyItemModel) previousModel;
    super.bind((Object) e);

    // Pushed only when the reports differ by equals.
    if (weekly != null ? !weekly.equals(that.weekly) : that.weekly != null) {
      e.setWeekly(weekly);
    }
    if (isNew != that.isNew) {
      e.setIsNew(isNew);
    }
    // A swap from one non-null callback to another is not seen here, so the view keeps the earlier
    // callback.
    if ((clickListener == null) != (that.clickListener == null)) {
      e.setOnClick(clickListener);
    }
  }
}
