/*
 * Three Epoxy models share one base. The base builds each view in code at full width through
 * newView and derives equality and hashing from the subclass's props() list together with the base
 * model's own state. Each subclass keeps its values in plain fields set by chaining functions,
 * returns them from props(), and pushes all of them onto the view in bind. The two controller
 * extensions create a model, run the caller's block on it and add it in a single call.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.vallenix.android.zebramath.livecast.data.SmallClassLiveReport
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom

/**
 * The Epoxy models of the math live views (@ModelView, built in code), as Epoxy's processor writes them; this build
 * runs no annotation processor. Models with equal props are equal, so a changed room rebinds its view.
 */
abstract class MathLiveViewModel_<V : View> : EpoxyModel<V>() {
    /**
     * buildView calls this once for each new view, passing the parent's context.
     */
    protected abstract fun newView(context: Context): V

    /**
     * Values that decide equality: a field left out of this list would not make two models differ,
     * even if bind uses it.
     */
    protected abstract fun props(): List<Any?>

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0: Epoxy gives each model class a view type of its own
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View = newView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The class check keeps a header model from matching a report model with the same props. List
     * equality then compares element by element, so rooms and reports compare by their own equals.
     */
    override fun equals(other: Any?): Boolean =
        other is MathLiveViewModel_<*> && other.javaClass == javaClass && super.equals(other) && other.props() == props()

    /**
     * List hashing starts from 1 and folds in each element with 31, so props [null, 0] hash to
     * 961, which is added to 31 times the base hash.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + props().hashCode()
}

class MathRoomHeaderModel_ : MathLiveViewModel_<MathRoomHeader>() {
    private var imageUrl: String? = null
    @DrawableRes private var headerBgRes: Int = 0

    fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }
    fun headerBgRes(@DrawableRes headerBgRes: Int) = apply { this.headerBgRes = headerBgRes }
    override fun id(key: CharSequence?): MathRoomHeaderModel_ { super.id(key); return this }

    override fun newView(context: Context) = MathRoomHeader(context)
    override fun props() = listOf(imageUrl, headerBgRes)

    /**
     * Every prop is set on each bind, with no comparison against an earlier model.
     */
    override fun bind(view: MathRoomHeader) {
        super.bind(view)
        view.setImageUrl(imageUrl)
        view.setHeaderBgRes(headerBgRes)
    }
}

class MathRoomDetailViewModel_ : MathLiveViewModel_<MathRoomDetailView>() {
    private var mathRoom: SmallClassRoom? = null
    private var statusDesc: String? = null
    @ColorRes private var statusDescColorRes: Int = 0

    fun mathRoom(mathRoom: SmallClassRoom?) = apply { this.mathRoom = mathRoom }
    fun statusDesc(statusDesc: String?) = apply { this.statusDesc = statusDesc }
    fun statusDescColorRes(@ColorRes statusDescColorRes: Int) = apply { this.statusDescColorRes = statusDescColorRes }
    override fun id(key: CharSequence?): MathRoomDetailViewModel_ { super.id(key); return this }

    override fun newView(context: Context) = MathRoomDetailView(context)
    override fun props() = listOf(mathRoom, statusDesc, statusDescColorRes)

    override fun bind(view: MathRoomDetailView) {
        super.bind(view)
        view.setMathRoom(mathRoom)
        view.setStatusDesc(statusDesc)
        view.setStatusDescColorRes(statusDescColorRes)
    }
}

class MathLiveReportViewModel_ : MathLiveViewModel_<MathLiveReportView>() {
    private var report: SmallClassLiveReport? = null

    fun report(report: SmallClassLiveReport) = apply { this.report = report }
    override fun id(key: CharSequence?): MathLiveReportViewModel_ { super.id(key); return this }

    override fun newView(context: Context) = MathLiveReportView(context)
    override fun props() = listOf(report)

    override fun bind(view: MathLiveReportView) {
        super.bind(view)
        // With no report set, setReport is skipped and the view keeps whatever it last showed.
        report?.let { view.setReport(it) }
    }
}

/**
 * The initializer runs before addTo, so all setters take effect while the model is still outside
 * the controller.
 */
inline fun EpoxyController.mathRoomHeader(modelInitializer: MathRoomHeaderModel_.() -> Unit) {
    MathRoomHeaderModel_().apply { modelInitializer() }.addTo(this)
}

inline fun EpoxyController.mathLiveReportView(modelInitializer: MathLiveReportViewModel_.() -> Unit) {
    MathLiveReportViewModel_().apply { modelInitializer() }.addTo(this)
}
