/*
 * Chainable setters for a live-message model: an id, and the message as text or numbers.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface LiveMessageModelBuilder {

    LiveMessageModelBuilder id(@Nullable Number... ids);

    LiveMessageModelBuilder message(@Nullable CharSequence charSequence);

    LiveMessageModelBuilder message(@Nullable Number... numberArr);
}
