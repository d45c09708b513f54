/*
 * Describes one UserInfoView built in code that shows a Profile and a points count. Setters mark a
 * bit, call onMutation and store the value. Bind passes both values to the view, or only the
 * changed ones when a previous model of the same class is given. Profile is compared with its own
 * equals, so an equal profile is not sent again even if it is a different object. Neither value is
 * required, and unbind only calls super and the unbound listener, since there is no callback to
 * clear.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.vallenix.android.zebramath.misc.view.UserInfoView;
import com.vallenix.android.zebramath.user.data.Profile;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public final class UserInfoViewModel extends ModelBase implements UserInfoViewModelBuilder, GeneratedModel<UserInfoView> {
  /**
   * These listeners are optional, and only whether each is set counts for equals and hashCode.
   */
  private OnModelBoundListener<UserInfoViewModel, UserInfoView> boundListener;
  private OnModelUnboundListener<UserInfoViewModel, UserInfoView> unboundListener;
  private OnModelVisibilityStateChangedListener<UserInfoViewModel, UserInfoView> visibilityStateListener;
  private OnModelVisibilityChangedListener<UserInfoViewModel, UserInfoView> visibilityListener;
  /**
   * Bit 0 is profile and bit 1 is points; addTo checks neither.
   */
  private final BitSet assignedFlags = new BitSet(2);
  /**
   * Can stay null. bindViews passes null straight to setProfile when profile() was never called or
   * was given null.
   */
  @Nullable
  private Profile profile_Profile = null;
  private int points_Int = 0;

  @Override
  public final ModelBase id(@android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int firstVisibleItemPosition, int totalViewportHeightPx,
      Object objview) {
    // Passes the view and the first visible position to the visibility listener before super.
    UserInfoView view = (UserInfoView) objview;
    if (visibilityListener != null) {
      OnModelVisibilityChangedListener<UserInfoViewModel, UserInfoView> listener = visibilityListener;
      listener.onVisibilityChanged(view, firstVisibleItemPosition);
    }
    super.onVisibilityChanged(x, y, firstVisibleItemPosition, totalViewportHeightPx, view);
  }

  @Override
  public final void bind(Object objview) {
    bindViews((UserInfoView) objview);
  }

  @Override
  public final void bind(Object objview, ModelBase previousModel) {
    UserInfoView view = (UserInfoView) objview;
    // With no previous model of the same class, both values are written.
    if (!(previousModel instanceof UserInfoViewModel)) {
      bindViews(view);
      return;
    }

    UserInfoViewModel that = (UserInfoViewModel) previousModel;
    super.bind(view);
    // Null-safe comparison: null against null skips setProfile, while null against a profile, or
    // two unequal profiles, calls it.
    if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
      view.setProfile(profile_Profile);
    }
    // For example, points 120 after 120 skips setPoints, while 125 after 120 calls it.
    if (points_Int != that.points_Int) {
      view.setPoints(points_Int);
    }
  }

  @Override
  public final UserInfoViewModelBuilder stableId(
      @android.support.annotation.Nullable CharSequence id) {
    return withId(id);
  }

  @Override
  public final void unbind(Object objview) {
    UserInfoView view = (UserInfoView) objview;
    // Runs super's unbind, then the unbound listener.
    super.unbind(view);
    if (unboundListener != null) {
      OnModelUnboundListener<UserInfoViewModel, UserInfoView> listener = unboundListener;
      listener.onModelUnbound(this);
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // No required-value check follows.
    super.addTo(controller);
    addWithValidation(controller);
  }

  /**
   * Writes both values without comparing.
   */
  private void bindViews(UserInfoView view) {
    super.bind(view);
    view.setProfile(profile_Profile);
    view.setPoints(points_Int);
  }

  private UserInfoViewModel withId(@android.support.annotation.Nullable CharSequence id) {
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

    if (!(o instanceof UserInfoViewModel)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    UserInfoViewModel that = (UserInfoViewModel) o;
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

    if (profile_Profile != null ? !profile_Profile.equals(that.profile_Profile) : that.profile_Profile != null) {
      return false;
    }

    if (points_Int != that.points_Int) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // For example, with super hash h, no listeners, a null profile and 7 points: the listener
    // steps give 31^4*h, the profile step gives 31^5*h, and the points step gives 31^6*h + 7.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (profile_Profile != null ? profile_Profile.hashCode() : 0);
    result = 31 * result + points_Int;
    return result;
  }

  @Override
  public final String toString() {
    // Includes the profile's own toString, then super's text after the brace.
    return "UserInfoViewModel_{"
        + "profile_Profile=" + profile_Profile
        + ", points_Int=" + points_Int
        + "}"
        + super.toString();
  }

  @Override
  public final ModelBase id(@android.support.annotation.Nullable Number[] ids) {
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
    UserInfoView view = new UserInfoView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final void handlePostBind(int position) {
    // The bound listener runs before the during-bind validateUnchanged check.
    if (boundListener != null) {
      OnModelBoundListener<UserInfoViewModel, UserInfoView> listener = boundListener;
      listener.onModelBound(this);
    }
    validateUnchanged("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(int position) {
    // Checks with the message about changes made between adding and binding.
    validateUnchanged("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final UserInfoViewModelBuilder points(int points) {
    // Marks the bit, calls onMutation, stores the value, and returns this for chaining.
    assignedFlags.set(1);
    onMutation();
    this.points_Int = points;
    return this;
  }

  @Override
  public final UserInfoViewModelBuilder profile(@Nullable Profile profile) {
    // null is accepted and stored as is.
    assignedFlags.set(0);
    onMutation();
    this.profile_Profile = profile;
    return this;
  }

  // The item always takes the full span.
  @Override
  public final int getSpanSize(int totalSpanCount) {
    return totalSpanCount;
  }
}
