/*
 * Each call reads the named fragment argument; missing arguments or a null value yield default.
 */
package unnamed

import android.support.v4.app.Fragment

class FragmentArgumentDefaultLambda(val fragment: Fragment,
                                    val name: String,
                                    val default: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.arguments?.get(name) ?: default
    }
}
