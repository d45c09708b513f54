/*
 * Chainable builder contract for the empty point-history item: a nullable click callback and a
 * nullable name, each setter returning the builder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface PointHistoryEmptyModelBuilder {

    /** 此处传 null 将清除已经存在的值 */
    PointHistoryEmptyModelBuilder onClick(@Nullable Function0<CallbackResult> onClick);

    /** ViewModel 的唯一标识 */
    PointHistoryEmptyModelBuilder name(@android.support.annotation.Nullable CharSequence name);

}
