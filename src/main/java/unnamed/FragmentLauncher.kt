/*
 * Creates an AddressListFragment with an empty arguments bundle and passes it with the host to
 * FragmentHelper.replaceFragment.
 */
package unnamed

import android.support.v4.app.Fragment
import org.jetbrains.anko.support.v4.withArguments

object FragmentLauncher {

    @JvmStatic
    fun addNewFragment(host: Fragment) {
        // Class.newInstance needs a public constructor with no arguments.
        val newFragment = AddressListFragment::class.java.newInstance().withArguments()
        FragmentHelper.replaceFragment(host, newFragment)
    }
}
