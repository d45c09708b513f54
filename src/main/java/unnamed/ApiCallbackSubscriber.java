package unnamed;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * What a fragment offers the calls it starts: whether its activity is gone, its dialogs, its
 * activity's toolbar.
 */
public interface ApiCallbackSubscriber {
    boolean isActivityFinished();

    void showDialog(Class<? extends DialogFragmentSpec> dialogFragmentClass);

    void dismissDialog(Class<? extends DialogFragmentSpec> dialogFragmentClass);

    ToolbarConfig getToolbarConfig();

    YtkActivity getYtkActivity();
}
