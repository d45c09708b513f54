/*
 * Chained setters for a room detail row: id sequence, nullable ParentsClassRoom, nullable status
 * text and a color resource for it, each returning the builder.
 */
package unnamed;

import android.support.annotation.ColorRes;

import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom;

import org.jetbrains.annotations.Nullable;

public interface RoomDetailModelBuilder {

    RoomDetailModelBuilder setSequence(@android.support.annotation.Nullable CharSequence key);

    RoomDetailModelBuilder setParentRoom(@Nullable ParentsClassRoom parentRoom);

    RoomDetailModelBuilder setStatusDesc(@Nullable String statusDesc);

    RoomDetailModelBuilder setStatusDescColorRes(@ColorRes int statusDescColorRes);
}
