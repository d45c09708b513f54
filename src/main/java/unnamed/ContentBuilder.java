/*
 * Declares two chainable setters, each taking nullable text and returning the builder.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ContentBuilder {
    ContentBuilder setText(@Nullable CharSequence content);

    ContentBuilder setTextCompat(@android.support.annotation.Nullable CharSequence content);
}
