/*
 * Bottom-anchored dialog that lists service descriptions as title and content rows. The caller
 * puts a JSON array string in the arguments under descriptionsKey. onActivityCreated parses it
 * into descriptions, then sets up the list with an adapter and a top spacer. The adapter reads
 * descriptions each time it binds, so null or missing arguments give an empty list.
 */
package unnamed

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

class ServiceIntroDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        private val TAG = ServiceIntroDialogFragment::class.java.simpleName
        /**
         * Built from TAG, which is why TAG must be declared above it; for example,
         * "ServiceIntroDialogFragment.service.descriptions".
         */
        @JvmStatic
        val descriptionsKey: String = "$TAG.service.descriptions"
    }

    private val recyclerView by lazyViewById<IRecyclerView>(R.id.recycler_view)

    private var descriptions: List<ServiceDescription>? = null

    /**
     * A tap outside the dialog closes it.
     */
    override fun createDialog(): Dialog {
        return Dialog(context, R.style.YtkFDialog_Theme_Dialog).apply {
            setContentView(R.layout.mall_dialog_service_intro)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        // Pins the window to the bottom of the screen and applies the DialogAnimation style for
        // showing and hiding.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments or a missing key leave descriptions null.
        descriptions = arguments?.getString(descriptionsKey)
            .fromJsonList<ServiceDescription>(object : TypeToken<List<ServiceDescription>>() {})

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setIAdapter(ServiceIntroAdapter())
        // Full-width header 25dp tall, so the first row starts below a gap.
        recyclerView.addHeaderView(View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(25.0f)
            )
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class ServiceIntroViewHolder(itemView: ServiceIntroAdapterItem) :
        RecyclerView.ViewHolder(itemView)

    private inner class ServiceIntroAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return descriptions?.size ?: 0
        }

        /**
         * Every row uses the same layout, so there is one view type.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        /**
         * Fills the row's title and content views from the description at the same position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder here only builds ServiceIntroViewHolder.
            val viewHolder = holder as ServiceIntroViewHolder
            val description = descriptions?.get(position)
            (viewHolder.itemView as ServiceIntroAdapterItem).let {
                it.serviceTitle.text = description?.title
                it.serviceContent.text = description?.content
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The row view is built in code with the fragment's context; parent is not used for
            // inflation.
            return ServiceIntroViewHolder(ServiceIntroAdapterItem(context))
        }
    }
}

/**
 * Parses this JSON array string with JsonUtils2; a null string gives null.
 */
fun <T> String?.fromJsonList(typeToken: TypeToken<List<T>>): List<T>? =
    this?.let { JsonUtils2.fromJsonList(it, typeToken) }
