/*
 * Shared base for activity and fragment helpers. It owns a lazily built BroadcastRegistry tied to
 * LocalBroadcastManager and manages fragments in the host activity's support fragment manager by
 * tag. The registry's levels choose the lifecycle points: initialize registers minimum level 1,
 * registerReceivers registers minimum level 2, unregisterReceivers removes maximum level 4, and
 * destroy removes maximum level 3. Subclasses supply the listener, the activity and the validity
 * check.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.zensazo.android.common.base.activity.YtkActivity;

public abstract class FragmentHelper2
{
  /**
   * Built on first use from the listener's createRegistry and cleared after unregistering, so a
   * later call builds a new one.
   */
  private BroadcastRegistry broadcastRegister;

  public final void initialize(Bundle savedState)
  {
    // Registries with no listeners are never registered; level 1 registers as soon as the helper
    // is initialized.
    if ((!getRegister().hasNoListeners()) && (getRegister().getMinLevel() == 1))
      getRegister().register(LocalBroadcastManager.getInstance(getHostActivity()));
    if (savedState != null)
      onRestoreState(savedState);
  }

  public void onSaveState(Bundle savedState)
  {
  }

  protected abstract BroadcastRegistry.BroadcastListener getBroadcastHandler();

  public abstract YtkActivity getHostActivity();

  public abstract boolean isInvalid();

  protected void onRestoreState(Bundle savedState)
  {
  }

  public final void registerReceivers()
  {
    if ((!getRegister().hasNoListeners()) && (getRegister().getMinLevel() == 2))
      getRegister().register(LocalBroadcastManager.getInstance(getHostActivity()));
  }

  public final void unregisterReceivers()
  {
    if ((!getRegister().hasNoListeners()) && (getRegister().getMaxLevel() == 4))
    {
      getRegister().unregister(LocalBroadcastManager.getInstance(getHostActivity()));
      // Dropping the registry means a later registerReceivers builds and registers a fresh one.
      broadcastRegister = null;
    }
  }

  public void destroy()
  {
    if ((!getRegister().hasNoListeners()) && (getRegister().getMaxLevel() == 3))
    {
      // A registry with maximum level 3 stays registered across pause and is removed only here.
      getRegister().unregister(LocalBroadcastManager.getInstance(getHostActivity()));
      broadcastRegister = null;
    }
  }

  private BroadcastRegistry getRegister() {
    if (broadcastRegister == null)
    {
      broadcastRegister = getBroadcastHandler().createRegistry();
    }

    return broadcastRegister;
  }

  public final void sendAction(String action)
  {
    dispatchAction(action);
  }

  private void dispatchAction(String action) {
    sendBroadcast(new BroadcastIntent(action));
  }

  public final void sendBroadcast(BroadcastIntent broadcast)
  {
    // Asynchronous: LocalBroadcastManager runs the receivers later on the main thread.
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(broadcast.getIntent());
  }

  public final void sendBroadcastSync(BroadcastIntent broadcast)
  {
    // Delivers to receivers before returning, unlike sendBroadcast.
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcastSync(broadcast.getIntent());
  }

  protected static void putHandlerHash(Bundle args, BroadcastRegistry.BroadcastListener handler)
  {
    // Only the listener's hash code is stored, not a reference to it.
    args.putInt("broadcast_handler_hash", handler.hashCode());
  }

  public final <T extends DialogFragment> T showFragment(Class<T> fragmentClass)
  {
    return showFragment(fragmentClass, null);
  }

  public final <T extends DialogFragment> T showFragment(Class<T> fragmentClass, Bundle args)
  {
    return obtainFragment(fragmentClass, args);
  }

  public final <T extends Fragment> T obtainFragment(Class<T> fragmentClass, Bundle args)
  {
    return findOrCreateFragment(fragmentClass, args);
  }

  private <T extends Fragment> T findOrCreateFragment(Class<T> fragmentClass, Bundle args)
  {
    try
    {
      // Looks up by simple class name; an existing fragment is returned as is, and the given args
      // are ignored.
      Fragment fragment = getFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
      if (fragment != null)
      {
        return (T)fragment;
      }
      fragment = fragmentClass.newInstance();
      if (args == null)
        args = new Bundle();
      // Arguments are created when null, then tagged with the activity's hash, overwriting any
      // existing value for that key.
      putHandlerHash(args, getHostActivity());
      fragment.setArguments(args);
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      if ((fragment instanceof DialogFragment))
        transaction.add(fragment, fragmentClass.getSimpleName());
      else {
        transaction.add(android.R.id.content, fragment, fragmentClass.getSimpleName());
      }

      transaction.commitAllowingStateLoss();
      // Executes pending transactions so the fragment is attached before it is returned; failures
      // are logged and give null.
      getHostActivity().getSupportFragmentManager().executePendingTransactions();

      return (T)fragment;
    }
    catch (Exception exception)
    {
      Logger3.error(this, exception);
    }

    return null;
  }

  public final <T extends DialogFragment> void dismissFragment(final Class<T> fragmentClass)
  {
    // BasePage classes are dismissed through a Runnable posted to the main thread with a delay of
    // 50; others are dismissed immediately.
    if (BasePage.class.isAssignableFrom(fragmentClass))
      AppHelper.postToMainDelayed(new Runnable()
      {
        @Override
        public final void run()
        {
          dismissFragmentNow(fragmentClass);
        }
      }
      , 50L);
    else
      dismissFragmentNow(fragmentClass);
  }

  final <T extends Fragment> void dismissFragmentNow(Class<T> fragmentClass)
  {
    // Skipped when the host is invalid, which also covers delayed calls that run after the
    // activity is gone.
    if (isInvalid())
      return;
    try
    {
      Fragment fragment = getFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
      if (fragment != null)
      {
        if ((fragment instanceof DialogFragment))
          ((DialogFragment)fragment).dismiss();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
      }
    } catch (Throwable throwable) {
      Logger3.error(this, throwable);
    }
  }

  private FragmentManager getFragmentManager() {
    return getHostActivity().getSupportFragmentManager();
  }

  public final <T extends Fragment> boolean isFragmentShowing(Class<T> fragmentClass)
  {
    if (!isInvalid())
    {
      Fragment fragment = getFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
      // Requires the exact class, so a different class found under the same tag does not count.
      if ((fragment == null) || (fragment.getClass() != fragmentClass))
        return false;
      return true;
    }
    return false;
  }
}
