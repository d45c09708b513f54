/*
 * Base fragment type that combines the dialog, broadcast, ratio, theme and permission host roles
 * and adds a way to reach the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.zensazo.android.common.base.activity.YtkActivity;

public abstract class BaseFragment2 extends Fragment
implements DialogHost, BroadcastRegistry.BroadcastListener, RatioHost, Themeable, PermissionUtils.PermissionCallback
{
  /**
   * Helpers such as FragmentDialogHelper read the host activity through this.
   */
  public abstract YtkActivity getYtkActivity();

    /**
     * The fragment's view; throws IllegalStateException when called before onCreateView or after
     * onDestroyView.
     */
    public final android.view.View requireView() {
        android.view.View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
