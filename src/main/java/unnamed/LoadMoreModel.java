/*
 * Epoxy model that creates a LoadMore row in code and feeds it textColor, retry and a click
 * callback. Builder setters record each value and mark it in a bit set. The one-argument bind
 * pushes all three values to the view, while the two-argument bind compares against the previously
 * bound model and pushes only what changed. equals and hashCode decide when the row counts as
 * changed: textColor and retry are compared by value, callbacks only by whether they are null.
 * handlePreBind and handlePostBind check that the model is not mutated after being added.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.view.LoadMore;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model that builds a {@link LoadMore} view in code.
 */
public final class LoadMoreModel extends ModelBase implements LoadMoreModelBuilder,
    GeneratedModel<LoadMore> {
  private OnModelBoundListener<LoadMoreModel, LoadMore> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadMoreModel, LoadMore> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadMoreModel, LoadMore> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadMoreModel, LoadMore> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks textColor, bit 1 retry and bit 2 clickListener; each setter sets its bit, and this
   * class requires none of them before adding.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private int textColor = 0;

  private boolean retry = false;

  @Nullable
  private Function0<Unit> clickListener = null;

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void bind(Object o) {
    bind((LoadMore) o);
  }

  /**
   * Full bind sets every attribute, so a null clickListener reaches the view as null.
   */
  private void bind(LoadMore epoxyModel) {
    super.bind((Object) epoxyModel);
    epoxyModel.setRetry(retry);
    epoxyModel.setTextColor(textColor);
    epoxyModel.setOnClick(clickListener);
  }

  @Override
  public final ModelBase id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  @Override
  public final LoadMoreModelBuilder modelId(@android.support.annotation.Nullable CharSequence id) {
    return applyId(id);
  }

  private LoadMoreModel applyId(@android.support.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Listeners are compared only by null-ness, so a switch from one non-null click lambda to
   * another does not count as a change here.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadMoreModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadMoreModel that = (LoadMoreModel) o;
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
    if (textColor != that.textColor) {
      return false;
    }
    if (retry != that.retry) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals step by step. Each step multiplies by 31 and adds the field's part, so two
   * models that differ only in retry differ in hash by exactly 31, because one more step follows.
   */
  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + textColor;
    result = 31 * result + (retry ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Leaves out the listeners; only the two plain values are printed ahead of the base text.
   */
  @Override
  public final String toString() {
    return "LoadMoreModel_{" +
        "textColor_Int=" + textColor +
        ", retry_Boolean=" + retry +
        "}" + super.toString();
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    LoadMore v = new LoadMore(parent.getContext());
    // Width matches the parent and height wraps the content; MarginLayoutParams leaves room for
    // margins set later.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs before the check, so a change it makes to the model is caught by
    // that check.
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
    LoadMore object = (LoadMore) o;
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this);
    }
    // Clearing the click callback keeps the recycled view from firing the old model's action.
    object.setOnClick(null);
  }

  @Override
  public final int numViewsToSnapshot() {
    return 0;
  }

  @Override
  public final int getSpanSize(int totalSpanCount) {
    // Takes the whole row: in a 3-span grid this returns 3.
    return totalSpanCount;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final LoadMoreModelBuilder textColor(int textColor) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    validateMutability();
    this.textColor = textColor;
    return this;
  }

  @Override
  public final LoadMoreModelBuilder retry(boolean retry) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    validateMutability();

    this.retry = retry;
    return this;
  }

  @Override
  public final LoadMoreModelBuilder clickListener(@Nullable
      Function0<Unit> clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    validateMutability();

    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final LoadMoreModelBuilder onBind(
      OnModelBoundListener<LoadMoreModel, LoadMore> listener) {
    // Sets no bit, because the bound listener is not an attribute and is never pushed to the view.
    validateMutability();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object o) {
    LoadMore object = (LoadMore) o;
    // Only visibleHeight reaches the listener; the base call still gets all four measures.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  // Only pushes the attributes that differ from the previously bound model.
  @Override
  public final void bind(Object o, ModelBase previousModel) {
    LoadMore e = (LoadMore) o;
    // A model of another type gives nothing to diff against, so every attribute is bound.
    if (!(previousModel instanceof LoadMoreModel)) {
      bind(e);
      return;
    }
    LoadMoreModel that = (LoadMoreModel) previousModel;
    super.bind((Object) e);

    if (retry != that.retry) {
      e.setRetry(retry);
    }
    if (textColor != that.textColor) {
      e.setTextColor(textColor);
    }
    // Pushed only when one side has a callback and the other does not; replacing a non-null
    // callback with another leaves the earlier one on the view.
    if ((clickListener == null) != (that.clickListener == null)) {
      e.setOnClick(clickListener);
    }
  }
}
