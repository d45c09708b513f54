/*
 * Base activity that creates an ActivityDelegate, sets the layout and injects its views, applies
 * theming, and runs a startup permission check. Lifecycle callbacks keep paused and stopped flags
 * and forward resume, pause, destroy and state saving to the delegate. A theme update that arrives
 * while paused is held in pendingThemeUpdate until onResume. onResume asks for the phone-state and
 * storage permissions using request codes that work as bits (1 phone state, 2 storage, 3 both).
 * The PermissionUtils callbacks either end in onAllPermissionsGranted or prompt again through a
 * fragment. Back presses go first to a fragment delegate, then to registered handlers, newest
 * first.
 */
package com.zensazo.android.common.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityDelegate;
import unnamed.ActivityHelper;
import unnamed.BasePage;
import unnamed.BroadcastRegistry;
import unnamed.Navigator;
import unnamed.DialogFactoryHolder;
import unnamed.DialogHost;
import unnamed.LegacyIntent;
import unnamed.Logger3;
import unnamed.PermissionUtils;
import unnamed.RatioHost;
import unnamed.Themeable;
import unnamed.ThemeManager;
import unnamed.ThemeUtils;
import unnamed.ToolbarConfig;
import unnamed.ViewInjector;

public abstract class YtkActivity extends FragmentActivity implements DialogHost, BroadcastRegistry.BroadcastListener,
        RatioHost, Themeable, PermissionUtils.PermissionCallback {
    /**
     * Returned by getCancelables; created with the activity and not reassigned in this class.
     */
    protected Navigator helper = new Navigator();
    /**
     * Set in onCreate, then used without null checks by onResume, onPause, onDestroy,
     * onSaveInstanceState and the dialog methods.
     */
    public ActivityDelegate<? extends YtkActivity> delegate;
    /**
     * Starts true so the first onResume checks permissions; onResume clears it, and onNewIntent or
     * the permission.setting broadcast set it again.
     */
    private boolean needPermissionCheck = true;
    /**
     * Cleared when a check starts in onResume and set by onAllPermissionsGranted.
     */
    private boolean permissionsGranted;

    public final ActivityDelegate<? extends YtkActivity> getDelegate() {
        return delegate;
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * Set by onPause and cleared by onResume; while it is true, updateTheme defers instead of
     * applying.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Set by updateTheme when it runs while paused; onResume applies the full theme and clears it.
     */
    private boolean pendingThemeUpdate = false;
    /**
     * Created on the first addBackPressHandler call; onBackPressed takes handlers from the end, so
     * the last one added is asked first.
     */
    private List<BackPressHandler> backPressHandlers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A factory registered on the shared holder may supply the delegate; a null factory or a
        // null result falls back to the default ActivityDelegate.
        DialogFactoryHolder holder = DialogFactoryHolder.getInstance();
        if (holder.factory != null) {
            this.delegate = holder.factory.createDialog(this);
        }
        if (this.delegate == null) {
            this.delegate = new ActivityDelegate<YtkActivity>(this);
        }

        // The delegate receives the saved state before the window background and layout are set
        // up.
        this.delegate.initialize(savedInstanceState);

        // Zero means no background; a subclass overrides getBackgroundResource to supply one, and
        // applyTheme later replaces it with its themed id.
        if (this.getBackgroundResource() != 0) {
            this.getWindow().setBackgroundDrawableResource(getBackgroundResource());
        }

        // A zero layout id skips setContentView, so no view injection runs either.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // paused is still false at this point, so the theme is applied at once, background only.
        updateTheme(true);

        // From API 23 the window draws a white status bar, and the two blocks below try to switch
        // its icons to dark; each block swallows its exceptions, so a window that lacks those
        // classes, methods or fields is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));

            // MIUI: dark status bar icons
            try {
                // The layout-params class and setExtraFlags are looked up by reflection; when
                // either is absent, Class.forName or getMethod throws and this block does nothing.
                Class<?> clazz = getWindow().getClass();
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int EXTRA_FLAG_STATUS_BAR_DARK_MODE = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getWindow(),EXTRA_FLAG_STATUS_BAR_DARK_MODE,EXTRA_FLAG_STATUS_BAR_DARK_MODE);
            } catch (Exception e) {
            }

            // Meizu: dark status bar icons
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null instance; it is ORed into the
                // current flags so other bits survive, then setAttributes pushes the changed
                // params to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                value |= bit;
                meizuFlags.setInt(lp, value);
                getWindow().setAttributes(lp);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the current one on the shared ActivityHelper each time it
        // comes to the foreground.
        ActivityHelper.getInstance().setActivity(this);
        paused = false;
        delegate.resume();

        // A theme broadcast received while paused is applied here in full, including the walk over
        // the view tree.
        if (pendingThemeUpdate) {
            applyTheme(false);
            pendingThemeUpdate = false;
        }

        // Runs once per trigger: the flag is cleared first, so later resumes skip the check until
        // onNewIntent or a permission.setting broadcast sets it again.
        if (needPermissionCheck) {
            needPermissionCheck = false;
            permissionsGranted = false;
            boolean hasPhoneStatePermission = PermissionUtils.hasPermission(getActivity(), Manifest.permission.
                    READ_PHONE_STATE);
            boolean hasWriteStoragePermission = PermissionUtils.hasPermission(getActivity(), Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
            // onPermissionsGranted and onPermissionsDenied read the request code back as bits. For
            // example, when only storage is missing the request uses code 2.
            if (!hasPhoneStatePermission && !hasWriteStoragePermission) {
                PermissionUtils.requestPermissions(getActivity(), "", 3, new String[]{Manifest.permission
                        .READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else if (!hasPhoneStatePermission) {
                PermissionUtils.requestPermissions(getActivity(), "", 1, new String[]{Manifest.permission
                        .READ_PHONE_STATE});
            } else if (!hasWriteStoragePermission) {
                PermissionUtils.requestPermissions(getActivity(), "", 2, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE});
            } else {
                // Both permissions are already held, so no request is made and the success hook
                // runs directly.
                onAllPermissionsGranted();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        delegate.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //每次重新返回到当前页面都要弹窗处理
        needPermissionCheck = true;
    }

    /**
     * Registered with addBackPressHandler; return true to consume the press. Each handler is
     * removed before it is asked, so it is asked at most once per registration.
     */
    public interface BackPressHandler {
        boolean consumeBackPress();
    }

    /** The content fragment the activity asks first on back press; true means it consumed it. */
    public interface FragmentDelegate {
        boolean onBackPressed();
    }

    /** The names the fragments use for FragmentDelegate. */
    public interface OnBackPressedListener extends FragmentDelegate {
    }

    public interface BackPressListener extends FragmentDelegate {
    }

    public interface BackPressedListener extends FragmentDelegate {
    }

    public interface BackHandler extends FragmentDelegate {
    }

    /**
     * Asked before any BackPressHandler; only one can be set, and setFragmentDelegate(null)
     * removes it.
     */
    private FragmentDelegate fragmentDelegate;

    public final void setFragmentDelegate(FragmentDelegate fragmentDelegate) {
        this.fragmentDelegate = fragmentDelegate;
    }

    @Override
    public void onBackPressed() {
        if (fragmentDelegate != null && fragmentDelegate.onBackPressed()) {
            return;
        }
        if (backPressHandlers != null) {
            // Walks the handlers newest first; a handler that declines is still dropped, and the
            // next older one is tried. Example: A then B are added, B declines and A consumes, so
            // both are gone and the press stops there.
            while (backPressHandlers.size() > 0) {
                BackPressHandler handler = backPressHandlers.get(backPressHandlers.size() - 1);
                backPressHandlers.remove(handler);
                if (handler.consumeBackPress()) {
                    return;
                }
            }
        }
        // Reached only when nothing consumed the press; an exception from the default handling is
        // logged instead of crashing the activity.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Logger3.error(this, "super.onBackPressed failed", e);
        }
    }

    public final void addBackPressHandler(BackPressHandler handler) {
        if (backPressHandlers == null) {
            backPressHandlers = new LinkedList<BackPressHandler>();
        }
        backPressHandlers.add(handler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate adds its state after the framework's, into the same bundle that onCreate
        // later passes to initialize.
        this.delegate.onSaveState(outState);
    }

    @Override
    public BroadcastRegistry createRegistry() {
        // Subscribes this activity to the three actions that onBroadcast handles.
        return new BroadcastRegistry().addListener("kill_activity", this)
                .addListener("update.theme", this)
                .addListener("permission.setting", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only activities whose simple class name equals the activity extra finish, so one
        // broadcast targets a single screen class.
        if (intent.getAction().equals("kill_activity")) {
            LegacyIntent legacy = new LegacyIntent(intent);
            String className = getClass().getSimpleName();
            if (legacy.getIntent().getStringExtra("activity").equals(className)) {
                Logger3.debug(getActivity(), "kill: " + className);
                finish();
            }
        } else if (intent.getAction().equals("update.theme")) {
            // Full theme update (background and view tree), deferred while paused.
            updateTheme(false);
        } else if (intent.getAction().equals("permission.setting")) {
            // Marks the permission check to run on the next onResume.
            needPermissionCheck = true;
        }

    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Fields are injected after the layout is inflated; any injection failure is rethrown
        // unchecked, so the activity fails at once instead of going on.
        try {
            ViewInjector.injectFields(this, this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract int getLayoutResId();

    /**
     * Zero, the default, means no window background is set or themed.
     */
    protected int getBackgroundResource() {
        return 0;
    }

    /**
     * While paused, the update is deferred to onResume, which applies it with backgroundOnly false.
     */
    private void updateTheme(boolean backgroundOnly) {
        // isThemeEnabled always returns true, so only the paused check decides between applying
        // now and deferring.
        if (isThemeEnabled()) {
            if (isPaused()) {
                pendingThemeUpdate = true;
                return;
            }
            applyTheme(backgroundOnly);
        }
    }

    /**
     * backgroundOnly false also walks the decor view tree; true (from onCreate) themes only the
     * window background.
     */
    private void applyTheme(boolean backgroundOnly) {
        // The background resource is replaced by the color id that ThemeUtils returns for it.
        if (getBackgroundResource() != 0) {
            this.getWindow().setBackgroundDrawableResource(ThemeUtils
                    .getThemedColorId(getActivity(), getBackgroundResource()));
        }
        applyTheme();
        if (!backgroundOnly) {
            ThemeUtils.applyThemeToView(getActivity(), getWindow().getDecorView());
        }
    }

    @Override
    public final boolean isThemeEnabled() {
        ThemeManager.getInstance();
        return true;
    }

    /**
     * Final and empty, so this hook adds nothing to applyTheme(boolean) and subclasses cannot
     * extend it.
     */
    @Override
    public final void applyTheme() {
    }

    /** This activity, under the name the Kotlin screens read it ({@code activity}). */
    public final YtkActivity getActivity() {
        return this;
    }

    @Override
    public final boolean isAlive() {
        return getDelegate().isReady();
    }

    @Override
    public final void registerDialog(Class<? extends BasePage> dialogCls) {
        // Only DialogFragment subclasses are shown or hidden through the delegate; other BasePage
        // classes are ignored without notice.
        if (DialogFragment.class.isAssignableFrom(dialogCls)) {
            Class<? extends DialogFragment> fragCls = dialogCls.asSubclass(DialogFragment.class);
            getDelegate().showDialog(fragCls);
        }
    }

    @Override
    public final void unregisterDialog(Class<? extends BasePage> dialogCls) {
        if (DialogFragment.class.isAssignableFrom(dialogCls)) {
            Class<? extends DialogFragment> fragCls = dialogCls.asSubclass(DialogFragment.class);
            getDelegate().hideDialog(fragCls);
        }
    }

    @Override
    public final Navigator getCancelables() {
        return helper;
    }

    /** The title bar of this screen; null when it shows none. */
    protected ToolbarConfig toolbarConfig;

    public ToolbarConfig getToolbarConfig() {
        return toolbarConfig;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils receives the result with this activity passed as its callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each bit set in the code requires its permission in perms. Example: code 3 with only
        // READ_PHONE_STATE granted fails the storage test, so the hook waits; code 1 with
        // READ_PHONE_STATE passes because bit 2 is clear.
        if (((requestCode & 1) <= 0 || perms.contains(Manifest.permission.READ_PHONE_STATE)) &&
               ((requestCode & 2) <= 0 || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            onAllPermissionsGranted();
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Always false, so this callback never asks for a rationale to be shown.
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A single-permission denial prompts again with the same code. For code 3, perms picks the
        // code: both denied keeps 3, one denied narrows it to 1 or 2, and neither listed does
        // nothing.
        if (requestCode == 1 || requestCode == 2) {
            requestPermission(requestCode);
        } else if (requestCode == 3) {
            if (perms.contains(Manifest.permission.READ_PHONE_STATE) &&
                    perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(requestCode);
            } else if (perms.contains(Manifest.permission.READ_PHONE_STATE)) {
                requestPermission(1);
            } else if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(2);
            }
        }
    }

    /**
     * Reached when both permissions are held or granted; an override that skips super leaves
     * permissionsGranted false.
     */
    protected void onAllPermissionsGranted() {
        permissionsGranted = true;
    }

    public void onAttachFragment(Fragment fragment, Bundle bundle) {

    }

    /**
     * Shows the fragment class taken from the shared DialogFactoryHolder through the delegate,
     * passing the request code under permission.request.code.
     */
    private void requestPermission(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("permission.request.code", requestCode);
        delegate.showFragment(DialogFactoryHolder.getInstance().getDialogClass(), bundle);
    }
}
