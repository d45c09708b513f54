/*
 * Builder for LoadingViewModel, which takes only an id.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface LoadingViewModelBuilder {
  LoadingViewModelBuilder id(@Nullable CharSequence id);
}
