package unnamed

import android.os.Parcelable
import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The "mvrx:arg" fragment arguments of FragmentHelper.kt: set them, and read them as a property. */
object FragmentArgs {

    fun <T : Fragment> setArgs(fragment: T, args: Parcelable): T = fragment.withParcelableArgs(args)

    /** Reads the Parcelable set by setArgs, once, on first access. */
    fun <V : Parcelable> delegate(): ReadOnlyProperty<Fragment, V> = object : ReadOnlyProperty<Fragment, V> {
        private var value: V? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): V =
                value ?: thisRef.arguments!!.getParcelable<V>("mvrx:arg")!!.also { value = it }
    }
}

/** The "mvrx:arg" fragment arguments as a property (FragmentArgs.delegate). */
fun <V : Parcelable> fragmentArgs(): ReadOnlyProperty<Fragment, V> = FragmentArgs.delegate()
