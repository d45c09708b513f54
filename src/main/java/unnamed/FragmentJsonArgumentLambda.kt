/*
 * Each call parses the named fragment argument, a JSON string, into an IJsonable. No arguments, a
 * missing or empty string, or anything thrown while parsing gives null.
 */
package unnamed

import android.support.v4.app.Fragment
import com.zensazo.android.common.json.IJsonable

class FragmentJsonArgumentLambda(val fragment: Fragment,
                                 val name: String) : () -> IJsonable? {
    override fun invoke(): IJsonable? {
        val bundle = fragment.arguments ?: return null
        val json = bundle.getString(name)
        return if (json.isNullOrEmpty()) null
        else {
            try {
                JsonUtils2.fromJson(json, IJsonable::class.java)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
