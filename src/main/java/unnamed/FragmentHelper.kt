/*
 * Fragment navigation helpers that work on the host activity's R.id.content container.
 * replaceFragment swaps the shown fragment, and addFragment stacks one on top. Both animate and
 * push onto the back stack, so Back undoes them. Both do nothing while the fragment has no
 * activity. withParcelableArgs stores a Parcelable under the argument key Mavericks reads.
 */
package unnamed

import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import org.jetbrains.anko.support.v4.withArguments

/**
 * 替换fragment到一个activity中
 */
private fun FragmentActivity.replaceFragmentInActivity(fragment: Fragment) {
    supportFragmentManager?.beginTransaction()?.apply {
        setCustomAnimations(R.anim.activity_in, R.anim.fade_out, R.anim.fade_in, R.anim.activity_out)
        replace(R.id.content, fragment)
        addToBackStack(null)
        commit()
    }
}

fun Fragment.replaceFragment(fragment: Fragment) {
    activity?.replaceFragmentInActivity(fragment)
}

/**
 * mavericks viewmodel 需要传递参数使用
 */
fun <T : Fragment> T.withParcelableArgs(args: Parcelable) = apply {
    withArguments("mvrx:arg" to args)
}

/** The same under the name the lesson intro, live cover and course callers use. */
fun <T : Fragment> T.withArgs(args: Parcelable): T = withParcelableArgs(args)

/**
 * 在一个事务中执行 action 并提交
 */
fun FragmentManager.runTransaction(action: FragmentTransaction.() -> Unit) {
    // commit schedules the transaction on the main thread rather than running it at once.
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.action()
    fragmentTransaction.commit()
}

internal fun FragmentActivity.addFragmentInActivity(fragment: Fragment) {
    supportFragmentManager?.beginTransaction()?.apply {
        setCustomAnimations(R.anim.activity_in, R.anim.fade_out, R.anim.fade_in, R.anim.activity_out)
        add(R.id.content, fragment)
        addToBackStack(null)
        commit()
    }
}

fun Fragment.addFragment(fragment: Fragment) {
    activity?.addFragmentInActivity(fragment)
}
