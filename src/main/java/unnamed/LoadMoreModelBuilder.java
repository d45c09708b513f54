/*
 * Builder contract for a LoadMore list model: bound listener, optional click callback, retry flag,
 * text color and CharSequence id, each setter returning the builder so calls chain.
 */
package unnamed;

import com.vallenix.android.zebramath.view.LoadMore;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface LoadMoreModelBuilder {
    LoadMoreModelBuilder onBind(OnModelBoundListener<LoadMoreModel, LoadMore> onModelBoundListener);

    LoadMoreModelBuilder onClick(@Nullable Function0<Unit> onClick);

    LoadMoreModelBuilder retry(boolean retry);

    LoadMoreModelBuilder withId(@android.support.annotation.Nullable CharSequence id);

    LoadMoreModelBuilder textColor(int textColor);
}
