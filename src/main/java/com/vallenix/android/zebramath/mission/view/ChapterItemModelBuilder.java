/*
 * Declares the chainable setters for a list model that shows a ChapterItem: four lifecycle
 * listeners, a required Chapter, a required ChapterItem.States, an optional click callback, the id
 * overloads and a span size override. Each call returns the builder so settings chain. In
 * EpisodeFragment, a chapterItem block calls id, chapter, states and onClick once per chapter.
 */
package com.vallenix.android.zebramath.mission.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.vallenix.android.zebramath.mission.data.Chapter;
import java.lang.CharSequence;
import java.lang.Number;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChapterItemModelBuilder {
  ChapterItemModelBuilder onBind(OnModelBoundListener<ChapterItemModel_, ChapterItem> listener);

  ChapterItemModelBuilder onUnbind(OnModelUnboundListener<ChapterItemModel_, ChapterItem> listener);

  ChapterItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChapterItemModel_, ChapterItem> listener);

  ChapterItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ChapterItemModel_, ChapterItem> listener);

  ChapterItemModelBuilder chapter(@NotNull Chapter chapter);

  ChapterItemModelBuilder states(@NotNull ChapterItem.States states);

  /**
   * Null means no click callback; the callback takes no arguments and returns Unit.
   */
  ChapterItemModelBuilder onClick(@Nullable Function0<Unit> onClick);

  ChapterItemModelBuilder id(long id);

  ChapterItemModelBuilder id(@android.support.annotation.Nullable Number... ids);

  ChapterItemModelBuilder id(long id1, long id2);

  ChapterItemModelBuilder id(@android.support.annotation.Nullable CharSequence key);

  ChapterItemModelBuilder id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys);

  ChapterItemModelBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

  ChapterItemModelBuilder spanSizeOverride(
      @android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
