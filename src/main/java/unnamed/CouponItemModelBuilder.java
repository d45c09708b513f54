/*
 * Chainable setter contract that CouponItemModel implements: each call returns the builder, e.g.
 * setCoupon(c).setShowNew(true). A coupon must be set before the model is added.
 */
package unnamed;

import com.vallenix.android.zebramath.coupon.data.Coupon;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CouponItemModelBuilder {
    /**
     * Null is rejected with IllegalArgumentException by the implementation.
     */
    CouponItemModelBuilder setCoupon(@NotNull Coupon coupon);

    CouponItemModelBuilder setShowNew(boolean showNew);

    CouponItemModelBuilder setSelectMode(boolean selectMode);

    CouponItemModelBuilder setIsSelected(boolean isSelected);

    CouponItemModelBuilder setCanSelect(boolean canSelect);

    CouponItemModelBuilder setOnSelect(@Nullable Function0<cns> onSelect);

    CouponItemModelBuilder setIds(@android.support.annotation.Nullable Number... ids);
}
