package unnamed

import android.content.Context

import com.vallenix.android.zebramath.web.WebBrowseActivity
import com.vallenix.android.zebramath.web.WebBrowseArgs

import org.jetbrains.anko.startActivity

/**
 * Opens the registration agreement page in WebBrowseActivity; the args go under the "mvrx:arg"
 * key.
 */
fun Context.openUserAgreement() {
    val tartgetUrl = "https://docs.example/h5/math-page/userProto.html"
    val title = "用户注册协议"
    startActivity<WebBrowseActivity>(
        "mvrx:arg" to WebBrowseArgs(
            tartgetUrl,
            title,
            false
        )
    )
}

object UserAgreementLauncher {
    fun openUserAgreement(context: Context) = context.openUserAgreement()
}
