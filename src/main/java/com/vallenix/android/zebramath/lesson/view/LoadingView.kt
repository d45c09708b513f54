/*
 * Exposes the shared progress view as an Epoxy model filling the full width and height.
 */
package com.vallenix.android.zebramath.lesson.view

import android.content.Context
import com.airbnb.epoxy.ModelView
import com.zensazo.android.common.progress.ui.ProgressView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_MATCH_HEIGHT)
class LoadingView(context: Context): ProgressView(context)
