/*
 * Applies the FragmentHelper2 contract to a BaseFragment2 and manages dialogs as children of that
 * fragment. showDialog finds a child by its class's simple name or creates, tags and adds one, and
 * dismissChildFragmentNow removes it. Validity and broadcasts come from the fragment and its
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensazo.android.common.base.activity.YtkActivity;

public final class FragmentDialogHelper extends FragmentHelper2
{
  private BaseFragment2 fragment;

  public FragmentDialogHelper(BaseFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final BroadcastRegistry.BroadcastListener getBroadcastHandler()
  {
    return this.fragment;
  }

  @Override
  public final YtkActivity getHostActivity()
  {
    return this.fragment.getYtkActivity();
  }

  @Override
  public final boolean isInvalid()
  {
    YtkActivity activity = getHostActivity();
    // A missing activity or delegate counts as invalid, so dismissal is skipped.
    if ((activity == null) || (activity.getDelegate() == null))
      return true;
    return activity.getDelegate().isInvalid();
  }

  private FragmentManager getChildManager() {
    return this.fragment.getChildFragmentManager();
  }

  public final <T extends DialogFragment> T showDialog(Class<T> fragmentClass)
  {
    return obtainDialog(fragmentClass);
  }

  private <T extends DialogFragment> T obtainDialog(Class<T> fragmentClass)
  {
    return findOrCreateFragment(fragmentClass);
  }

  private <T extends Fragment> T findOrCreateFragment(Class<T> fragmentClass)
  {
    try {
      // The tag is the simple class name, so two classes with the same simple name share one slot.
      Fragment childFragment = getChildManager().findFragmentByTag(fragmentClass.getSimpleName());
      if (childFragment != null)
        return (T)childFragment;

      childFragment = fragmentClass.newInstance();
      Bundle args = new Bundle();
      // New children carry the owning fragment's hash code under "broadcast_handler_hash" in their
      // arguments.
      FragmentHelper2.putHandlerHash(args, this.fragment);
      childFragment.setArguments(args);

      FragmentTransaction transaction = getChildManager().beginTransaction();
      // DialogFragments are added without a container; other fragments go into
      // android.R.id.content.
      if ((childFragment instanceof DialogFragment))
        transaction.add(childFragment, fragmentClass.getSimpleName());
      else {
        transaction.add(android.R.id.content, childFragment, fragmentClass.getSimpleName());
      }

      transaction.commitAllowingStateLoss();
      // Runs the commit now, so the fragment is attached before it is returned.
      getChildManager().executePendingTransactions();

      return (T)childFragment;
    }
    catch (Exception exception)
    {
      // Any failure, such as a class without a public no-argument constructor, is logged and gives
      // null.
      Logger3.error(this, exception);
    }

    return null;
  }

  final <T extends Fragment> void dismissChildFragmentNow(Class<T> fragmentClass)
  {
    if (isInvalid())
      return;
    try
    {
      Fragment childFragment = getChildManager().findFragmentByTag(fragmentClass.getSimpleName());
      if (childFragment != null)
      {
        // Dialogs are dismissed first, then removed in a separate commit.
        if ((childFragment instanceof DialogFragment))
          ((DialogFragment)childFragment).dismiss();
        FragmentTransaction transaction = getChildManager().beginTransaction();
        transaction.remove(childFragment);
        transaction.commit();
      }
    } catch (Throwable throwable) {
      Logger3.error(this, throwable);
    }
  }
}
