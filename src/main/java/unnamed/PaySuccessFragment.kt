/*
 * Exposes the payment package's PaySuccessFragment under this package's name.
 */
package unnamed

typealias PaySuccessFragment = com.vallenix.android.zebramath.payment.fragment.PaySuccessFragment
