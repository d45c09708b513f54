package unnamed

/**
 * A home tab that reloads everything it shows when asked, e.g. when its tab is tapped again.
 */
interface ThemeOwner {

    fun refreshAll()
}
