/*
 * Chainable setters for a live-report model: text that becomes the id, and a nullable report.
 */
package unnamed;

import com.vallenix.android.zebramath.livecast.data.LiveReport;

import org.jetbrains.annotations.Nullable;

public interface LiveReportModelBuilder {

    LiveReportModelBuilder message(@android.support.annotation.Nullable CharSequence charSequence);

    LiveReportModelBuilder report(@Nullable LiveReport liveReport);
}
