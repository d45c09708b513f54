/*
 * Base view for the live browsers: a transparent FrameLayout that can swallow every touch while
 * disableTouch is set, and that caches child lookups by id. Subclasses implement LiveBrowser on
 * top of an inflated web view.
 */
package com.vallenix.tutor.live.webview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

abstract class BaseLiveWebView : FrameLayout, LiveBrowser {

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    internal var disableTouch = false

    /**
     * Returning false before super runs keeps the event from reaching any child, so the web view
     * never sees it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (disableTouch) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun findCachedView(id: Int): View? {
        // The map is created lazily; a null result is stored too, but the null check sends the
        // next call back to findViewById.
        viewCache = viewCache ?: HashMap()
        var v = viewCache!![id]
        if (null == v) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

}
