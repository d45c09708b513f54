package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Works like FragmentHelper2, but shows and dismisses dialogs through the fragment's child manager
 * rather than the activity's.
 */
public final class FragmentDialogHelper extends FragmentHelper2
{
  private BaseFragment2 fragment;

  public FragmentDialogHelper(BaseFragment2 paramBaseFragment2)
  {
    this.fragment = paramBaseFragment2;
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
    YtkActivity localYtkActivity = getHostActivity();
    if ((localYtkActivity == null) || (localYtkActivity.getDelegate() == null))
      return true;
    return localYtkActivity.getDelegate().isInvalid();
  }

  private FragmentManager getChildManager() {
    return this.fragment.getChildFragmentManager();
  }

  public final <T extends DialogFragment> T showDialog(Class<T> paramClass)
  {
    return obtainDialog(paramClass);
  }

  private <T extends DialogFragment> T obtainDialog(Class<T> paramClass)
  {
    return findOrCreateFragment(paramClass);
  }

  /**
   * The tag is the simple class name, so an existing fragment is reused as-is and new arguments
   * are never applied. Returns null if creation fails.
   */
  private <T extends Fragment> T findOrCreateFragment(Class<T> paramClass)
  {
    try {
      Fragment localFragment1 = getChildManager().findFragmentByTag(paramClass.getSimpleName());
      if (localFragment1 != null)
        return (T)localFragment1;

      localFragment1 = paramClass.newInstance();
      Bundle localBundle = new Bundle();
      // The new fragment receives the hash of the owning fragment, which serves as its broadcast
      // handler.
      FragmentHelper2.putHandlerHash(localBundle, this.fragment);
      localFragment1.setArguments(localBundle);

      FragmentTransaction localFragmentTransaction = getChildManager().beginTransaction();
      if ((localFragment1 instanceof DialogFragment))
        localFragmentTransaction.add(localFragment1, paramClass.getSimpleName());
      else {
        localFragmentTransaction.add(16908290, localFragment1, paramClass.getSimpleName());
      }

      localFragmentTransaction.commitAllowingStateLoss();
      // Runs the commit now so the fragment is attached before it is returned.
      getChildManager().executePendingTransactions();

      return (T)localFragment1;
    }
    catch (Exception localException)
    {
      Logger3.error(this, localException);
    }

    return null;
  }

  final <T extends Fragment> void dismissFragment2(Class<T> paramClass)
  {
    // Does nothing once the host activity is invalid.
    if (isInvalid())
      return;
    try
    {
      Fragment localFragment1 = getChildManager().findFragmentByTag(paramClass.getSimpleName());
      if (localFragment1 != null)
      {
        if ((localFragment1 instanceof DialogFragment))
          ((DialogFragment)localFragment1).dismiss();
        FragmentTransaction localFragmentTransaction = getChildManager().beginTransaction();
        localFragmentTransaction.remove(localFragment1);
        // Plain commit throws after state is saved; that error is caught and logged below.
        localFragmentTransaction.commit();
      }
    } catch (Throwable localThrowable) {
      Logger3.error(this, localThrowable);
    }
  }
}
