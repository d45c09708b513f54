/*
 * Checks deep-link routing through ActivityRouter. fresh clears AppDriver's record of activities
 * before each test. The first test launches with an openWebView link and waits for a
 * WebAppActivity, then reads its arguments. The second calls routeUri directly and expects false
 * for a link missing its url and for an unknown page.
 */
package unnamed

import android.net.Uri
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deep links given to the launcher go through ActivityRouter to their screen. */
@RunWith(RobolectricTestRunner::class)
class ActivityRouterTest {

    @Before
    fun fresh() {
        AppDriver.activities.clear()
    }

    @Test
    fun anOpenWebViewDeepLinkOpensTheWebPageWithItsDecodedUrlAndTitle() {
        AppDriver.launch(Uri.parse("native://openWebView?url=https%3A%2F%2Flocalhost%3A18443%2Fhelp%3Fa%3D1&title=Help"))

        // 10 is passed as the wait limit, and waitFor's result is null if no such activity has
        // appeared.
        val web = AppDriver.waitFor(WebAppActivity::class.java, 10)
        assertNotNull("web page opened", web)
        // The page arguments arrive as a WebArgs parcelable under the "mvrx:arg" extra.
        val args = web!!.intent.getParcelableExtra<WebArgs>("mvrx:arg")!!
        // The percent-encoded url parameter comes back decoded, with its own query string kept
        // whole.
        assertEquals("https://localhost:18443/help?a=1", args.url)
        assertEquals("Help", args.title)
    }

    @Test
    fun aNativeLinkWithoutItsRequiredUrlIsNotRouted() {
        // The app is launched without a link before routeUri is called directly.
        AppDriver.launch()
        // A link missing its url is refused, and so is a link to an unknown page.
        assertFalse(ActivityRouter.routeUri(Uri.parse("native://openWebView?title=Help")))
        assertFalse(ActivityRouter.routeUri(Uri.parse("native://unknownPage?id=3")))
    }
}
