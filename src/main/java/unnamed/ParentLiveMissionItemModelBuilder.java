/*
 * Lists the chainable setters a caller uses to fill in one parent live-mission row, each returning
 * the builder so calls can be joined.
 */
package unnamed;

import android.support.annotation.ColorRes;

import com.vallenix.android.zebramath.mission.data.Mission;
import com.vallenix.android.zebramath.mission.view.ParentLiveMissionItem;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ParentLiveMissionItemModelBuilder {
    /**
     * Takes nullable text, which ParentLiveMissionItemModel stores as StringAttributeData rather
     * than as a plain string.
     */
    public ParentLiveMissionItemModelBuilder desc(@android.support.annotation.Nullable CharSequence desc);

    /**
     * Takes a colour resource id, not a colour value.
     */
    public ParentLiveMissionItemModelBuilder descColorRes(@ColorRes int descColorRes);

    public ParentLiveMissionItemModelBuilder id(@android.support.annotation.Nullable Number ... ids);

    public ParentLiveMissionItemModelBuilder isNew(boolean isNew);

    public ParentLiveMissionItemModelBuilder liveStatus(int liveStatus);

    /**
     * The only required value: a model built without calling this is rejected when it is added to
     * a controller.
     */
    public ParentLiveMissionItemModelBuilder mission(@NotNull Mission mission);

    public ParentLiveMissionItemModelBuilder onBind(OnModelBoundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> listener);

    /**
     * Accepts null; in equals, only whether a callback is present counts.
     */
    public ParentLiveMissionItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

    public ParentLiveMissionItemModelBuilder onUnbind(OnModelUnboundListener<ParentLiveMissionItemModel, ParentLiveMissionItem> listener);
}
