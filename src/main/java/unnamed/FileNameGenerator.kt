package unnamed

import java.util.UUID

/** Unique file names (without extension) for new local files. */
object FileNameGenerator {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")
}
