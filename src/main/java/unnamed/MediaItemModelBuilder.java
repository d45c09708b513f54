/*
 * Chainable builder for MediaItemModel: an id, then the image URL string.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface MediaItemModelBuilder {
  MediaItemModelBuilder id(@android.support.annotation.Nullable CharSequence id);

  MediaItemModelBuilder setImageUrl(@Nullable String value);
}
