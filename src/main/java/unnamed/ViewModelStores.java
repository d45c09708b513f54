package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Factory methods for {@link ViewModelStore} class.
 */
public final class ViewModelStores {

    /**
     * Returns the {@link ViewModelStore} of the given activity.
     * <p>
     * Activity should be a fragment activity.
     *
     * @param activity an activity whose {@code ViewModelStore} is requested
     * @return a {@code ViewModelStore}
     */
    @MainThread
    @NonNull
    public static ViewModelStore a(@NonNull FragmentActivity activity) {
        // Activities that own a store directly return it as is.
        if (activity instanceof ViewModelStoreOwner) {
            return ((ViewModelStoreOwner) activity).getViewModelStore();
        }
        // Other activities get a store from ViewModelStoreFactory, keyed to that activity.
        return ViewModelStoreFactory.forActivity(activity).getViewModelStore();
    }

    /**
     * Returns the {@link ViewModelStore} of the given fragment.
     *
     * @param fragment a fragment whose {@code ViewModelStore} is requested
     * @return a {@code ViewModelStore}
     */
    @MainThread
    @NonNull
    public static ViewModelStore a(@NonNull Fragment fragment) {
        // Fragments that own a store directly return it as is.
        if (fragment instanceof ViewModelStoreOwner) {
            return ((ViewModelStoreOwner) fragment).getViewModelStore();
        }
        // Other fragments get a store from ViewModelStoreFactory, keyed to that fragment.
        return ViewModelStoreFactory.forFragment(fragment).getViewModelStore();
    }
}
