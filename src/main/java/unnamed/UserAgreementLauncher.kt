/*
 * Opens the registration, privacy and child privacy agreement pages in WebBrowseActivity. Each
 * page's URL and title travel as WebBrowseArgs under "mvrx:arg", with the third argument false.
 */
package unnamed

import android.content.Context

import com.vallenix.android.zebramath.web.WebBrowseActivity
import com.vallenix.android.zebramath.web.WebBrowseArgs

import org.jetbrains.anko.startActivity

/**
 * The registration agreement has its own fixed URL and title.
 */
fun Context.openUserAgreement() {
    val targetUrl = "https://docs.example/h5/math-page/userProto.html"
    val title = "用户注册协议"
    startActivity<WebBrowseActivity>(
        "mvrx:arg" to WebBrowseArgs(
            targetUrl,
            title,
            false
        )
    )
}

object UserAgreementLauncher {
    fun openUserAgreement(context: Context) = context.openUserAgreement()

    /** The privacy dialog's other two agreements, as pages beside the registration agreement. */
    fun openPrivacyPolicy(context: Context) = context.openAgreementPage("privacyProto", "用户隐私协议")

    /**
     * Uses the same page pattern as openPrivacyPolicy, with the childPrivacyProto page.
     */
    fun openChildPrivacy(context: Context) = context.openAgreementPage("childPrivacyProto", "儿童隐私政策")

    /**
     * page is the HTML file name under the same path as the registration agreement, so
     * "privacyProto" loads privacyProto.html.
     */
    private fun Context.openAgreementPage(page: String, title: String) = startActivity<WebBrowseActivity>(
        "mvrx:arg" to WebBrowseArgs("https://docs.example/h5/math-page/$page.html", title, false)
    )
}
