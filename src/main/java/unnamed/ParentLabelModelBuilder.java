/*
 * Chained setters taking a nullable CharSequence key and a nullable label, each returning the
 * builder.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ParentLabelModelBuilder {

    ParentLabelModelBuilder setSequence(@android.support.annotation.Nullable CharSequence key);

    ParentLabelModelBuilder setLabel(@Nullable String label);
}
