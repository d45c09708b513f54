/*
 * Builds a fragment's view by wrapping subclass content in a RelativeLayout, injecting views and
 * then theming it, and ties a FragmentDialogHelper to the fragment lifecycle. The helper is
 * created in onCreate, registers receivers on resume, unregisters them on pause and is torn down
 * on destroy. Theme updates arrive as "update.theme" broadcasts through the registry from
 * createRegistry and re-run the theme step. Dialog pages are shown and dismissed as child
 * fragments through the helper.
 */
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

public abstract class BaseLayoutFragment extends BaseFragment2
{
  /**
   * Root view handed to the framework; when wrapping, this is the RelativeLayout rather than the
   * subclass view.
   */
  protected View contentView;
  /**
   * Created in onCreate and null before it, so onResume, onPause and the dialog methods depend on
   * onCreate having run.
   */
  public FragmentDialogHelper dialogHelper;

  /**
   * Final and empty, so subclasses cannot add theming here; applyThemeIfEnabled calls it only when
   * the activity is theme aware.
   */
  @Override
  public final void applyTheme()
  {
  }

  @Override
  public BroadcastRegistry createRegistry()
  {
    // Listens only for "update.theme"; FragmentHelper2 builds the registry lazily from this and
    // registers it by level.
    return new BroadcastRegistry().addListener("update.theme", this);
  }

  /**
   * The returned view is added to the wrapper, which is passed as the container, so it must not
   * already have a parent.
   */
  @NonNull
  protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

  private void applyThemeIfEnabled()
  {
    if (isThemeEnabled())
      applyTheme();
  }

  @Override
  public final YtkActivity getYtkActivity()
  {
    return (YtkActivity) getActivity();
  }

  @Override
  public final boolean isAlive()
  {
    YtkActivity activity = getYtkActivity();
    // Reports alive when no activity is attached, so a detached fragment is not treated as dead.
    return (activity == null) || (activity.isAlive());
  }

  @Override
  public final boolean isThemeEnabled()
  {
    return ThemeUtils.isThemeAware(getActivity());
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
   * is applied last. The child fills the wrapper through MATCH_PARENT layout parameters.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundleInstance)
  {
    // When shouldWrapContent is false, the superclass view is used and no injection,
    // onContentReady or theming happens.
    if (shouldWrapContent())
    {
      this.contentView = new RelativeLayout(getActivity());
      RelativeLayout wrapper = (RelativeLayout)this.contentView;
      View view = createContentView(inflater, wrapper);
      wrapper.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ViewInjector.inject(this, view);
      onContentReady();
      applyThemeIfEnabled();
      return this.contentView;
    }
    return super.onCreateView(inflater, parent, bundleInstance);
  }

  @Override
  public void onActivityCreated(Bundle bundleInstance) {
    super.onActivityCreated(bundleInstance);
    // The activity is told about this fragment only on recreation from saved state.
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
    // Registries whose minimum level is 2 register here; onPause unregisters those whose maximum
    // level is 4.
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
    // Unregisters registries whose maximum level is 3.
    this.dialogHelper.destroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    getYtkActivity();
  }

  @Override
  public void onBroadcast(Intent intent)
  {
    if (intent.getAction().equals("update.theme"))
      applyThemeIfEnabled();
  }

  @Override
  public boolean shouldShowRequestPermissionRationale(@NonNull String permission)
  {
    return false;
  }

  @Override
  public final void registerDialog(Class<? extends BasePage> pageClass)
  {
    // Page classes that are not DialogFragments are ignored; the rest are found by simple class
    // name or created and added as child fragments.
    if (DialogFragment.class.isAssignableFrom(pageClass))
      this.dialogHelper.showDialog(pageClass.asSubclass(DialogFragment.class));
  }

  @Override
  public final void unregisterDialog(Class<? extends BasePage> pageClass)
  {
    if (DialogFragment.class.isAssignableFrom(pageClass))
    {
      final FragmentDialogHelper helper = this.dialogHelper;
      final Class<? extends DialogFragment> dialogClass = pageClass.asSubclass(DialogFragment.class);
      // BasePage dialogs are dismissed through a Runnable posted to the main thread with a delay
      // of 50; others are dismissed at once.
      if (BasePage.class.isAssignableFrom(dialogClass))
      {
        AppHelper.postToMainDelayed(new Runnable()
        {
          @Override
          public final void run()
          {
            helper.dismissChildFragmentNow(dialogClass);
          }
        }
        , 50L);
        return;
      }
      helper.dismissChildFragmentNow(dialogClass);
    }
  }

  protected boolean shouldWrapContent()
  {
    return true;
  }

  @Override
  public final Navigator getCancelables()
  {
    YtkActivity activity = getYtkActivity();
    if (activity == null)
      return null;
    return activity.getCancelables();
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms)
  {
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms)
  {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionUtils.handleRequestResult(requestCode, permissions, grantResults, this);
  }
}
