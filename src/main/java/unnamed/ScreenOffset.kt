/*
 * Immutable pair of pixel offsets that compare by value.
 */
package unnamed

class ScreenOffset(
    val horizontal: Int,
    val vertical: Int
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ScreenOffset && horizontal == other.horizontal && vertical == other.vertical)
    }

    override fun hashCode(): Int {
        // Equal offsets hash alike, so for example (2, 3) gives 65.
        return horizontal * 31 + vertical
    }

    override fun toString(): String {
        return "ScreenOffset(h=$horizontal, v=$vertical)"
    }
}
