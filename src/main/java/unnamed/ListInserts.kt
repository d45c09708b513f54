package unnamed

/** A new list: this list with the items put in at the index (the end when index is the size). */
fun <T> List<T>.insertAllAt(items: List<T>, index: Int): List<T> =
        toMutableList().apply { addAll(index, items) }
