package unnamed;

import android.support.annotation.Nullable;

/**
 * A builder interface for generating {@link EpoxyModel} from {@link android.view.View} using a fluent
 * API to assign attributes.
 */
public interface RoomTitleModelBuilder {
    /**
     * Each call returns the builder so calls chain. A null title is accepted.
     */
    RoomTitleModelBuilder title(@Nullable CharSequence title);

    RoomTitleModelBuilder withId(@Nullable CharSequence key);
}
