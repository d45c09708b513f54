/*
 * A debug overlay view tied to a fragment that is also an MvRxView. Its companion holds one shared
 * Gson and the routine that turns the view model's state into list rows. setName and setContents
 * forward to that view model through viewModelLazy. Because viewModelLazy is lateinit, any call
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.vallenix.android.mvrx

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.google.gson.GsonBuilder
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxView

class MvRxDebugView<T> protected constructor(context: Context)
        : ConstraintLayout(context)
        where T : Fragment,
              T : MvRxView {

    companion object {

        /**
         * Built once on first use and shared by every instance. Any Async value is written as its
         * class name, not its fields.
         */
        private val gsonLazy = lazy {
            GsonBuilder()
                    .registerTypeAdapter(Async::class.java, TypeNameSerializer)
                    .setPrettyPrinting()
                    .create()
        }
        val gson by gsonLazy

        /**
         * Emits one row for the name, then a header row per content, then one row per line of that
         * content's pretty JSON. Example: a second content of class Foo whose JSON spans three
         * lines gets ids "1:Foo", "1:Foo:0", "1:Foo:1" and "1:Foo:2".
         */
        fun buildModels(view: MvRxDebugView<*>, controller: EpoxyController) {
            withState(view.viewModel) { state ->
                DebugItemModel_()
                        .id("name")
                        .content(state.name)
                        .addTo(controller)
                state.contents.forEachIndexed { i, content ->
                    val name = content::class.simpleName
                    DebugItemModel_()
                            .id("$i:$name")
                            .content("$name:")
                            .addTo(controller)
                    // Each JSON line becomes its own row. The inner `j` is the line index and
                    // `i` stays the content index.
                    gson.toJson(content).splitToSequence('\n').withIndex().forEach { (j, line) ->
                        DebugItemModel_()
                                .id("$i:$name:$j")
                                .content(line)
                                .addTo(controller)
                    }
                }
            }
        }
    }

    private lateinit var viewModelLazy: lifecycleAwareLazy<DebugViewModel>

    fun setName(name: String) {
        viewModel.setName(name)
    }

    fun setContents(contents: List<Any>) {
        viewModel.setContents(contents)
    }

    /**
     * Each read goes through the lazy holder rather than caching its own reference.
     */
    private val viewModel get() = viewModelLazy.value
}
