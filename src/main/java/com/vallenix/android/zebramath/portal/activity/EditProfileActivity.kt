/*
 * Lets the user edit a profile, or fill one in for the first time, covering name, gender, birthday
 * and avatar. onCreate seeds `editingProfile` from the session profile. When the `fill_profile`
 * extra is set, it then overlays the draft kept in `UserStore.tempProfile`, and in that mode every
 * later edit is written back to that draft. A new avatar passes through a chain: the photo-source
 * dialog, then a CropImage pick, then a crop, then `saveBitmapToFile`, ending in `avatarFile`.
 * Submitting validates the fields, uploads `avatarFile` (if any) to get a URL, and then PUTs the
 * profile. On success it stores the result in the session, clears the draft and finishes.
 */
package com.vallenix.android.zebramath.portal.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.vallenix.android.zebramath.api.ConanApi
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageView
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.android.synthetic.main.portal_activity_edit_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource
import unnamed.DatePickerDialogFragment
import unnamed.DateUtils2
import unnamed.BitmapCacheFiles
import unnamed.BitmapUtils
import unnamed.DefaultAvatarHelper
import unnamed.Logger3
import unnamed.PhotoSourceDialogFragment
import unnamed.ProgressDialogFragment
import unnamed.ApiCallback2
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.ViewUtils4
import unnamed.KeyboardUtil
import unnamed.UserSession
import unnamed.R
import unnamed.ImageUploader
import unnamed.showActivityDialog
import unnamed.showAlertDialog
import unnamed.showDialogWithBundle
import unnamed.logClick
import unnamed.loadImage

class EditProfileActivity : BaseActivity() {
    /**
     * Working copy that is edited and sent to the server. Its fields are copied in one by one, so
     * edits never touch `originalProfile`.
     */
    private val editingProfile = Profile()
    /**
     * Session snapshot taken in onCreate. onBackPressed compares gender and birthday against it to
     * decide whether to ask before leaving.
     */
    private var originalProfile: Profile? = null
    /**
     * Draft used only in fill mode. Each change to gender, name, birthday or avatar is set on it
     * and reassigned to `UserStore.tempProfile`, and saveProfile clears it on success.
     */
    private var tempProfile: Profile? = null
    /**
     * True when the last pick came from the camera. It is passed to `setAllowRetake`, so the crop
     * screen offers a retake only for camera photos.
     */
    private var cameraRequested: Boolean = false
    /**
     * Cropped JPEG in the cache that has not been uploaded yet. Non-null means a new avatar is
     * pending: it enables submit in fill mode, triggers an upload on submit and counts as a
     * modification on back.
     */
    private var avatarFile: File? = null
    private var selectedGender: Int = 0
    /**
     * Lazy, so the intent extra is read on first use. It switches every branch between the
     * first-fill flow and the edit flow.
     */
    private val isFillProfile by lazy {
        intent?.extras?.get("fill_profile") as Boolean
    }

    override fun getLayoutResId(): Int =  R.layout.portal_activity_edit_profile

    override fun getFrogPage(): String {
        return "PersonalProfileEdit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originalProfile = UserSession.getProfile()

        if (originalProfile != null) {
            originalProfile?.let {
                editingProfile.userId = it.userId
                editingProfile.name = it.name
                editingProfile.gender = it.gender
                editingProfile.avatarUrl = it.avatarUrl
                editingProfile.birthDay = it.birthDay
            }
        } else {
            // With no session profile only the user id is known, and the other fields keep their
            // `Profile()` defaults.
            editingProfile.userId = UserSession.userId
        }

        // In fill mode the draft's name, gender and birthday override the session values. Its
        // `avatarUrl` holds a local file path (see onActivityResult), which is used only if that
        // file still exists.
        if (isFillProfile) {
            tempProfile = UserStore.tempProfile
            if (tempProfile == null) {
                tempProfile = Profile()
            } else {
                tempProfile?.let { tempProfile ->
                    editingProfile.name = tempProfile.name
                    editingProfile.gender = tempProfile.gender
                    editingProfile.birthDay = tempProfile.birthDay
                    if (!StringUtils.isEmpty(tempProfile.avatarUrl)) {
                        val file = File(tempProfile.avatarUrl)
                        if (file.exists()) {
                            avatarFile = file
                        }
                    }
                }
            }
        }

        // Both choices start an activity whose result comes back through onActivityResult.
        avatarImage.setOnClickListener {
            val dialog = this.showActivityDialog<PhotoSourceDialogFragment>()
            dialog?.setCallback(object : PhotoSourceDialogFragment.Callback2 {
                override fun onCameraSelected() {
                    openCamera()
                }

                override fun onGallerySelected() {

                    openGallery()
                }
            })
        }

        // Sets both gender labels so that only the tapped one shows the active icon and highlight
        // colour.
        boyText.setOnClickListener {
            editingProfile.gender = Profile.GENDER_BOY
            boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_male_active, 0, 0, 0)
            boyText.textColorResource = R.color.portal_text_highlight
            girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_female, 0, 0, 0)
            girlText.textColorResource = R.color.portal_text_primary
            updateSubmitButton()
            if (isFillProfile) {
                tempProfile?.gender = Profile.GENDER_BOY
                UserStore.tempProfile = tempProfile
            }
        }

        girlText.setOnClickListener {
            editingProfile.gender = Profile.GENDER_GIRL
            boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_male, 0, 0, 0)
            boyText.textColorResource = R.color.portal_text_primary
            girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_female_active, 0, 0, 0)
            girlText.textColorResource = R.color.portal_text_highlight
            updateSubmitButton()
            if (isFillProfile) {
                tempProfile?.gender = Profile.GENDER_GIRL
                UserStore.tempProfile = tempProfile
            }
        }

        // Only the button state and the draft follow the typing. `editingProfile.name` is updated
        // in onSubmitClicked, which is why onBackPressed can compare the field against it.
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitButton()
                if (isFillProfile) {
                    tempProfile?.name = nameEdit.text.toString()
                    UserStore.tempProfile = tempProfile
                }
            }
        })

        birthdayText.setOnClickListener {
            // Hides the keyboard first so it does not stay over the date picker.
            if (currentFocus != null) {
                KeyboardUtil.hideSoftInput(activity, currentFocus)
            }

            showBirthdayPicker()
        }

        // Avatar display order: an existing server URL first, then a draft file restored in fill
        // mode, then the placeholder with its prompt text.
        if (!StringUtils.isEmpty(editingProfile.avatarUrl)) {
            avatarImage.loadImage(editingProfile.avatarUrl)
        } else if (isFillProfile && avatarFile != null) {
            avatarImage.setImageURI(Uri.fromFile(avatarFile))
        } else {
            avatarImage.setImageResource(R.drawable.forum_default_portrait_image)
            avatarText.text = "上传宝贝头像"
        }
        // A gender of 0 falls back to `selectedGender`. Any value other than boy or girl leaves
        // both labels in their layout state.
        when (if (editingProfile.gender == 0) selectedGender else editingProfile.gender) {
            Profile.GENDER_BOY -> {
                boyText.textColorResource = R.color.portal_text_highlight
                boyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_male_active, 0, 0, 0)
            }
            Profile.GENDER_GIRL -> {
                girlText.textColorResource = R.color.portal_text_highlight
                girlText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_female_active, 0, 0, 0)
            }
        }
        nameEdit.setText(editingProfile.name)
        // A birthday of 0 means unset, so the label keeps its layout text.
        if (editingProfile.birthDay != 0) {
            updateBirthdayText()
        }
        // Fill mode hides the back button and account rows, relabels the button and adds a 45dp
        // margin below the birthday row.
        if (isFillProfile) {
            titleBar.leftView.visibility = View.GONE
            titleBar.setTitle("填写资料")
            accountText.visibility = View.GONE
            accountLabelText.visibility = View.GONE
            submitButton.text = "完成"
            val params = birthdayText.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = ViewUtils4.dpToPx(45f)
        } else {
            accountText.text = UserSession.getAccount()
        }

        updateSubmitButton()
        submitButton.setOnClickListener { onSubmitClicked() }
    }

    /**
     * Turns the stored birthday integer into a Calendar via DateUtils2. Calendar.MONTH is
     * zero-based, so a MONTH value of 2 is shown as 3.
     */
    private fun updateBirthdayText() {
        val calendar = DateUtils2.toCalendar(editingProfile.birthDay)
        val year = calendar.get(Calendar.YEAR)
        val month = 1 + calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        birthdayText.context?.resources?.let {
            birthdayText.setTextColor(it.getColor(R.color.portal_text_highlight))
        }
        birthdayText.text = "${year}年${month}月${day}日"
    }

    /**
     * Changes only the background, never `isEnabled`. A tap on a greyed button still reaches
     * onSubmitClicked, which repeats each check with a toast. In edit mode the button always looks
     * active.
     */
    private fun updateSubmitButton() {
        var enabled: Boolean = if (isFillProfile) {
            avatarFile != null
                    && nameEdit.text.isNotEmpty()
                    && (editingProfile.gender != 0 || selectedGender != 0)
                    && editingProfile.birthDay != 0
        } else {
            true
        }
        submitButton.backgroundResource = if (enabled) R.drawable.portal_btn_bg_action else R.drawable.portal_btn_bg_action_disable
    }

    /**
     * On success the server's returned profile, not `editingProfile`, becomes the session profile.
     * On failure the button is re-enabled so the user can retry.
     */
    private fun saveProfile() {
        ConanApi.buildPutUserProfileCall(editingProfile).enqueue(activity, object : ApiCallback2<Profile>() {
            override fun onSuccess(profile: Profile) {
                super.onSuccess(profile)
                ToastUtils.showBottomToast("成功保存资料")
                UserSession.setProfile(profile)

                UserStore.tempProfile = null
                finish()
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                ToastUtils.showBottomToast("资料填写失败")
                submitButton.isEnabled = true
                updateSubmitButton()
                Logger3.error(this@EditProfileActivity, e)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Two-stage chain: a pick result launches the cropper, and the crop result arrives back
        // here under CROP_IMAGE_REQUEST_CODE.
        when (requestCode) {
            CropImage.PICK_IMAGE_REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val imageUri: Uri = CropImage.getPickImageResultUri(activity, data)
                    // Crops to a fixed-ratio oval with no rotation. Retake is allowed only when
                    // the source was the camera.
                    CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                            .fixAspectRatio()
                            .ovalShape()
                            .setBackgroundColor(Color.parseColor("#B3000000"))
                            .setAllowRetake(cameraRequested)
                            .noRotation()
                            .scaleToFit()
                            .start(activity)
                }
                Activity.RESULT_CANCELED -> {
                    Logger3.debug(this, "take/select picture canceled")
                }
                else -> {
                    Logger3.error(this, "take/select picture failed")
                }
            }

            CropImage.CROP_IMAGE_REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val result = CropImage.getActivityResult(data)
                    // A missing result, a missing uri or a vanished file is only logged, leaving
                    // the current avatar unchanged.
                    if (result == null || result.uri == null) {
                        Logger3.error(this, "crop image failed (result == null)")
                    } else if (File(result.uri.path).exists()) {
                        // If `saveBitmapToFile` returns null, the `let` is skipped and
                        // `avatarFile` keeps its previous value.
                        ImageFileSaver.saveBitmapToFile(result.uri)?.let { file ->
                            avatarImage.setImageURI(Uri.fromFile(file))
                            avatarFile = file
                            updateSubmitButton()
                            if (isFillProfile) {
                                // The draft stores the local absolute path, which onCreate turns
                                // back into `avatarFile` if the file still exists.
                                tempProfile?.avatarUrl = avatarFile?.absolutePath
                                UserStore.tempProfile = tempProfile
                            }
                        }
                    } else {
                        Logger3.error(this, "crop image result file not exist: " + result.uri.path)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Logger3.debug(this, "crop image canceled")
                }
                CropImage.CROP_IMAGE_ERROR_RESULT_CODE -> {
                    Logger3.error(this, "crop image failed")
                }

                // Retake restarts the chain from the camera, which again allows retake on the next
                // crop.
                CropImage.CROP_IMAGE_RETAKE_RESULT_CODE -> {
                    openCamera()
                }
            }
        }
    }

    override fun onBackPressed() {
        // In fill mode the back press is swallowed entirely, so the user has to complete the form.
        if (isFillProfile) {
            return
        }

        // The name is compared with the loaded name, because `editingProfile.name` only changes on
        // submit. Any pending avatar file counts as a change, and gender and birthday default to 0
        // when there was no session profile.
        val isModified = (
                nameEdit.text.toString() != editingProfile.name
                        || this.avatarFile != null
                        || this.editingProfile.gender != (originalProfile?.gender ?: 0)
                        || this.editingProfile.birthDay != (originalProfile?.birthDay ?: 0)
                )
        if (isModified) {
            // The confirmation dialog is awaited in a coroutine on the main thread.
            // `super@EditProfileActivity` runs the base back handling directly, skipping this
            // override's check.
            launch(Dispatchers.Main) {
                if (showAlertDialog(this@EditProfileActivity, "确定离开？", "已修改的信息将不会保存")) {
                    super@EditProfileActivity.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun openCamera() {
        cameraRequested = true
        CropImage.startPickImageActivity(this@EditProfileActivity, CropImage.PickPhotoType.CAMERA)
    }

    private fun openGallery() {
        cameraRequested = false
        CropImage.startPickImageActivity(this@EditProfileActivity, CropImage.PickPhotoType.GALLERY)
    }

    /**
     * Preselects the saved birthday. If the builder rejects it with IllegalArgumentException, the
     * picker falls back to today minus five years: for example, day D of month M in year Y becomes
     * Y-5, M, D. An empty Bundle is the last fallback.
     */
    private fun showBirthdayPicker() {
        var bundle: Bundle? = null
        if (editingProfile.birthDay != 0) {
            try {
                bundle = DatePickerDialogFragment.Builder().setSelectedDate(editingProfile.birthDay).build()
            } catch (e: IllegalArgumentException) {
                Logger3.error(this, e)
            }
        }
        if (bundle == null) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -5)
            val year = calendar.get(Calendar.YEAR)
            val month = 1 + calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dateInt = DateUtils2.toDateInt(year, month, day)
            bundle = DatePickerDialogFragment.Builder()
                    .setSelectedDate(dateInt)
                    .build()
        }
        if (bundle == null) {
            bundle = Bundle()
        }
        val datePickerDialog = this.showDialogWithBundle<DatePickerDialogFragment>(bundle)
        datePickerDialog?.setListener(object : DatePickerDialogFragment.OnDateSetListener {
            override fun onDateSelected(date: Int) {
                // Picking the same date again changes nothing and does not touch the draft.
                if (editingProfile.birthDay != date) {
                    editingProfile.birthDay = date
                    updateBirthdayText()
                    updateSubmitButton()
                    if (isFillProfile) {
                        tempProfile?.birthDay = date
                        UserStore.tempProfile = tempProfile
                    }
                }
            }
        })
    }
    /**
     * Checks run in this order: avatar, gender, name, birthday. The first one that fails shows a
     * toast and returns, leaving the button enabled.
     */
    private fun onSubmitClicked() {
        logClick(pageName, "saveButton", "Status" to (if (isFillProfile) 1 else 2))
        val avatarUrl = editingProfile.avatarUrl
        if ((avatarUrl == null || avatarUrl.isEmpty()) && this.avatarFile == null) {
            ToastUtils.showBottomToast("请添加头像")
            return
        }
        if (editingProfile.gender == 0) {
            if (this.selectedGender == 0) {
                ToastUtils.showBottomToast("请填写性别")
                return
            } else {
                // When the profile's gender is unset, `selectedGender` is copied in before saving.
                editingProfile.gender = this.selectedGender
            }
        }
        // The name is trimmed before both checks, so "  Amy  " is saved as "Amy" (3 characters). A
        // 13-character trimmed name is rejected.
        val name = nameEdit.text.trim()
        if (name.isEmpty()) {
            ToastUtils.showBottomToast("请填写名字")
            return
        }
        if (name.length > 12) {
            ToastUtils.showBottomToast("最多12个字")
            return
        }
        editingProfile.name = name.toString()
        if (editingProfile.birthDay == 0) {
            ToastUtils.showBottomToast("请填写生日")
            return
        }
        // Disabled to block repeat submits. Only the upload and save failure paths re-enable it,
        // and success finishes the activity.
        this.submitButton.isEnabled = false
        val saveFile = this.avatarFile
        // The new avatar is uploaded first, and the returned URL replaces `avatarUrl`. The profile
        // is saved only if the upload succeeds, and on failure nothing is sent.
        if (saveFile != null) {
            val file = saveFile.absolutePath
            file?.let {
                val uploadingDialog = this.showActivityDialog<UploadingDialog>()
                ImageUploader.upload(activity, path = file, onFailure = { s: String? ->
                    uploadingDialog?.dismissAllowingStateLoss()
                    ToastUtils.showBottomToast("上传图片失败")
                    submitButton.isEnabled = true
                    updateSubmitButton()
                }, onSuccess = { url: String ->
                    uploadingDialog?.dismissAllowingStateLoss()
                    editingProfile.avatarUrl = url
                    saveProfile()
                })
            }
        } else {
            saveProfile()
        }
    }

    /**
     * Full-screen translucent progress dialog shown while the avatar uploads. Both upload
     * callbacks dismiss it with `dismissAllowingStateLoss`.
     */
    class UploadingDialog : ProgressDialogFragment() {

        override fun getLoadingMessage(): String {
            return "正在上传"
        }

        override fun getThemeRes(): Int {
            return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        }
    }

    /**
     * Decodes the cropped image scaled to `avatarWidth` in both dimensions, then writes it as a
     * quality-80 JPEG to a new cache file named after the current milliseconds. `use` closes the
     * stream, and any exception is logged and turned into a null return.
     */
    companion object ImageFileSaver {
        fun saveBitmapToFile(uri: Uri): File? {
            return try {
                val bitmap = BitmapUtils.decodeBitmap(uri, DefaultAvatarHelper.avatarWidth, DefaultAvatarHelper.avatarWidth, true)
                val file = BitmapCacheFiles.createCacheFile(System.currentTimeMillis().toString() + ".jpg")
                FileOutputStream(file).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                    outputStream.flush()
                    file
                }
            } catch (e: Exception) {
                Logger3.error(EditProfileActivity::class.java, e)
                null
            }
        }
    }
}
