package unnamed

/** The loading dialog shown for the length of a `use { }` block. */
typealias DialogHolder = LoadingDialogHolder
