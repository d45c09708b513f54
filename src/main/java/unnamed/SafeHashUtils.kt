package unnamed

object SafeHashUtils {
    /** The first 8 MD5 bytes of the UTF-8 text as a long; 0 if hashing fails. */
    @JvmStatic
    fun hashToLong(content: String): Long = try {
        Md5Hash.md5ToLong(content)
    } catch (e: Exception) {
        0L
    }
}
