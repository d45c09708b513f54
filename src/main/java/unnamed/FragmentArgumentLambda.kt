/*
 * Each call reads the named fragment argument, giving null when there are no arguments.
 */
package unnamed

import android.support.v4.app.Fragment

class FragmentArgumentLambda(val fragment: Fragment,
                             val name: String) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.arguments?.get(name)
    }
}
