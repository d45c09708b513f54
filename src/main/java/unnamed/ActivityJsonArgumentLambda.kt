/*
 * Each call reads the named extra as a JSON string and parses it into an IJsonable. A missing
 * intent, missing extras, a null or empty string, or anything thrown by JsonUtils2.fromJson all
 * give null.
 */
package unnamed

import android.app.Activity
import com.zensazo.android.common.json.IJsonable

class ActivityJsonArgumentLambda(val activity: Activity,
                                 val name: String) : () -> IJsonable? {
    override fun invoke(): IJsonable? {
        val intent = activity.intent ?: return null
        val bundle = intent.extras ?: return null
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
