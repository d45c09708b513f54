package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Chained setters for CommoditySectionModel; the name may be null.
 */
public interface CommoditySectionModelBuilder {

  CommoditySectionModelBuilder setName(@Nullable CharSequence name);

  CommoditySectionModelBuilder id(@android.support.annotation.Nullable CharSequence key);
}
