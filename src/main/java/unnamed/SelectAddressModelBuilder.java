/*
 * Chainable builder contract for the address-selection item: a nullable delivery address, a
 * nullable click callback and a nullable name.
 */
package unnamed;

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface SelectAddressModelBuilder {

    /** 表示当前的收货地址 */
    SelectAddressModelBuilder address(@Nullable DeliveryAddress address);

    /** 此处传 null 将清除已经存在的值 */
    SelectAddressModelBuilder onClick(@Nullable Function0<CallbackResult> onClick);

    /** ViewModel 的唯一标识 */
    SelectAddressModelBuilder name(@android.support.annotation.Nullable CharSequence name);

}
