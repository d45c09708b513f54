package unnamed

/** The coupon page's first list: the usable coupons, with the link to the expired ones. */
typealias ValidCouponFragment = MyCouponFragment
