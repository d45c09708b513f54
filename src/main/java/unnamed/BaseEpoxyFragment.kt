package unnamed

/** The name the pay, curriculum and parent live-cover fragments of this package give their Epoxy list base. */
typealias BaseEpoxyFragment = EpoxyListFragment
