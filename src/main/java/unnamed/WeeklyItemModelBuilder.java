/*
 * Chainable setters for a WeeklyItem model; each returns the builder so the calls can be strung
 * together.
 */
package unnamed;

import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportMeta;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WeeklyItemModelBuilder
{
    WeeklyItemModelBuilder modelId(long id);

    /**
     * Must be called before the model is added, and null is rejected.
     */
    WeeklyItemModelBuilder weekly(@NotNull
            WeeklyAnalysisReportMeta weekly);

    WeeklyItemModelBuilder isNew(boolean isNew);

    WeeklyItemModelBuilder clickListener(@Nullable
            Function0<Unit> clickListener);
}
