/*
 * A function object usable as (Context) -> Unit; invoking it calls startLogin.
 */
package unnamed

import android.content.Context

object ContextInitAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        startLogin(context)
    }
}
