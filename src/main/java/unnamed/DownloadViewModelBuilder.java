/*
 * Chaining setter contract for download row models: each method returns the builder, and
 * DownloadViewModel requires setState before it is added.
 */
package unnamed;

import com.vallenix.android.zebramath.mission.view.DownloadView;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DownloadViewModelBuilder {
    DownloadViewModelBuilder setId(@android.support.annotation.Nullable CharSequence charSequence);

    DownloadViewModelBuilder setOnDownloadClick(@Nullable Function0<Unit> function0);

    DownloadViewModelBuilder setState(@NotNull DownloadView.DownloadState downloadState);
}
