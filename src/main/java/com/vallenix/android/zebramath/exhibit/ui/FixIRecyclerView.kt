/*
 * Adds no behaviour to IRecyclerView; each constructor passes its arguments unchanged to the
 * superclass.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import com.aspsine.irecyclerview.IRecyclerView

/** The exhibit lists' pull-to-refresh, load-more recycler view. */
class FixIRecyclerView : IRecyclerView {

    /**
     * Used when the view is created in code.
     */
    constructor(context: Context) : super(context)

    /**
     * Used when the view is inflated from an XML layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
