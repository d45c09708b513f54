/*
 * Chainable builder for LessonSectionModel: an id, then the section name.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface LessonSectionModelBuilder {
  LessonSectionModelBuilder id(@android.support.annotation.Nullable CharSequence id);

  LessonSectionModelBuilder setName(@Nullable CharSequence value);
}
