package unnamed

/** A base fragment that names its page (the page name of its logged events). */
abstract class BasePageFragment : BaseFragment3() {
    abstract fun pageName(): String
}
