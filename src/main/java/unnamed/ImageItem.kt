/*
 * Wraps a bare image URL as an image-type ContentLink that is not clickable; its id is always 0
 * and its cover, native and web URLs are all null.
 */
package unnamed

class ImageItem(private var imageUrl: String?) : ContentLink {
    override fun getUrl(): String? {
        return imageUrl
    }

    override fun getCoverImageUrl(): String? {
        return null
    }

    override fun getId(): Int {
        return 0
    }

    override fun isImageType(): Boolean {
        return true
    }

    override fun nativeUrl(): String? {
        return null
    }

    override fun webUrl(): String? {
        return null
    }
    override fun clickable(): Boolean {
        return false
    }
}
