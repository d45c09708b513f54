/*
 * Builds a resized-image URL by appending a resize query with the given width.
 */
package unnamed;

public final class OssImageUrl {
    public static String resizeImageUrl(String url, int width) {
        return url + "?x-oss-process=image/resize,w_" + width;
    }
}
