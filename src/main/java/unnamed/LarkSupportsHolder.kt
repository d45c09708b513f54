/*
 * Holds a process-wide, reassignable LarkSupports instance made by DelegateFactory.
 */
package unnamed

object LarkSupportsHolder {
    @JvmStatic
    var larkSupports: LarkSupports = DelegateFactory.create(LarkSupports::class.java)
}
