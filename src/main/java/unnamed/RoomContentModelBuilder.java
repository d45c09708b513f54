/*
 * Chained setters for a row's id sequence and its nullable content text, each returning the
 * builder.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface RoomContentModelBuilder {

    RoomContentModelBuilder setSequence(@android.support.annotation.Nullable CharSequence key);

    RoomContentModelBuilder setContent(@Nullable CharSequence content);
}
