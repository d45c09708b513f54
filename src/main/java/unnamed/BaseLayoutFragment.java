package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;

/**
 * Fragment whose content is wrapped in a RelativeLayout. Its FragmentDialogHelper is created in
 * onCreate, so every lifecycle call below must come after that.
 */
public abstract class BaseLayoutFragment extends BaseFragment2
{
  protected View contentView;
  public FragmentDialogHelper dialogHelper;

  @Override
  public final void applyTheme()
  {
  }

  @Override
  public BroadcastRegistry createRegistry()
  {
    return new BroadcastRegistry().addListener("update.theme", this);
  }

  @NonNull
  protected abstract View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup);

  /**
   * Theme is applied only when the host activity is theme-aware.
   */
  private void dispatchReady()
  {
    if (isThemeEnabled())
      applyTheme();
  }

  @Override
  public final YtkActivity getYtkActivity()
  {
    return (YtkActivity) getActivity();
  }

  /**
   * A fragment with no activity counts as alive; only an attached, dead activity returns false.
   */
  @Override
  public final boolean isAlive()
  {
    YtkActivity localYtkActivity = getYtkActivity();
    return (localYtkActivity == null) || (localYtkActivity.isAlive());
  }

  @Override
  public final boolean isThemeEnabled()
  {
    return ThemeUtils.isThemeAware((Object) getActivity());
  }

  protected void onContentReady()
  {
  }

  @Override
  public void onCreate(Bundle bundleInstance)
  {
    super.onCreate(bundleInstance);
    this.dialogHelper = new FragmentDialogHelper(this);
    this.dialogHelper.initialize(bundleInstance);
  }

  /**
   * Order matters: fields are injected from the inflated view before onContentReady, and the theme
   * is applied last. The child fills the wrapper through the -1, -1 layout parameters.
   */
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup parent, Bundle bundleInstance)
  {
    if (shouldWrapContent())
    {
      this.contentView = new RelativeLayout(getActivity());
      RelativeLayout localRelativeLayout = (RelativeLayout)this.contentView;
      View view = createContentView(paramLayoutInflater, localRelativeLayout);
      localRelativeLayout.addView(view, new RelativeLayout.LayoutParams(-1, -1));
      ViewInjector.inject(this, view);
      onContentReady();
      dispatchReady();
      return this.contentView;
    }
    return super.onCreateView(paramLayoutInflater, parent, bundleInstance);
  }

  @Override
  public void onActivityCreated(Bundle bundleInstance) {
    // The activity is told about this fragment only when it is restored from saved state.
    super.onActivityCreated(bundleInstance);
    if (bundleInstance != null) {
      getYtkActivity().onAttachFragment(this, bundleInstance);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the unregister in onPause, so receivers tied to the resume level stay registered
    // only while the fragment is resumed.
    this.dialogHelper.registerReceivers();
  }

  @Override
  public void onPause() {
    super.onPause();
    this.dialogHelper.unregisterReceivers();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.dialogHelper.destroy();
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    getYtkActivity();
  }

  @Override
  public void onBroadcast(Intent paramIntent)
  {
    // Assumes every broadcast received here carries an action; a null action would throw.
    if (paramIntent.getAction().equals("update.theme"))
      dispatchReady();
  }

  @Override
  public boolean shouldShowRequestPermissionRationale(@NonNull String paramString)
  {
    return false;
  }

  @Override
  public final void registerDialog(Class<? extends BasePage> paramClass)
  {
    if (DialogFragment.class.isAssignableFrom(paramClass))
      this.dialogHelper.showDialog(paramClass.asSubclass(DialogFragment.class));
  }

  @Override
  public final void unregisterDialog(Class<? extends BasePage> paramClass)
  {
    if (DialogFragment.class.isAssignableFrom(paramClass))
    {
      final FragmentDialogHelper localFragmentDialogHelper = this.dialogHelper;
      final Class<? extends DialogFragment> localClass = paramClass.asSubclass(DialogFragment.class);
      // BasePage dialogs are dismissed after a 50 ms delay; all other dialogs are dismissed at
      // once.
      if (BasePage.class.isAssignableFrom(localClass))
      {
        AppHelper.postToMainDelayed(new Runnable()
        {
          @Override
          public final void run()
          {
            localFragmentDialogHelper.dismissFragment2(localClass);
          }
        }
        , 50L);
        return;
      }
      localFragmentDialogHelper.dismissFragment2(localClass);
    }
  }

  protected boolean shouldWrapContent()
  {
    return true;
  }

  @Override
  public final Navigator getCancelables()
  {
    // Returns null while the fragment is not attached to an activity.
    YtkActivity localYtkActivity = getYtkActivity();
    if (localYtkActivity == null)
      return null;
    return localYtkActivity.getCancelables();
  }

  @Override
  public void onPermissionsGranted(int first, List<String> second)
  {
  }

  @Override
  public void onPermissionsDenied(int first, List<String> second)
  {
  }

  @Override
  public void onRequestPermissionsResult(int first, @NonNull String[] second, @NonNull int[] third) {
    // Results go to PermissionUtils, which calls back into this fragment's granted or denied
    // hooks.
    super.onRequestPermissionsResult(first, second, third);
    PermissionUtils.handleRequestResult(first, second, third, this);
  }
}
