/*
 * Chained setters for a mission row, each returning the builder so calls can be joined. The
 * mission is required and the click callback may be null.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.data.Mission;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MissionItemModelBuilder {
  MissionItemModelBuilder setMission(@NotNull Mission mission);

  MissionItemModelBuilder setOnClick(@Nullable Function0<Unit> click);

  MissionItemModelBuilder setIsNew(boolean isNew);

  MissionItemModelBuilder withId(@android.support.annotation.Nullable Number... ids);
}
