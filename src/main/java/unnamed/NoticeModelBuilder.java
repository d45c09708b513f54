/*
 * Chained setters for a notice row: a required Notice, an optional click callback, a text id and a
 * span size, each returning the builder.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.data.Notice;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NoticeModelBuilder {
  NoticeModelBuilder setNotice(@NotNull Notice notice);

  NoticeModelBuilder setOnClick(@Nullable Function0<Unit> click);

  NoticeModelBuilder withId(@android.support.annotation.Nullable CharSequence key);

  NoticeModelBuilder setSpanSize(int spanSize);
}
