/*
 * A task whose prepare, load and execute steps all do nothing.
 */
package unnamed

object NoOpTask : Task2 {
    override fun prepare() {
    }

    override suspend fun load() {
    }

    override suspend fun execute() {
    }
}
