// Stands in for the Alibaba OSS upload of a question page's recording (OSS can't be had here): a file
// that exists counts as uploaded under its key.
package unnamed

import android.app.Activity
import java.io.File

object UploadHelper {
    fun upload(
        activity: Activity,
        key: String,
        path: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val file = File(path)
        activity.runOnUiThread {
            if (file.isFile && file.length() > 0L) onSuccess(key) else onError("upload failed: $path")
        }
    }
}
