/*
 * Keeps a fragment on screen for two seconds, then removes it with a slide-out animation, and only
 * then lets execute return; prepare and load do nothing.
 */
package unnamed

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CoverTask(private val fragment: Fragment) : Task2 {
    private val coverVisible = MutableLiveData<Boolean>()
    override fun prepare() {
    }

    override suspend fun load() {
    }

    override suspend fun execute() = suspendCancellableCoroutine<Unit> { cont ->
        coverVisible.observe(fragment, Observer {
            if (it == true) {
                // The observer is dropped before the transaction so the continuation is resumed
                // only once.
                coverVisible.removeObservers(fragment)
                fragment.fragmentManager?.runTransaction {
                    // No enter animation is used; the fragment slides out to the left.
                    setCustomAnimations(0, R.anim.slide_out_left)
                    remove(fragment)
                }
                cont.resume(Unit)
            }
        })
        // The cover is removed two seconds after the task starts
        MainThreadPoster.postToMainDelayed(2000) {
            coverVisible.value = true
        }
    }
}
