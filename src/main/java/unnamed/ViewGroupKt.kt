/*
 * Exposes a ViewGroup's children as a lazy Sequence. Each iterator walks indexes from 0 and reads
 * childCount live on every hasNext call. Children added or removed during iteration therefore
 * change what is visited.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

val ViewGroup.childViews: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): MutableIterator<View> {
            return object : MutableIterator<View> {

                private var index = 0

                override fun hasNext(): Boolean {
                    return index < childCount
                }

                override fun next(): View {
                    val view = getChildAt(index++)
                    @Suppress("SENSELESS_COMPARISON") // runtime check it's not null
                    if (view != null) return view
                    // Thrown when getChildAt returns null, for example when next runs past the
                    // last child.
                    throw IndexOutOfBoundsException()
                }

                /**
                 * Steps back to the child just returned and removes it, so the following child
                 * shifts into that index and next() returns it.
                 */
                override fun remove() {
                    index--
                    removeViewAt(index)
                }

            }
        }
    }

fun childViews(group: ViewGroup): Sequence<View> = group.childViews
