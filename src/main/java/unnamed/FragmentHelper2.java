package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Base for helpers that own a lazily built BroadcastRegistry. The registry's levels decide when it
 * registers: min level 1 at initialize, 2 at registerReceivers. They decide when it unregisters:
 * max level 4 at unregisterReceivers, 3 at destroy.
 */
public abstract class FragmentHelper2
{
  private BroadcastRegistry broadcastRegister;

  public final void initialize(Bundle paramBundle)
  {
    // Building the registry here calls getBroadcastHandler, so the handler must be usable from
    // initialize onward.
    if ((!getRegister().hasNoListeners()) && (getRegister().getMinLevel() == 1))
      getRegister().register(LocalBroadcastManager.getInstance(getHostActivity()));
    if (paramBundle != null)
      onRestoreState(paramBundle);
  }

  public void onSaveState(Bundle paramBundle)
  {
  }

  protected abstract BroadcastRegistry.BroadcastListener getBroadcastHandler();

  public abstract YtkActivity getHostActivity();

  public abstract boolean isInvalid();

  protected void onRestoreState(Bundle paramBundle)
  {
  }

  public final void registerReceivers()
  {
    // Registers only for min level 2, so registries that already registered at initialize are not
    // registered twice.
    if ((!getRegister().hasNoListeners()) && (getRegister().getMinLevel() == 2))
      getRegister().register(LocalBroadcastManager.getInstance(getHostActivity()));
  }

  public final void unregisterReceivers()
  {
    // After unregistering, the field is cleared so the next getRegister builds a fresh registry
    // for the next resume.
    if ((!getRegister().hasNoListeners()) && (getRegister().getMaxLevel() == 4))
    {
      getRegister().unregister(LocalBroadcastManager.getInstance(getHostActivity()));
      broadcastRegister = null;
    }
  }

  public void destroy()
  {
    // Handles only max level 3, the registries that must stay registered until destroy.
    if ((!getRegister().hasNoListeners()) && (getRegister().getMaxLevel() == 3))
    {
      getRegister().unregister(LocalBroadcastManager.getInstance(getHostActivity()));
      broadcastRegister = null;
    }
  }

  /**
   * Created on first use from the handler's createRegistry; it is rebuilt after each unregister.
   */
  private BroadcastRegistry getRegister() {
    if (broadcastRegister == null)
    {
      broadcastRegister = getBroadcastHandler().createRegistry();
    }

    return broadcastRegister;
  }

  public final void sendAction(String paramString)
  {
    dispatchAction(paramString);
  }

  private void dispatchAction(String paramString) {
    sendBroadcast2(new BroadcastIntent(paramString));
  }

  public final void sendBroadcast2(BroadcastIntent paramIntentWrapper)
  {
    // Goes through LocalBroadcastManager, so the broadcast stays inside this app process.
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(paramIntentWrapper.getIntent());
  }

  public final void sendBroadcastSync2(BroadcastIntent paramIntentWrapper)
  {
    // Delivers to receivers before returning, unlike sendBroadcast2.
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcastSync(paramIntentWrapper.getIntent());
  }

  /**
   * Only the hashCode is stored, so the receiving fragment can match its handler without holding a
   * reference to it.
   */
  protected static void putHandlerHash(Bundle paramBundle, BroadcastRegistry.BroadcastListener paramBroadcastListener)
  {
    paramBundle.putInt("broadcast_handler_hash", paramBroadcastListener.hashCode());
  }

  public final <T extends DialogFragment> T showFragment(Class<T> paramClass)
  {
    return showFragment(paramClass, null);
  }

  public final <T extends DialogFragment> T showFragment(Class<T> paramClass, Bundle paramBundle)
  {
    return obtainFragment(paramClass, paramBundle);
  }

  public final <T extends Fragment> T obtainFragment(Class<T> paramClass, Bundle paramBundle)
  {
    return findOrCreateFragment(paramClass, paramBundle);
  }

  /**
   * The tag is the simple class name; a fragment already present is returned without the new
   * bundle. A null bundle is replaced by an empty one before the hash is added.
   */
  private <T extends Fragment> T findOrCreateFragment(Class<T> paramClass, Bundle paramBundle)
  {
    try
    {
      Fragment localFragment1 = getFragmentManager().findFragmentByTag(paramClass.getSimpleName());
      if (localFragment1 != null)
      {
        return (T)localFragment1;
      }
      localFragment1 = paramClass.newInstance();
      if (paramBundle == null)
        paramBundle = new Bundle();
      putHandlerHash(paramBundle, getHostActivity());
      localFragment1.setArguments(paramBundle);
      FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
      if ((localFragment1 instanceof DialogFragment))
        localFragmentTransaction.add(localFragment1, paramClass.getSimpleName());
      else {
        localFragmentTransaction.add(16908290, localFragment1, paramClass.getSimpleName());
      }

      localFragmentTransaction.commitAllowingStateLoss();
      // Runs the commit now so the fragment exists when it is returned; failures return null.
      getHostActivity().getSupportFragmentManager().executePendingTransactions();

      return (T)localFragment1;
    }
    catch (Exception localException)
    {
      Logger3.error(this, localException);
    }

    return null;
  }

  public final <T extends DialogFragment> void dismissFragment(final Class<T> paramClass)
  {
    // BasePage fragments are dismissed after a 50 ms delay; all others are dismissed right away.
    if (BasePage.class.isAssignableFrom(paramClass))
      AppHelper.postToMainDelayed(new Runnable()
      {
        @Override
        public final void run()
        {
          dismissFragmentNow(paramClass);
        }
      }
      , 50L);
    else
      dismissFragmentNow(paramClass);
  }

  final <T extends Fragment> void dismissFragmentNow(Class<T> paramClass)
  {
    if (isInvalid())
      return;
    try
    {
      Fragment localFragment1 = getFragmentManager().findFragmentByTag(paramClass.getSimpleName());
      if (localFragment1 != null)
      {
        if ((localFragment1 instanceof DialogFragment))
          ((DialogFragment)localFragment1).dismiss();
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        localFragmentTransaction.remove(localFragment1);
        localFragmentTransaction.commit();
      }
    } catch (Throwable localThrowable) {
      Logger3.error(this, localThrowable);
    }
  }

  private FragmentManager getFragmentManager() {
    return getHostActivity().getSupportFragmentManager();
  }

  public final <T extends Fragment> boolean isFragmentShowing(Class<T> paramClass)
  {
    // The tag must match and the class must be exactly the requested one. A subclass, or another
    // class with the same simple name, returns false.
    if (!isInvalid())
    {
      Fragment localFragment = getFragmentManager().findFragmentByTag(paramClass.getSimpleName());
      if ((localFragment == null) || (localFragment.getClass() != paramClass))
        return false;
      return true;
    }
    return false;
  }
}
