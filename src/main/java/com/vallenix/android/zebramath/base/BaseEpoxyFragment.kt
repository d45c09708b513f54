/*
 * Hosts an Epoxy list inside a fragment. Subclasses supply buildModels, which a lazily created
 * controller runs. When the view is created, the layout's recyclerView is bound to that
 * controller. Controller state is restored in onCreate and saved in onSaveInstanceState, and
 * invalidate asks the list for a model rebuild.
 */
package com.vallenix.android.zebramath.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import unnamed.R

/**
 * 提供了Epoxy支持的fragment
 */
abstract class BaseEpoxyFragment: BaseFragment() {

    lateinit var recyclerView: EpoxyRecyclerView
        protected set

    abstract fun EpoxyController.buildModels()

    /**
     * Built on first use in onCreate, before any view exists, and kept by the fragment when its
     * view is destroyed and recreated.
     */
    private val epoxyController: BaseEpoxyController by lazy {
        BaseEpoxyController { buildModels() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_epoxy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore the current state of the epoxy controller in onCreate().
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            recyclerView = it.findViewById(R.id.recyclerView)
            recyclerView.setController(epoxyController)
        }
    }

    override fun invalidate() {
        // This reads the lateinit recyclerView, so it throws if it runs before onCreateView has
        // assigned it.
        recyclerView.requestModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Store the current state of the epoxy controller to a bundle.
        epoxyController.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Cancels any queued build before the view is torn down, so no models are built for a list
        // that is going away.
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
    }
}
