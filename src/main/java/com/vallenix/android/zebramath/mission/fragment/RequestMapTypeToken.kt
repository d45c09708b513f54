/*
 * Subclassing TypeToken keeps the Map<String, Any> type for Gson at runtime.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.google.gson.reflect.TypeToken

class RequestMapTypeToken : TypeToken<Map<String, Any>>()
