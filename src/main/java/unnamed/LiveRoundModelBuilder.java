/*
 * Chainable setters for a live-round model: text that sets the id, and a round that must not be
 * null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.livecast.data.LiveRound;

import org.jetbrains.annotations.NotNull;

public interface LiveRoundModelBuilder {

    LiveRoundModelBuilder message(@Nullable CharSequence charSequence);

    LiveRoundModelBuilder liveRound(@NotNull LiveRound liveRound);
}
