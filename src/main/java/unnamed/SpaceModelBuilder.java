/*
 * Builder contract for the space model: a layout height and a CharSequence id, each returning the
 * builder for chaining.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface SpaceModelBuilder {
    SpaceModelBuilder layoutHeight(int i);

    SpaceModelBuilder withId(@Nullable CharSequence id);
}
