/*
 * Chainable setup for a LessonEmptyViewModel, which takes only an optional id.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface LessonEmptyViewModelBuilder {

  LessonEmptyViewModelBuilder id(@Nullable CharSequence key);
}
