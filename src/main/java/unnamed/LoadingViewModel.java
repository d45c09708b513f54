/*
 * Backs a loading row in an Epoxy list that carries no display data of its own. buildView creates
 * a LoadingView that fills its parent in both directions. Bind, unbind and visibility calls go to
 * the base class, plus any set listener. Equality and hash depend only on base class state and
 * which listeners are set.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.lesson.view.LoadingView;

import java.util.BitSet;

public final class LoadingViewModel extends ModelBase implements GeneratedViewModel<LoadingView>, LoadingViewModelBuilder {
  private ModelBoundListener<LoadingViewModel, LoadingView> boundListener;
  private ModelUnboundListener<LoadingViewModel, LoadingView> unboundListener;
  private ModelVisibilityStateListener<LoadingViewModel, LoadingView> visibilityStateListener;
  private ModelVisibilityListener<LoadingViewModel, LoadingView> visibilityListener;
  /**
   * Sized for zero bits because the model has no settable fields.
   */
  private final BitSet setBits = new BitSet(0);

  /**
   * Both id entry points share applyId; only id(CharSequence) returns the builder type.
   */
  @Override
  public final ModelBase setId(@Nullable CharSequence id) {
    return applyId(id);
  }

  @Override
  public final LoadingViewModelBuilder id(@Nullable CharSequence id) {
    return applyId(id);
  }

  private LoadingViewModel applyId(@Nullable CharSequence id) {
    super.setId(id);
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    LoadingView view = (LoadingView) object;
    // The listener sees only the view and the visible height. The base class call follows either
    // way.
    if (visibilityListener != null)  {
      visibilityListener.onVisibilityChanged(view, visibleHeight);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void bind(Object object) {
    bind((LoadingView) object);
  }

  private void bind(LoadingView view) {
    super.bind(view);
  }

  @Override
  public final void bind(Object object, ModelBase previousModel) {
    LoadingView view = (LoadingView) object;
    // With no fields to compare, both branches end in the base class bind. The instanceof check
    // only decides which path makes that call.
    if (!(previousModel instanceof LoadingViewModel)) {
      bind(view);
      return;
    }
    super.bind(view);
  }

  @Override
  public final void unbind(Object object) {
    // No view state is set by this model, so only the base class and the unbound listener take
    // part.
    super.unbind((LoadingView) object);
    if (unboundListener != null) {
      unboundListener.onUnbind(this);
    }
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // Should never be called because custom view is used.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    // Four presence flags are folded in with 31 on top of the base hash, mirroring the four
    // listener checks in equals.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "LoadingViewModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public final ModelBase id(@Nullable Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final ModelBase id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoadingViewModel)) return false;
    if (!super.equals(o)) return false;

    LoadingViewModel that = (LoadingViewModel) o;

    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Uses MATCH_PARENT on both axes, unlike the other row views, so the view takes the parent's
    // full width and height.
    LoadingView v = new LoadingView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return v;
  }

  @Override
  public final void validateAfterBind(int position) {
    // The bound listener runs before throwStateError gets the message and the position.
    if (boundListener != null) {
      boundListener.onBind(this);
    }
    throwStateError("The model was changed during the bind call.", position);
  }

  @Override
  public final void validateBeforeBind(int position){
    throwStateError("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getSpanSize(int spanCount) {
    // Asks for the whole span count, e.g. 3 of 3.
    return spanCount;
  }
}
