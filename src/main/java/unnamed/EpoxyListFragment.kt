/*
 * Base for fragments whose screen is one EpoxyRecyclerView, driven by a controller that hands
 * model building to the subclass. Controller state is restored in onCreate and saved alongside the
 * fragment. The view is bound in onCreateView, the first build is requested in onSetup, and
 * pending builds are cancelled before the view is destroyed, so no build runs against a dead view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.vallenix.android.zebramath.base.BaseEpoxyController

abstract class EpoxyListFragment : MvRxFragment2() {

    /**
     * Set only in onCreateView; reading it earlier, or after the inflated view came back null,
     * throws.
     */
    protected lateinit var recyclerView: EpoxyRecyclerView

    private val epoxyController: BaseEpoxyController by lazy { BaseEpoxyController { buildModels() } }

    abstract fun EpoxyController.buildModels()

    fun epoxyRecyclerView(): EpoxyRecyclerView {
        return recyclerView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_epoxy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = super.onCreateView(inflater, container, savedInstanceState)?.apply {
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setController(epoxyController)
    }

    override fun onSetup() {
        recyclerView.requestModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
    }
}
