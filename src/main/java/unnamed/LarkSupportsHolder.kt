package unnamed

object LarkSupportsHolder {
    /**
     * Default from EmptyObjectUtil, kept until another instance is assigned.
     */
    var larkSupports: LarkSupports = EmptyObjectUtil.createEmptyObject(LarkSupports::class.java)
}
