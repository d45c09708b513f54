/*
 * Shows a form for creating a delivery address or editing the one passed in the fragment
 * arguments, checks the fields, sends them through AddressApi on the IO dispatcher and then
 * finishes the host activity. Area selection goes through a ChooseAreaFragment, and the
 * activity-scoped AreaViewModel carries the picked areas back into the form. Saving, deleting and
 * leaving each run in a coroutine on the UI context and may wait for a ConfirmDialog first. Each
 * network call sits inside a try that shows a loading dialog, and a finally block hides it. After
 * a change, the shared address view model is refreshed or updated, and its chosen address is
 * adjusted.
 */
package com.vallenix.android.zebramath.logistics.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.logistics.activity.AddressArgs
import com.vallenix.android.zebramath.logistics.api.AddressApi
import com.vallenix.android.zebramath.logistics.data.Area
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.vallenix.android.zebramath.logistics.viewmodel.AreaState
import com.vallenix.android.zebramath.logistics.viewmodel.AreaViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.progress.ui.ProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Registers as a back-press listener; onBackPressed returns true on every path, so a back press is
 * always reported as handled.
 */
class EditAddressFragment: BaseFragment(), YtkActivity.BackPressListener {

    /**
     * A null address means a new address is being created; a non-null one means editing, which
     * also enables the delete action.
     */
    private val args : AddressArgs by args()

    /**
     * Activity-scoped, so other fragments in the same activity that obtain AreaViewModel this way
     * share this area state.
     */
    private val viewModelLazy = activityViewModel(AreaViewModel::class)
    private val viewModel: AreaViewModel
        get() = viewModelLazy.value
    /**
     * Read synchronously through withState for the list size, the default address and the chosen
     * address.
     */
    private val addressViewModel = AddressViewModels.get()

    override fun getLayoutId(): Int {
        return R.layout.logistics_fragment_edit_address
    }

    /**
     * Keeps the last area picker that was added, so repeated taps can be ignored while it is
     * visible and back can close it.
     */
    private var chooseAreaFragment: ChooseAreaFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The range check lets through only lists with three or more entries, such as province,
        // city and county; the joined names then fill the area field, and reload() is called.
        viewModel.selectSubscribe(AreaState::areaList) {
            if (it.size !in 0..2) {
                onChooseArea(it)
                viewModel.reload()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTv = requireView().findViewById<BackAndTextBar>(R.id.backAndTextBar)
        // The same screen serves both modes, and the title is picked by whether an address was
        // passed.
        titleTv.setTitle(if (args.address == null) "新建地址" else "编辑地址")
        args.address?.let {
            requireView().findViewById<EditText>(R.id.nameEt).setText(
                it.name
            )
            requireView().findViewById<EditText>(R.id.phoneEt).setText(
                it.phone
            )
            // Only non-empty levels are joined with single spaces, so a null city gives "P C";
            // buildDeliveryAddress repeats this join to detect an unchanged area.
            with(requireView().findViewById<TextView>(R.id.areaInfo)) {
                setText(
                    listOf(
                        it.province,
                        it.city,
                        it.county
                    ).filterNot { str -> str.isNullOrEmpty() }
                        .joinToString(" ") { str -> str ?: "" })
            }
            requireView().findViewById<EditText>(R.id.addressEt).setText(
                it.address
            )
            // The bar's right view becomes a delete action only in edit mode.
            requireView().findViewById<BackAndTextBar>(R.id.backAndTextBar).getRightView().apply {
                text = "删除"
                (this as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                context?.resources?.let {
                    setTextColor(it.getColor(R.color.text_007))
                }
                setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Ignores the tap while the activity's loading ProgressView is visible, so a
                    // second delete cannot start during a running request.
                    activity?.let { activity ->
                        val loadingView = activity.findViewById<View>(R.id.loadingView)
                        if (loadingView is ProgressView && loadingView.visibility == View.VISIBLE) {
                            return@setOnClickListener
                        }
                    }
                    deleteAddress()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.saveTv).setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // True means add, false means update the passed address.
            addOrUpdateAddress(args.address == null)
        }

        requireView().findViewById<LinearLayout>(R.id.areaContainer).setOnClickListener {
            // Prevents stacking a second picker while one is already showing.
            if (chooseAreaFragment?.isVisible == true) {
                return@setOnClickListener
            }
            with(ChooseAreaFragment()) {
                this@EditAddressFragment.activity?.let { activity ->
                    FragmentUtils.add(activity, this)
                }
                chooseAreaFragment = this
            }
        }
    }

    /**
     * @return true 表示已处理点击
     */
    override fun onBackPressed(): Boolean {
        // With the picker visible, back pops the activity's back stack instead of leaving, and
        // reloads the area state.
        chooseAreaFragment?.let {
            if (it.isVisible) {
                activity?.supportFragmentManager?.popBackStack()
                viewModel.reload()
                return true
            }
        }

        // In edit mode, "changed" compares the passed address with one rebuilt from the form; a
        // different userId from UserSession also counts. In create mode, it is true when any of
        // the four fields holds text.
        val changed = args.address?.let {
            it != buildDeliveryAddress()
        } ?: (!(requireView().findViewById<EditText>(R.id.nameEt).text.isNullOrEmpty()
                .and(requireView().findViewById<EditText>(R.id.phoneEt).text.isNullOrEmpty())
                .and(requireView().findViewById<TextView>(R.id.areaInfo).text.isNullOrEmpty())
                .and(requireView().findViewById<EditText>(R.id.addressEt).text.isNullOrEmpty()))
            )

        // Leaving happens asynchronously after true is returned; if there are changes, declining
        // the dialog keeps the user on the screen.
        launch(uiContext()) {
            if (changed) {
                val activity = activity ?: return@launch
                if (!ConfirmDialog.show(activity, "编辑的信息将不会被保存，是否确认离开？", gravity = Gravity.CENTER, positiveText = "离开")) {
                    return@launch
                }
            }
            activity?.finish()
        }
        return true
    }

    /**
     * Current form values are copied onto the passed address, so its id and default flags survive;
     * in create mode they go onto a new DeliveryAddress.
     */
    private fun buildDeliveryAddress(): DeliveryAddress {
        val areaText = requireView().findViewById<TextView>(R.id.areaInfo).getTextOf()
        // The split is positional: "A B C" gives province A, city B and county C, and a two-part
        // text leaves county null.
        val areaInfo = areaText.split(" ")
        // An area still showing the passed address's text keeps its levels, since empty levels
        // were dropped when it was shown.
        val saved = args.address
        val keepArea = saved != null && areaText == listOf(saved.province, saved.city, saved.county)
            .filterNot { str -> str.isNullOrEmpty() }.joinToString(" ") { str -> str ?: "" }
        // Example: the saved city is null and the field shows "P C"; splitting would make C the
        // city, but keepArea restores a null city with C as county.
        return (args.address ?: DeliveryAddress()).copy(
            userId = UserSession.userId,
            name = requireView().findViewById<EditText>(R.id.nameEt).getEditTextOf(),
            phone = requireView().findViewById<EditText>(R.id.phoneEt).getEditTextOf(),
            province = if (keepArea) saved!!.province else areaInfo.getOrNull(0),
            city = if (keepArea) saved!!.city else areaInfo.getOrNull(1),
            county = if (keepArea) saved!!.county else areaInfo.getOrNull(2),
            address = getAddressText()
        )
    }

    private fun getAddressText() : String{
        // Trimmed first, then newlines become spaces, so the detailed address is stored on one
        // line.
        return requireView().findViewById<EditText>(R.id.addressEt).getEditTextOf().replace('\n', ' ')
    }

    private fun TextView.getTextOf() = text?.trim().toString()

    private fun EditText.getEditTextOf() = text?.trim().toString()

    /**
     * A null name becomes an empty segment, so the positional split in buildDeliveryAddress still
     * counts it as a level.
     */
    private fun onChooseArea(list: List<Area>) {
        requireView().findViewById<TextView>(R.id.areaInfo).setText(
            list.joinToString(" ") { it.name ?: "" })
    }

    private fun deleteAddress() {
        // Does nothing in create mode, since there is no stored address to delete.
        val deliveryAddress: DeliveryAddress = args.address ?: return
        val addressId = deliveryAddress.id
        // Refuses to delete the last remaining address and shows a toast instead.
        if (withState(addressViewModel) { it.addressList.size } == 1) {
            Toast.makeText(requireActivity(), "至少保留一条地址", Toast.LENGTH_SHORT).show()
            return
        }
        // Title and message depend on which default flags are set; when neither is set, the
        // message is null and only the title is shown.
        val title = if (deliveryAddress.englishDefaultAddress.and(deliveryAddress.chineseDefaultAddress)) {
            "此地址是斑马英语和语文的默认地址，是否确认删除？"
        } else if (deliveryAddress.englishDefaultAddress){
            "此地址是斑马英语的默认地址，是否确认删除？"
        } else if (deliveryAddress.chineseDefaultAddress){
            "此地址是斑马语文的默认地址，是否确认删除？"
        } else {
            "是否确认删除？"
        }
        val message = if (deliveryAddress.englishDefaultAddress.and(deliveryAddress.chineseDefaultAddress)) {
            "删除后斑马英语和语文随材寄送地址将变更"
        } else if (deliveryAddress.englishDefaultAddress){
            "删除后斑马英语随材寄送地址将变更"
        } else if (deliveryAddress.chineseDefaultAddress){
            "删除后斑马语文随材寄送地址将变更"
        } else {
            null
        }
        // After confirmation: show loading, delete and refresh off the main thread, fix the chosen
        // address, then finish.
        launch(uiContext()) {
            val activity = activity ?: return@launch
            if (!ConfirmDialog.show(activity, title, message, Gravity.CENTER)) {
                return@launch
            }

            try {
                LoadingDialog.show(this@EditAddressFragment, delay = 0, cancelable = true)
                // The refresh runs in the same IO block, after the delete call returns.
                withContext(Dispatchers.IO) {
                    AddressApi.service().deleteAddress(addressId)
                    addressViewModel.refresh()
                }
                withState(addressViewModel) { state ->
                    // Fall back to the default address when the chosen one is no longer in the list
                    if (state.addressList.none { address ->
                            val chosenAddress = state.chosenAddress
                            chosenAddress != null && address.id == chosenAddress.id
                        }) {
                        addressViewModel.setChosenAddress(state.defaultAddress)
                    }
                }
                this@EditAddressFragment.activity?.finish()
            } catch (e: Throwable) {
                ProgressHelper.dismiss()
                VideoLogger.e(tag = this@EditAddressFragment.simpleName, throwable = e)
            } finally {
                LoadingDialog.hide(this@EditAddressFragment)
            }
        }
    }

    private fun addOrUpdateAddress(isAdd: Boolean) {
        // Despite its name, this holds the receiver name. Checks run in order (name, phone
        // present, phone format, area, detailed address), and the first failure shows a toast and
        // stops.
        val deliveryAddress = requireView().findViewById<EditText>(R.id.nameEt).getEditTextOf()
        if (deliveryAddress.isEmpty()) {
            Toast.makeText(requireActivity(), "请您填写收货人姓名", Toast.LENGTH_SHORT).show()
            return
        }
        if (requireView().findViewById<EditText>(R.id.phoneEt).getEditTextOf().isEmpty()) {
            Toast.makeText(requireActivity(), "请您填写手机号", Toast.LENGTH_SHORT).show()
            return
        }
        val phoneEt = requireView().findViewById<EditText>(R.id.phoneEt).getEditTextOf()
        if (!PhoneValidator.isValid(phoneEt)) {
            Toast.makeText(requireActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show()
            return
        }
        if (requireView().findViewById<TextView>(R.id.areaInfo).getTextOf().isEmpty()) {
            Toast.makeText(requireActivity(), "请您填写所在地区", Toast.LENGTH_SHORT).show()
            return
        }
        if (getAddressText().isEmpty()) {
            Toast.makeText(requireActivity(), "请您填写详细地址", Toast.LENGTH_SHORT).show()
            return
        }
        // Only new addresses can become default: when the list is empty, when the source is MALL
        // with no default yet, or when the source is LESSON. Adding from MANAGE to a non-empty
        // list gives false.
        val setDefault = isAdd && (withState(addressViewModel) { it.addressList }.isEmpty()
                || (args.source == Source.MALL && withState(addressViewModel) { it.defaultAddress } == null)
                || args.source == Source.LESSON)
        // A new address becomes the chosen one unless the screen was opened from MANAGE.
        val setChosen = isAdd && args.source != Source.MANAGE

        launch(uiContext()) {
            var address = buildDeliveryAddress()

            val title = if (address.englishDefaultAddress.and(address.chineseDefaultAddress)) {
                "此地址是斑马英语和语文的默认地址，是否确认保存修改？"
            } else if (address.englishDefaultAddress){
                "此地址是斑马英语的默认地址，是否确认保存修改？"
            } else if (address.chineseDefaultAddress){
                "此地址是斑马语文的默认地址，是否确认保存修改？"
            } else {
                null
            }
            val msg = if (address.englishDefaultAddress.and(address.chineseDefaultAddress)) {
                "保存后斑马英语和语文随材都将寄往该地址"
            } else if (address.englishDefaultAddress){
                "保存后斑马英语随材都将寄往该地址"
            } else if (address.chineseDefaultAddress){
                "保存后斑马语文随材都将寄往该地址"
            } else {
                null
            }
            // Only edits of an address flagged as default ask for confirmation; in that case at
            // least one flag is set, so title and msg are non-null.
            if (!isAdd && (address.englishDefaultAddress || address.chineseDefaultAddress)) {
                val activity = activity ?: return@launch
                if (!ConfirmDialog.show(activity, title, msg, Gravity.CENTER, "保存")) {
                    return@launch
                }
            }

            try {
                LoadingDialog.show(this@EditAddressFragment, delay = 0, cancelable = true)
                withContext(Dispatchers.IO) {
                    if (isAdd) {
                        // The server's returned address replaces the local one, so
                        // setChosenAddress below receives the server's version.
                        address = AddressApi.service().addAddress(
                            setDefault = setDefault,
                            address = address
                        )

                        addressViewModel.refresh()
                    } else {
                        address = AddressApi.service().updateAddress(
                            address
                        )
                        // An update replaces the single entry in the view model, while an add
                        // refreshes the whole list.
                        addressViewModel.updateAddress(address)
                    }
                }
                if (setChosen) {
                    addressViewModel.setChosenAddress(address)
                }

                if (setDefault) {
                    Toast.makeText(requireActivity(), "新建的地址已被设为默认地址，课程随材将寄往该地址", Toast.LENGTH_SHORT).show()
                }
                this@EditAddressFragment.activity?.finish()
            } catch (e: Throwable) {
                // For adds, an HTTP 409 shows the limit toast; any other error dismisses
                // ProgressHelper and is logged, and the activity stays open.
                if (isAdd && e is HttpException && e.code() == 409){
                    Toast.makeText(requireActivity(), "新增地址超过了数量限制", Toast.LENGTH_SHORT).show()
                } else {
                    ProgressHelper.dismiss()
                    VideoLogger.e(tag = this@EditAddressFragment.simpleName, throwable = e)
                }
            } finally {
                LoadingDialog.hide(this@EditAddressFragment)
            }
        }
    }
}
