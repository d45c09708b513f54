/*
 * Describes one UserLoginView built in code that has no values of its own. Bind, unbind and the
 * visibility hook only pass control to super and to any listeners that are set. Equality and
 * hashing depend only on super and on which listeners are present. buildView creates the view with
 * full width and wrapped height.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.UserLoginView;

import java.util.BitSet;

public final class UserLoginViewModel extends ModelBase implements UserLoginViewModelBuilder, GeneratedModel<UserLoginView> {
  /**
   * These listeners are optional, and only whether each is set counts for equals and hashCode.
   */
  private OnModelBoundListener<UserLoginViewModel, UserLoginView> boundListener;
  private OnModelUnboundListener<UserLoginViewModel, UserLoginView> unboundListener;
  private OnModelVisibilityStateChangedListener<UserLoginViewModel, UserLoginView> visibilityStateListener;
  private OnModelVisibilityChangedListener<UserLoginViewModel, UserLoginView> visibilityListener;
  /**
   * Sized for zero values; no setter marks a bit.
   */
  private final BitSet assignedFlags = new BitSet(0);

  @Override
  public final ModelBase id(@Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int firstVisibleItemPosition, int totalViewportHeightPx,
      Object objview) {
    // Passes the view and the first visible position to the visibility listener before super.
    UserLoginView view = (UserLoginView) objview;
    if (visibilityListener != null) {
      OnModelVisibilityChangedListener<UserLoginViewModel, UserLoginView> listener = visibilityListener;
      listener.onVisibilityChanged(view, firstVisibleItemPosition);
    }
    super.onVisibilityChanged(x, y, firstVisibleItemPosition, totalViewportHeightPx, view);
  }

  @Override
  public final void bind(Object objview) {
    bindViews((UserLoginView) objview);
  }

  @Override
  public final void bind(Object objview, ModelBase previousModel) {
    UserLoginView view = (UserLoginView) objview;
    // Both branches end in super.bind, because there are no values to diff.
    if (!(previousModel instanceof UserLoginViewModel)) {
      bindViews(view);
      return;
    }

    super.bind(view);
  }

  @Override
  public final UserLoginViewModelBuilder stableId(@Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void unbind(Object objview) {
    UserLoginView view = (UserLoginView) objview;
    // Runs super's unbind, then the unbound listener.
    super.unbind(view);
    if (unboundListener != null) {
      OnModelUnboundListener<UserLoginViewModel, UserLoginView> listener = unboundListener;
      listener.onModelUnbound(this);
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // There is no required value to check after this call.
    addWithValidation(controller);
  }

  private void bindViews(UserLoginView view) {
    super.bind(view);
  }

  private UserLoginViewModel withId(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  @LayoutRes
  public final int getDefaultLayout() {
    // There is no layout resource; buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof UserLoginViewModel)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    UserLoginViewModel that = (UserLoginViewModel) o;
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
  public final int hashCode() {
    // With super hash h and no listeners, the result is 31^4*h. A set listener adds 1 at its step,
    // which is then multiplied by 31 at each later step.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Empty braces because there are no values; super's text follows.
    return "UserLoginViewModel_{"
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
  public final int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Full parent width, wrapped content height.
    UserLoginView view = new UserLoginView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs before the during-bind validateUnchanged check.
    if (boundListener != null) {
      OnModelBoundListener<UserLoginViewModel, UserLoginView> listener = boundListener;
      listener.onModelBound(this);
    }
    validateUnchanged("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    // Checks with the message about changes made between adding and binding.
    validateUnchanged("The model was changed between being added to the controller and being bound.", position);
  }

  // The item always takes the full span.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
