/*
 * Shows a full-height dialog that cannot be cancelled and asks the user to accept three
 * agreements. onDialogCreated builds one SpannableString from fixed text and marks each agreement
 * title with its own ClickableSpan. It also wires the agree button, which records acceptance in
 * CommonPrefStore under "user.privacy.agreed" and dismisses the dialog. Each span opens its
 * document through UserAgreementLauncher. Every span tap and agree tap first passes through
 * ClickGuard.isFastClick.
 */
package com.vallenix.android.zebramath.dialog

import android.app.Dialog
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.storage.CommonPrefStore
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.Analytics
import unnamed.ClickGuard
import unnamed.DialogResultChecker
import unnamed.UserAgreementLauncher
import unnamed.ViewId

class UserPrivacyDialog : BaseDialogFragment() {

    /**
     * descTv and agreeTv are lateinit, so they must be assigned before onDialogCreated reads them,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    @ViewId(id = R.id.privacy_description)
    private lateinit var descTv: TextView

    @ViewId(id = R.id.agree)
    private lateinit var agreeTv: TextView

    override fun createDialog(): Dialog {
        return Dialog(context, R.style.Zebra_Dialog).apply {
            setContentView(R.layout.dialog_user_privacy)
            // Together with setCanceledOnTouchOutside(false), this keeps back presses and outside
            // taps from closing the dialog, leaving the agree button's dismiss as the exit shown
            // here.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)

        // Setting the height on the window attributes makes the dialog window fill the screen
        // vertically instead of wrapping its layout.
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        isCancelable = false

        val color = resources.getColor(R.color.theme_blue_green)
        val prefix = "感谢您信任并使用晨星学堂。我们根据最新的法律法规、监管政策要求，更新了"
        val userAgreement = "《用户注册协议》"
        val privacyPolicy = "《用户隐私协议》"
        val childPrivacy = "《儿童隐私政策》"
        val suffix = "，特向您推送本提示。\n" +
                "请您仔细阅读并充分理解相关条款。晨星学堂会通过以上协议帮助您了解我们收集、使用、" +
                "存储个人信息的情况，以及您享有的相关权利。\n" +
                "如果您同意相关协议条款，请点击【同意】，晨星学堂将尽全力保障您的合法权益" +
                "并继续为您提供优质服务。"
        val content = prefix + userAgreement + privacyPolicy + childPrivacy + suffix

        val privacySpan = SpannableString(content)

        var end: Int

        // 用户注册协议
        end = content.indexOf(userAgreement) + userAgreement.length
        privacySpan.setSpan(
            UserAgreementSpan(color, prefix, userAgreement, privacyPolicy, childPrivacy),
            end - userAgreement.length,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 用户隐私协议
        end = content.indexOf(privacyPolicy) + privacyPolicy.length
        privacySpan.setSpan(
            PrivacyPolicySpan(color, prefix, userAgreement, privacyPolicy, childPrivacy),
            end - privacyPolicy.length,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 儿童隐私政策
        end = content.indexOf(childPrivacy) + childPrivacy.length
        privacySpan.setSpan(
            ChildPrivacySpan(color, prefix, userAgreement, privacyPolicy, childPrivacy),
            end - childPrivacy.length,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        descTv.apply {
            // LinkMovementMethod routes touches on the TextView to the ClickableSpans; without it,
            // taps on the titles do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            text = privacySpan
        }

        agreeTv.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The result is dispatched and the flag is stored before dismiss(), so both happen
            // while the fragment is still showing.
            val checker = DialogResultChecker(this@UserPrivacyDialog)
            dialogHelper.dispatch(checker)
            CommonPrefStore.set("user.privacy.agreed", true)
            dismiss()

            Analytics.log("/click/ZebraUserAgreement/agree")
        }

        // This is logged once per dialog creation, separately from the agree click event.
        Analytics.log("/event/ZebraUserAgreement/enter")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The color parameter is the only constructor value the span reads; the three span classes
     * differ only in which UserAgreementLauncher method onClick calls.
     */
    private inner class UserAgreementSpan(
        val color: Int,
        val prefix: String,
        val userAgreement: String,
        val privacyPolicy: String,
        val childPrivacy: String
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (ClickGuard.isFastClick()) {
                return
            }
            // If the fragment is no longer attached, context is null and the tap is ignored.
            context?.let {
                UserAgreementLauncher.openUserAgreement(it)
            }
        }

        /**
         * Overrides ClickableSpan's default link look: no underline, and the theme color passed in
         * instead of the link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    private inner class PrivacyPolicySpan(
        val color: Int,
        val prefix: String,
        val userAgreement: String,
        val privacyPolicy: String,
        val childPrivacy: String
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (ClickGuard.isFastClick()) {
                return
            }
            // Same detached-fragment guard as the user agreement span; this one opens the privacy
            // policy.
            context?.let {
                UserAgreementLauncher.openPrivacyPolicy(it)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    private inner class ChildPrivacySpan(
        val color: Int,
        val prefix: String,
        val userAgreement: String,
        val privacyPolicy: String,
        val childPrivacy: String
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (ClickGuard.isFastClick()) {
                return
            }
            // Opens the children's privacy document when a context is available; otherwise the tap
            // does nothing.
            context?.let {
                UserAgreementLauncher.openChildPrivacy(it)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    companion object
}
