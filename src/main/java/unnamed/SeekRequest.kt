/*
 * A seek target in npt tagged with an id; isConfirmed is set once the seek's load finishes.
 */
package unnamed

class SeekRequest private constructor(val seekId: Int, val npt: Long) {

    var isConfirmed = false

    companion object {
        fun of(seekId: Int, npt: Long) = SeekRequest(seekId, npt)
    }
}
