/*
 * Chainable setters for a NoMore model, each returning the builder.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface NoMoreModelBuilder
{
    NoMoreModelBuilder message(@Nullable CharSequence message);

    NoMoreModelBuilder modelId(@Nullable CharSequence id);

    NoMoreModelBuilder colorRes(int colorRes);
}
