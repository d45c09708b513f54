package unnamed

typealias FailViewModel_ = com.vallenix.android.zebramath.view.FailViewModel_
