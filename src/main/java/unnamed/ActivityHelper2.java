/*
 * Adapts FragmentHelper2 to an ActivityHost, which serves both as the broadcast listener and as
 * the source of the activity.
 */
package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

public final class ActivityHelper2 extends FragmentHelper2
{
  private ActivityHost host;

  public ActivityHelper2(ActivityHost host)
  {
    this.host = host;
  }

  @Override
  public final BroadcastRegistry.BroadcastListener getBroadcastHandler()
  {
    return this.host;
  }

  @Override
  public final YtkActivity getHostActivity()
  {
    return this.host.getYtkActivity();
  }

  @Override
  public final boolean isInvalid()
  {
    YtkActivity activity = getHostActivity();
    // No activity or no delegate counts as invalid, so guarded helper calls return early.
    if ((activity == null) || (activity.getDelegate() == null))
      return true;
    return activity.getDelegate().isInvalid();
  }
}
