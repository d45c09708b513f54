package unnamed;

import android.support.v4.app.Fragment;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Base fragment that can report the YtkActivity hosting it.
 */
public abstract class BaseFragment2 extends Fragment
implements DialogHost, BroadcastRegistry.BroadcastListener, RatioHost, Themeable, PermissionUtils.PermissionCallback
{
  public abstract YtkActivity getYtkActivity();
}
