/*
 * Lets the user pick one item from a gift package and returns that choice to the caller. onCreate
 * parses the package from a JSON extra, copies its items into the list that PackageAdapter renders
 * through the IRecyclerView, and restores the current selection from extras. Tapping an item's
 * title calls onItemSelect, which records the item's invoice id and name, sets an OK result
 * through setResultIntent and finishes. Pressing back also sets that result, with whatever
 * selection is held at the time.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.lesson.data.GiftPackage
import com.vallenix.android.zebramath.lesson2.lesson.data.PackageItem
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonGiftPackageInvoiceItemView
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonGiftPackageItemView
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonGiftPackageListFooterView
import java.io.Serializable
import unnamed.JsonUtils2
import unnamed.ResourceIds3
import unnamed.ViewUtils4
import unnamed.lazyViewById

class LessonGiftPackageDetailActivity : BaseActivity() {

    /**
     * Stays null when the extra is missing or empty, and in that case the list is hidden.
     */
    private var giftPackage: GiftPackage? = null
    /**
     * Holds the invoice id of the checked item. It is 0 until an extra or a tap sets it, so an
     * item whose invoiceId is 0 starts out checked.
     */
    private var selectedInvoiceId = 0
    private var selectedItemName = ""
    private val recycleView: IRecyclerView by lazyViewById(ResourceIds3.id.recycler_view)
    /**
     * Backing list that PackageAdapter reads; it is filled once in onCreate.
     */
    private val items = mutableListOf<PackageItem>()
    private val adapter = PackageAdapter()

    override fun getLayoutResId() = ResourceIds3.layout.lesson_activity_gift_package_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra(ARG_GIFT_PACKAGE)) {
            val giftPackageStr = intent.getStringExtra(ARG_GIFT_PACKAGE)
            if (!giftPackageStr.isNullOrEmpty()) {
                giftPackage = JsonUtils2.fromJson(
                        giftPackageStr,
                        GiftPackage::class.java
                )
            }
        }
        if (intent.hasExtra(ARG_SELECTED_INVOICE_ID)) {
            selectedInvoiceId = intent.getIntExtra(ARG_SELECTED_INVOICE_ID, 0)
        }
        if (intent.hasExtra(ARG_SELECTED_ITEM_NAME)) {
            selectedItemName = intent.getStringExtra(ARG_SELECTED_ITEM_NAME)
        }

        giftPackage?.let {
            // A package without items returns from onCreate entirely, so the list view stays
            // visible but never gets an adapter.
            val items = it.items ?: return
            this.items.addAll(items)
            recycleView.layoutManager = LinearLayoutManager(activity)
            val headerView = LessonGiftPackageListFooterView(activity)
            // Added as a footer, so it sits after all package items.
            recycleView.addFooterView(headerView)
            recycleView.iAdapter = adapter
            adapter.notifyDataSetChanged()
        } ?: run {
            recycleView.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK, carrying the selection that came in through the extras.
        setResultIntent()
        super.onBackPressed()
    }

    private fun setResultIntent() {
        val data = Intent().apply {
            putExtra(ARG_SELECTED_INVOICE_ID, selectedInvoiceId)
            putExtra(ARG_SELECTED_ITEM_NAME, selectedItemName)
            // The cast selects the Serializable overload of putExtra, so a missing package puts a
            // null id.
            putExtra(ARG_GIFT_PACKAGE_ID, giftPackage?.id as Serializable?)
        }
        setResult(Activity.RESULT_OK, data)
    }

    inner class PackageAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val viewHolder = holder.itemView as LessonGiftPackageItemView
            val item = items[position]
            // An item shows the checked icon only when its invoiceId equals the current selection.
            // For example, selection 3 checks the item with invoiceId 3 and unchecks all the
            // others.
            val selectedId = selectedInvoiceId
            val clickCallBack: (item: PackageItem) -> Unit = { onItemSelect(it) }
            if (item.invoiceId == selectedId) {
                viewHolder.selectedImage.setImageResource(ResourceIds3.drawable.lesson_payment_icon_checked)
            } else {
                viewHolder.selectedImage.setImageResource(ResourceIds3.drawable.lesson_payment_icon_unchecked)
            }
            viewHolder.packageNameText.text = item.name
            // Only the title row reacts to taps, and its listener passes this item to
            // onItemSelect.
            viewHolder.titleContainer.setOnClickListener(
                    LessonGiftPackageItemView.ItemClickListener(
                            clickCallBack, item
                    )
            )

            val detailList = item.invoiceDetails ?: return
            // The container is cleared before it is refilled, because bound views are reused and
            // would otherwise stack the details of earlier items.
            viewHolder.invoiceDetailContainer.removeAllViews()
            detailList.forEach {
                val v = LessonGiftPackageInvoiceItemView(viewHolder.context)
                v.invoiceImage.loadImage(it.imageUrl, ResourceIds3.drawable.lesson_payment_gift_info_default_bg)
                v.invoiceName.text = it.name
                // The quantity is shown with an x prefix, so a quantity of 2 displays as x2.
                v.invoiceQuantity.text = "x${it.quantity}"
                val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The last detail also gets a bottom margin
                if (it != detailList.last()) {
                    // Every detail row gets a 15dp top gap, which ViewUtils4 converts to pixels.
                    lp.setMargins(0, ViewUtils4.dpToPx(15f), 0, 0)
                } else {
                    lp.setMargins(0, ViewUtils4.dpToPx(15f), 0, ViewUtils4.dpToPx(15f))
                }
                viewHolder.invoiceDetailContainer.addView(v, lp)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LessonGiftPackageItemView(activity))
        }

        override fun getItemCount() = items.size

    }

    /**
     * The adapter refresh runs just before finish, and the caller receives the result intent built
     * from the new invoice id and name.
     */
    private fun onItemSelect(item: PackageItem) {
        selectedInvoiceId = item.invoiceId
        selectedItemName = item.name
        adapter.notifyDataSetChanged()
        setResultIntent()
        finish()
    }

    inner class ItemViewHolder(itemView: LessonGiftPackageItemView) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These keys name both the extras read on start and the extras written into the result.
         */
        const val ARG_GIFT_PACKAGE = "arg.gift.package"
        const val ARG_SELECTED_INVOICE_ID = "arg.selected.invoice.id"
        const val ARG_SELECTED_ITEM_NAME = "arg.selected.item.name"
        const val ARG_GIFT_PACKAGE_ID = "arg.gift.package.id"
    }
}
