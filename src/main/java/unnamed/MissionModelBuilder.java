/*
 * Chaining setter contract for mission models: each method returns the builder so an id and a
 * Mission can be set in one chain.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.mission.data.Mission;

import org.jetbrains.annotations.NotNull;

public interface MissionModelBuilder {
    MissionModelBuilder setId(@Nullable CharSequence charSequence);

    MissionModelBuilder setMission(@NotNull Mission mission);
}
