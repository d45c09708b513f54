package unnamed

import android.webkit.MimeTypeMap

object MimeTypes {
    /** The MIME type of a file extension (without the dot); unknown or missing ones are binary. */
    fun mimeTypeOf(extension: String?): String {
        val ext = extension?.lowercase() ?: return "application/octet-stream"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: when (ext) {
                "js" -> "application/javascript"
                "json" -> "application/json"
                "css" -> "text/css"
                "html", "htm" -> "text/html"
                else -> "application/octet-stream"
            }
    }
}
