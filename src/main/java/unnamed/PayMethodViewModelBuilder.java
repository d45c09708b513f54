/*
 * Single chainable id setter, implemented by PayMethodViewModel.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface PayMethodViewModelBuilder {
    PayMethodViewModelBuilder id(@Nullable CharSequence id);
}
