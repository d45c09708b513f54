/*
 * Carries the generic List<Referral> type to Gson, which erasure would otherwise hide.
 */
package com.vallenix.android.zebramath.misc.viewmodel

import com.vallenix.android.zebramath.misc.data.Referral
import com.google.gson.reflect.TypeToken

class ReferralListTypeToken : TypeToken<List<Referral>>() {
}
