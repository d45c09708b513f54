package unnamed

/** ViewId under the name these dialogs use. */
typealias ViewInject = ViewId
