/*
 * Describes a full-width MissionLoadMore row carrying a retry flag and an optional click callback.
 * No property is required, so addTo performs no field check. Binding applies both properties, or
 * after a same-type model only those that changed, and unbind clears the view's callback. Unlike
 * the other row models here, it offers onBind; handlePostBind calls that listener after binding
 * and before the state check.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.mission.view.MissionLoadMore;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class MissionLoadMoreModel extends EpoxyModel
    implements MissionLoadMoreModelBuilder, GeneratedModel<MissionLoadMore> {
  private OnModelBoundListener<MissionLoadMoreModel, MissionLoadMore> boundListener;
  private OnModelUnboundListener<MissionLoadMoreModel, MissionLoadMore> unboundListener;
  private OnModelVisibilityStateChangedListener<MissionLoadMoreModel, MissionLoadMore> visibilityStateChangedListener;
  private OnModelVisibilityChangedListener<MissionLoadMoreModel, MissionLoadMore> visibilityChangedListener;
  /**
   * Bit 0 is retry and bit 1 is onClick. Nothing in this class reads them, since neither value is
   * required.
   */
  private final BitSet setFlags = new BitSet(2);
  /**
   * The view gets false when setRetry is never called.
   */
  private boolean retry = false;
  /**
   * Null leaves the view with no click action after a full bind.
   */
  @Nullable
  private Function0<Unit> onClick = null;

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object view) {
    MissionLoadMore object = (MissionLoadMore) view;
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(object, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void bind(Object view) {
    bind((MissionLoadMore) view);
  }

  // Only pushes the properties that differ from the previously bound model.
  @Override
  public final void bind(Object view, EpoxyModel previousModel) {
    // The cast fails with a ClassCastException if the view is not a MissionLoadMore.
    MissionLoadMore object = (MissionLoadMore) view;
    if (!(previousModel instanceof MissionLoadMoreModel)) {
      bind(object);
      return;
    }
    MissionLoadMoreModel that = (MissionLoadMoreModel) previousModel;
    super.bind(object);
    // Retry is pushed only when it flips relative to the previous model.
    if (retry != that.retry) {
      object.setRetry(retry);
    }
    // Only a change between having and not having a callback is pushed; a different non-null
    // callback does not replace the view's current one.
    if ((onClick == null) != (that.onClick == null)) {
      object.setOnClick(onClick);
    }
  }

  @Override
  public final MissionLoadMoreModelBuilder withId(@android.support.annotation.Nullable CharSequence key) {
    return applyId(key);
  }

  @Override
  public final void unbind(Object view) {
    MissionLoadMore object = (MissionLoadMore) view;
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this);
    }
    // Clearing the callback stops a recycled view from running this model's click action.
    object.setOnClick(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // Neither property is required, so adding never throws for a missing value.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  private void bind(MissionLoadMore object) {
    super.bind(object);
    object.setRetry(retry);
    object.setOnClick(onClick);
  }

  private MissionLoadMoreModel applyId(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MissionLoadMoreModel)) return false;
    if (!super.equals(o)) return false;
    MissionLoadMoreModel that = (MissionLoadMoreModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // Retry is compared by value, while the callback below is compared only by presence.
    if (retry != that.retry) {
      return false;
    }
    return (onClick == null) == (that.onClick == null);
  }

  @Override
  public final int hashCode() {
    // Example: with a super hash of 0, only a bound listener, retry true and no callback, the
    // steps give 1, 31, 961, 29791, then 29791*31+1=923522, then 923522*31=28629182.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (retry ? 1 : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "MissionLoadMoreModel_{" 
        + "retry_Boolean=" + retry
        + "}" 
        + super.toString();
  }

  @Override
  public final EpoxyModel id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    MissionLoadMore v = new MissionLoadMore(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void handlePostBind(int position) {
    // The listener added through onBind runs here after each bind, before the state check.
    if (boundListener != null) {
      boundListener.onModelBound(this);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final MissionLoadMoreModelBuilder setOnClick(@Nullable Function0<Unit> click) {
    // Accepts null, which removes the click action on the next full bind.
    setFlags.set(1);
    onMutation();
    this.onClick = click;
    return this;
  }

  @Override
  public final MissionLoadMoreModelBuilder setRetry(boolean retry) {
    setFlags.set(0);
    onMutation();
    this.retry = retry;
    return this;
  }

  @Override
  public final MissionLoadMoreModelBuilder onBind(
      OnModelBoundListener<MissionLoadMoreModel, MissionLoadMore> listener) {
    // Setting the listener counts as a mutation. Because equals and hashCode look at whether a
    // bound listener is present, adding one changes model equality.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  // Always spans the full row.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
