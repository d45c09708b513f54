package unnamed;

import com.vallenix.android.zebramath.logistics.data.Area;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A builder interface for generating {@link EpoxyModel} from {@link android.view.View} using a fluent
 * API to assign attributes.
 */
public interface AreaItemModelBuilder {
    AreaItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

    /**
     * area is declared not-null and onClick accepts null. Every setter returns the builder for
     * chaining.
     */
    AreaItemModelBuilder area(@NotNull Area area);

    AreaItemModelBuilder withId(@android.support.annotation.Nullable Number... ids);
}
