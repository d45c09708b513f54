/*
 * Lists the chainable setters used to fill in one TV live-mission row; each returns the builder.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.TvLiveMissionItem;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TvLiveMissionItemModelBuilder {
    /**
     * Nullable text, stored by TvLiveMissionItemModel as StringAttributeData.
     */
    public TvLiveMissionItemModelBuilder desc(@android.support.annotation.Nullable CharSequence desc);

    public TvLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number ... ids);

    public TvLiveMissionItemModelBuilder isNew(boolean isNew);

    /**
     * Required: a model without a mission is rejected when added to a controller.
     */
    public TvLiveMissionItemModelBuilder mission(@NotNull Mission mission);

    public TvLiveMissionItemModelBuilder onBind(OnModelBoundListener<TvLiveMissionItemModel, TvLiveMissionItem> listener);

    /**
     * Null is allowed; equality looks only at whether a callback is set.
     */
    public TvLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

    public TvLiveMissionItemModelBuilder onUnbind(OnModelUnboundListener<TvLiveMissionItemModel, TvLiveMissionItem> listener);
}
