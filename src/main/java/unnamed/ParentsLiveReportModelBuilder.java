/*
 * Chainable setters for a parents' live-report model: a message given as text and a parents report
 * that may be null.
 */
package unnamed;

import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport;

import org.jetbrains.annotations.Nullable;

public interface ParentsLiveReportModelBuilder {

    ParentsLiveReportModelBuilder message(@android.support.annotation.Nullable CharSequence charSequence);

    ParentsLiveReportModelBuilder parentsReport(@Nullable ParentsLiveReport parentsLiveReport);
}
