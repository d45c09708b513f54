package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Helper for a BaseDialogFragment host; the host also serves as the broadcast listener.
 */
public final class ActivityHelper2 extends FragmentHelper2
{
  private ActivityHost host;

  public ActivityHelper2(ActivityHost paramBaseDialogFragment)
  {
    this.host = paramBaseDialogFragment;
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

  /**
   * Treated as invalid when there is no activity or it has no delegate.
   */
  @Override
  public final boolean isInvalid()
  {
    YtkActivity localYtkActivity1 = getHostActivity();
    if ((localYtkActivity1 == null) || (localYtkActivity1.getDelegate() == null))
      return true;
    return localYtkActivity1.getDelegate().isInvalid();
  }
}
