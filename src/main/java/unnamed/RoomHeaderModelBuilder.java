/*
 * Chained setters for a header row's id sequence and its background drawable resource, each
 * returning the builder.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public interface RoomHeaderModelBuilder {

    RoomHeaderModelBuilder setSequence(@Nullable CharSequence key);

    RoomHeaderModelBuilder setHeaderBgRes(@DrawableRes int headerBgRes);
}
