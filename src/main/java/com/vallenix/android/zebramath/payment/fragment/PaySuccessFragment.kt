/*
 * Loads a payment-success web page whose URL is fetched for the argument lesson id once the
 * activity is created; startUrl reads the stored URL, so loadStartUrl runs only after the fetch.
 */
package com.vallenix.android.zebramath.payment.fragment

import android.os.Bundle
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.api.DefaultLoadingDialog
import com.vallenix.android.zebramath.lesson.api.LessonApi
import com.vallenix.android.zebramath.web.WebAppFragment
import unnamed.CoroutineDispatchers
import unnamed.LoadingDialogHolder
import unnamed.await
import unnamed.fragmentArgs
import unnamed.handleError
import unnamed.launch

class PaySuccessFragment : WebAppFragment() {
    private val args: PaySuccessArgs by fragmentArgs()

    private var url: String? = null

    /**
     * Returns null until the coroutine in onActivityCreated assigns url.
     */
    override fun startUrl() = url

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fetch the success page URL while a loading dialog is shown, then load it
        launch(this, CoroutineDispatchers.main) {
            try {
                activity?.let { activity ->
                    LoadingDialogHolder(activity, DefaultLoadingDialog::class.java).use {
                        // Any null along this safe-call chain, such as a missing service, leaves
                        // url null.
                        url = LessonApi.commodityService?.getSuccessInfo(args.lessonId)?.await()?.purchasedSuccessUrl
                    }
                }
            } catch (e: Throwable) {
                handleError(this, e)
                // Returning here skips loadStartUrl, so a failed fetch loads no page.
                return@launch
            }
            // Also reached when activity was null, with url still null.
            loadStartUrl()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_success
}
