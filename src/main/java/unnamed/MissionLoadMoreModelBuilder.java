/*
 * Chained setup for a load-more row: retry flag, optional click callback, a text id and a bound
 * listener, each call returning the builder.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.view.MissionLoadMore;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface MissionLoadMoreModelBuilder {
  MissionLoadMoreModelBuilder setOnClick(@Nullable Function0<Unit> click);

  MissionLoadMoreModelBuilder setRetry(boolean retry);

  MissionLoadMoreModelBuilder withId(@android.support.annotation.Nullable CharSequence key);

  MissionLoadMoreModelBuilder onBind(
      OnModelBoundListener<MissionLoadMoreModel, MissionLoadMore> listener);
}
