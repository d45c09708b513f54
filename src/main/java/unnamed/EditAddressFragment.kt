/*
 * Shows a form for creating or editing a delivery address, and fills it from the launch arguments
 * when an address is passed in. The area is chosen in a separate picker fragment added to the
 * activity. Its result comes back through the activity-scoped area view model, which this fragment
 * watches and writes into the area field. Saving checks the fields in order, then creates or
 * updates the address on the server, pushes the result into the shared address view model, marks
 * it as default and closes the activity. A back press first closes an open picker; otherwise it
 * asks for confirmation when the form differs from its starting content.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.airbnb.mvrx.activityViewModel
import com.vallenix.android.zebramath.logistics.activity.AddressArgs
import com.vallenix.android.zebramath.logistics.api.AddressApi
import com.vallenix.android.zebramath.logistics.data.Area
import com.vallenix.android.zebramath.logistics.fragment.ChooseAreaFragment
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.vallenix.android.zebramath.logistics.viewmodel.AreaState
import com.vallenix.android.zebramath.logistics.viewmodel.AreaViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.navibar.BackAndTextBar
import com.zensazo.android.common.network.exception.HttpStatusException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.await
import com.airbnb.mvrx.args

class EditAddressFragment : BaseFragment3(), YtkActivity.BackPressHandler {
    private val argsHolder = args<AddressArgs>()
    /**
     * A null address in the arguments means a new address is being created, and every
     * add-versus-edit choice below depends on that.
     */
    private val args: AddressArgs by argsHolder

    /**
     * Scoped to the activity, so the picker fragment added there and this fragment see the same
     * area state.
     */
    private val viewModel: AreaViewModel by activityViewModel()
    /**
     * Holds the most recently created picker so that later taps and back presses can check whether
     * it is still showing.
     */
    private var areaPicker: ChooseAreaFragment? = null

    override fun getLayoutId() = R.layout.logistics_fragment_edit_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a complete province / city / county selection fills the area field
        viewModel.selectSubscribe(AreaState::areaList) { areas: List<Area> ->
            if (areas.size >= 3) {
                updateAreaText(areas)
                // Clearing the list after copying the names resets the shared state, so the next
                // pick starts empty.
                viewModel.clearAreas()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BackAndTextBar>(R.id.backAndTextBar)
            .setTitle(
                if (args.address == null)
                    "新建地址"
                else
                    "编辑地址"
            )
        args.address?.let { address ->
            requireView().findViewById<EditText>(R.id.nameEt).setText(address.name)
            requireView().findViewById<EditText>(R.id.phoneEt).setText(address.phone)

            // Empty parts are skipped, so a saved address with no city shows only its province and
            // county. buildAddress rebuilds this same string to detect an untouched area field, so
            // both must stay in step.
            requireView().findViewById<TextView>(R.id.areaInfo).text =
                listOf(address.province, address.city, address.county)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(" ") { it ?: "" }
            requireView().findViewById<EditText>(R.id.addressEt).setText(address.address)
        }

        requireView().findViewById<TextView>(R.id.saveTv).setOnClickListener {
            validateAndSave(args.address == null)
        }

        requireView().findViewById<LinearLayout>(R.id.areaContainer)
            .setOnClickListener {
                // A new picker is added only when none exists or the last one is no longer
                // visible, so repeated taps do not stack pickers.
                if (areaPicker == null || !areaPicker!!.isVisible) {
                    val areaPicker = ChooseAreaFragment()
                    activity?.run { FragmentHelper.addFragmentInActivity(this, areaPicker) }
                    this.areaPicker = areaPicker
                }
            }
    }

    override fun consumeBackPress(): Boolean {
        // An open picker is closed first and its half-made selection dropped, while the form
        // itself stays open.
        if (areaPicker?.isVisible == true) {
            activity?.supportFragmentManager?.popBackStack()
            viewModel.clearAreas()
            return true
        }

        // For an edit, the saved address is compared with what buildAddress would produce from the
        // current fields. For a new address, any non-empty field counts as a change.
        val changed = if (args.address != null)
            args.address != buildAddress()
        else {
            val nameEt = requireView().findViewById<EditText>(R.id.nameEt)
            val phoneEt = requireView().findViewById<EditText>(R.id.phoneEt)
            val areaInfo = requireView().findViewById<TextView>(R.id.areaInfo)
            val addressEt = requireView().findViewById<EditText>(R.id.addressEt)
            !(nameEt.text.isNullOrEmpty()
                    && phoneEt.text.isNullOrEmpty()
                    && areaInfo.text.isNullOrEmpty()
                    && addressEt.text.isNullOrEmpty())
        }

        // The dialog waits for an answer, so the decision runs in a coroutine. The back press is
        // reported as handled in every path, and the activity finishes only when nothing changed
        // or the dialog returns true.
        launch(lifecycleAwareDispatcher) {
            if (changed) {
                val activity = activity ?: return@launch
                val fed = showAlertDialog(activity, "确定放弃此次修改?")
                if (!fed) {
                    return@launch
                }
            }
            activity?.finish()
        }
        return true
    }

    private fun buildAddress(): DeliveryAddress {
        val areaInfo = requireView().findViewById<TextView>(R.id.areaInfo)
        // Splits on single spaces to match the display joiner. Positions 0, 1 and 2 become
        // province, city and county, and getOrNull leaves missing parts null, e.g. "P C" yields
        // province P, city C and county null.
        val area = areaInfo.readText().split(" ")

        val address = args.address ?: DeliveryAddress()
        // An area field still showing the saved text keeps the saved parts, since empty parts
        // were skipped when it was shown.
        val keepArea = args.address != null && areaInfo.readText() ==
            listOf(address.province, address.city, address.county)
                .filter { !it.isNullOrEmpty() }
                .joinToString(" ") { it ?: "" }
        // The copy keeps every other field of the saved address, such as its id, so an update
        // targets the same record. The user id is always taken from the current session.
        return address.copy(
            userId = UserSession.instance.userId,
            name = requireView().findViewById<EditText>(R.id.nameEt).readText(),
            phone = requireView().findViewById<EditText>(R.id.phoneEt).readText(),
            province = if (keepArea) address.province else area.getOrNull(0),
            city = if (keepArea) address.city else area.getOrNull(1),
            county = if (keepArea) address.county else area.getOrNull(2),
            address = getDetailAddress()
        )
    }

    private fun getDetailAddress(): String  {
        // Trimming happens before the replacement, so only inner line breaks turn into spaces, and
        // the detail address is stored on one line.
        return requireView().findViewById<EditText>(R.id.addressEt).readText().replace('\n', ' ')
    }

    /**
     * Both overloads trim surrounding whitespace, so a field holding only spaces counts as empty
     * in validation and in change detection.
     */
    private fun TextView.readText() = text?.trim().toString()

    private fun EditText.readText() = text?.trim().toString()

    private fun updateAreaText(areas: List<Area>) {
        requireView().findViewById<TextView>(R.id.areaInfo).text =
            areas.joinToString(" ") { it.name ?: "" }
    }

    private fun validateAndSave(isAdd: Boolean) {
        val rootView = requireView()
        // Checks run in order and stop at the first failure, so only one toast shows. The phone
        // format is checked only after the phone is known to be non-empty.
        val pass = when {
            rootView.findViewById<EditText>(R.id.nameEt).readText().isEmpty() -> {
                Toast.makeText(requireActivity(), "请您填写收货人姓名", Toast.LENGTH_SHORT).show()
                false
            }
            rootView.findViewById<EditText>(R.id.phoneEt).readText().isEmpty() -> {
                Toast.makeText(requireActivity(), "请您填写手机号", Toast.LENGTH_SHORT).show()
                false
            }
            !PhoneUtil.isValidPhone(
                rootView.findViewById<EditText>(R.id.phoneEt).readText()
            ) -> {
                Toast.makeText(requireActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show()
                false
            }
            rootView.findViewById<TextView>(R.id.areaInfo).readText().isEmpty() -> {
                Toast.makeText(requireActivity(), "请您填写所在地区", Toast.LENGTH_SHORT).show()
                false
            }
            getDetailAddress().isEmpty() -> {
                Toast.makeText(requireActivity(), "请您填写详细地址", Toast.LENGTH_SHORT).show()
                false
            }
            else -> true
        }

        if (pass) {
            launch(lifecycleAwareDispatcher) {
                val activity = activity ?: return@launch
                // use closes the loading dialog when the block ends, whether the save succeeded or
                // threw.
                LoadingDialogHolder(activity, ViewCacheFragment::class.java).use {
                    try {
                        // Built before switching to the IO dispatcher, since it reads views.
                        var address = buildAddress()
                        withContext(Dispatchers.IO) {
                            if (isAdd) {
                                // The address returned by the server replaces the local one, so
                                // the shared address list and the default call use the server-side
                                // id.
                                address = AddressApi.service.addAddress(address).await()
                                AddressViewModelProvider.viewModel.addAddress(address)
                            } else {
                                address = AddressApi.service.updateAddress(address).await()
                                AddressViewModelProvider.viewModel.updateAddress(address)
                            }
                            // Every successful add or edit also makes that address the default. A
                            // failure here lands in the same catch as a failed save, even though
                            // the address was already stored.
                            AddressApi.service.updateDefaultAddress(address.id).awaitNullableBody()
                        }
                        this@EditAddressFragment.activity?.finish()
                    } catch (e: Throwable) {
                        // 409: the number of saved addresses has reached its limit
                        if (isAdd && e is HttpStatusException && e.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                            Toast
                                .makeText(requireActivity(), "新增地址超过了数量限制", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // Every other error, including a conflict during an edit, falls back
                            // to the generic network message.
                            NetworkErrorToast.showDefaultNetworkError()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
