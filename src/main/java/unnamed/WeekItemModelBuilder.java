package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A builder interface to set attributes on a {@link WeekItemModel}.
 */
public interface WeekItemModelBuilder {

  /**
   * Optional; null is stored and passed to the view.
   */
  WeekItemModelBuilder setName(@Nullable String name);

  WeekItemModelBuilder setId(@android.support.annotation.Nullable CharSequence id);
}
