/*
 * A function object that finds a view by id inside the fragment's view; it returns null while the
 * fragment has no view.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View

private class FragmentViewLookup(val fragment: Fragment, val id: Int): () -> View? {
    override fun invoke(): View? {
        return fragment.view?.findViewById(id)
    }
}
