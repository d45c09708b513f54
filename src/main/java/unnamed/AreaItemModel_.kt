package unnamed

typealias AreaItemModel_ = com.vallenix.android.zebramath.logistics.view.AreaItemModel_
