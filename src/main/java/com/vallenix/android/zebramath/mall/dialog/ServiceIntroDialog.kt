/*
 * Shows a dialog pinned to the bottom of the screen that lists service descriptions, each as a
 * title and content pair. createDialog builds the dialog and its content view, and onDialogCreated
 * then sets bottom gravity and the window animation. onActivityCreated parses the JSON string
 * stored in the arguments into serviceDescriptions, then attaches the layout manager, the adapter
 * and a 25dp blank header. The adapter reads that shared field directly, so it shows nothing until
 * parsing has run, and the arguments must hold the JSON before onActivityCreated.
 */
package com.vallenix.android.zebramath.mall.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.mall.data.ServiceDescription
import com.vallenix.android.zebramath.mall.ui.ServiceIntroAdapterItem
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.base.dialog.BaseDialogFragment

import unnamed.DensityUtils
import unnamed.JsonParser
import unnamed.R
import unnamed.findDialogView

class ServiceIntroDialog : BaseDialogFragment() {

    /**
     * Stays null until onActivityCreated parses the arguments, and the adapter treats null as an
     * empty list.
     */
    private var serviceDescriptions: List<ServiceDescription>? = null

    companion object {
        private val TAG = ServiceIntroDialog::class.java.simpleName
        /**
         * Built from the class's simple name, so it reads
         * "ServiceIntroDialog.service.descriptions". Any code that writes the arguments must use
         * this same string.
         */
        private val DESCRIPTIONS_KEY = "$TAG.service.descriptions"

        class ServiceDescriptionListTypeTokenAlt : TypeToken<List<ServiceDescription>>()
    }

    private val recyclerView: IRecyclerView by findDialogView<IRecyclerView>(R.id.recycler_view)

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.apply {
            // Anchors the window to the bottom edge, and the animation style then applies to it.
            setGravity(Gravity.BOTTOM)
            val animations = R.style.DialogAnimation
            setWindowAnimations(animations) // 添加动画
        }
    }

    override fun createDialog(): Dialog {
        return Dialog(context, R.style.YtkFDialog_Theme_Dialog).apply {
            setContentView(R.layout.mall_dialog_service_intro)
            // A tap outside the dialog dismisses it.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The anonymous TypeToken subclass keeps the generic List<ServiceDescription> type at
        // runtime so Gson can build typed elements.
        this.serviceDescriptions = JsonParser.fromJson(
            arguments?.getString(DESCRIPTIONS_KEY),
            object : TypeToken<List<ServiceDescription>>() {}
        )
        this.recyclerView.layoutManager = LinearLayoutManager(context)
        this.recyclerView.iAdapter = ServiceAdapter()
        // 用header添加顶部间距
        val headView = View(context)
        headView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dpToPx(25f)
        )
        // The header sits above all items, and dpToPx converts 25dp to pixels for the screen
        // density.
        this.recyclerView.addHeaderView(headView)
    }

    private inner class ServiceViewHolder(itemView: ServiceIntroAdapterItem) :
        RecyclerView.ViewHolder(itemView)

    private inner class ServiceAdapter : RecyclerView.Adapter<ServiceViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            return ServiceViewHolder(
                ServiceIntroAdapterItem(context)
            )
        }

        override fun getItemViewType(position: Int): Int {
            // Every row uses the same layout, so there is a single view type.
            return 0
        }

        override fun getItemCount(): Int {
            // A null list gives zero rows, so no bind happens before the descriptions are parsed.
            return serviceDescriptions?.size ?: 0
        }

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            val description: ServiceDescription? = serviceDescriptions?.get(position)
            // This cast holds because onCreateViewHolder wraps every holder around a
            // ServiceIntroAdapterItem.
            val item = holder.itemView as ServiceIntroAdapterItem
            item.serviceTitle.text = description?.title
            item.serviceContent.text = description?.content
        }
    }
}
