/*
 * Caches view models by string key in a ViewModelStore. When a key holds nothing of the requested
 * class, it makes a new model through a ViewModelFactory and stores it. getViewModel builds the
 * key from the class's canonical name and hands off to getViewModelForKey. Of the two factories,
 * one calls the no-argument constructor. The other passes an Application to AndroidViewModel
 * subclasses and falls back to the first for any other class.
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

public final class ViewModelLookup {
    private final ViewModelFactory factory;
    private final ViewModelStore store;

    public ViewModelLookup(@NonNull ViewModelStore store, @NonNull ViewModelFactory factory) {
        this.factory = factory;
        this.store = store;
    }

    @MainThread
    @NonNull
    public final <T extends BaseViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        // Local and anonymous classes have no canonical name, so no key can be built for them.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return getViewModelForKey("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    @MainThread
    @NonNull
    public final <T extends BaseViewModel> T getViewModelForKey(@NonNull String key,
                                                                @NonNull Class<T> modelClass) {
        T viewModel = (T) store.get(key);

        // isInstance is false both for null and for a model of another class stored under the same
        // key. In either case a new model is created and replaces the old entry.
        if (modelClass.isInstance(viewModel)) {
          return viewModel;
        }

        viewModel = factory.create(modelClass);
        store.put(key, viewModel);
        // noinspection unchecked
        return viewModel;
    }

    public interface ViewModelFactory {
        @NonNull
        <T extends BaseViewModel> T create(@NonNull Class<T> modelClass);
    }

    /**
     * Simple factory, which calls empty constructor on the give class.
     */
    public static class DefaultViewModelFactory implements ViewModelFactory {

        @Override
        @NonNull
        public <T extends BaseViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return modelClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    /**
     *  Factory, which calls the constructor that receives an application
     *  for {@link AndroidViewModel} classes.
     */
    public static final class AndroidViewModelFactory extends DefaultViewModelFactory {

        /**
         * Created on the first getInstance call. Later calls return that same instance, even when
         * they pass a different Application.
         */
        private static AndroidViewModelFactory sInstance;
        private Application mApplication;

        /**
         * Retrieve a singleton instance of AndroidViewModelFactory.
         *
         * @param application an application to pass in {@link AndroidViewModel}
         * @return A valid {@link AndroidViewModelFactory}
         */
        @NonNull
        public static AndroidViewModelFactory getInstance(@NonNull Application application) {
            if (sInstance == null) {
                sInstance = new AndroidViewModelFactory(application);
            }
            return sInstance;
        }

        private AndroidViewModelFactory(@NonNull Application application) {
            mApplication = application;
        }

        @Override
        @NonNull
        public <T extends BaseViewModel> T create(@NonNull Class<T> modelClass) {
          // Only AndroidViewModel subclasses need a public constructor that takes an Application.
          // Any failure to find or run that constructor is wrapped in a RuntimeException.
          if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
              //noinspection TryWithIdenticalCatches
              try {
                  return modelClass.getConstructor(Application.class).newInstance(mApplication);
              } catch (NoSuchMethodException e) {
                  throw new RuntimeException("Cannot create an instance of " + modelClass, e);
              } catch (IllegalAccessException e) {
                  throw new RuntimeException("Cannot create an instance of " + modelClass, e);
              } catch (InstantiationException e) {
                  throw new RuntimeException("Cannot create an instance of " + modelClass, e);
              } catch (InvocationTargetException e) {
                  throw new RuntimeException("Cannot create an instance of " + modelClass, e);
              }
          }
          return super.create(modelClass);
        }
    }
}
