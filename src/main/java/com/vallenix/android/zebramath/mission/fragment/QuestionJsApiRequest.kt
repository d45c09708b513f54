/*
 * Sends a request through the fragment and hands onReturn a parsed JSON object or array; failures
 * go to CallbackUtils.fail.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.CallbackUtils
import unnamed.JsonUtils2
import unnamed.checkParameter

class QuestionJsApiRequest(
    val fragment: QuestionFragment,
    val data: JSONObject?,
    val url: String,
    val method: String,
    val onReturn: (Any?) -> Unit
) {
    suspend fun run() {
        val res = try {
            // fill data map
            val curData = if (data != null && data != JSONObject.NULL) {
                // A missing or JSON null body becomes an empty JSONObject; anything else becomes a
                // HashMap.
                JsonUtils2.fromJsonMap(data.toString(), object: TypeToken<HashMap<String, Any?>>() {})
            } else {
                JSONObject()
            }
            // perform the request
            fragment.request(url, method, curData as Any)
        } catch (t: Throwable) {
            CallbackUtils.fail(onReturn, t)
            // Returning here keeps onReturn from also receiving the parsing result.
            return
        }

        try {
            fragment.checkParameter(res ?: "")
            val json: Any = if (res.isNullOrEmpty()) {
                JSONObject()
            } else {
                // nextValue picks the type: "[1,2]" yields a JSONArray, while a bare "42" reaches
                // JSONObject(res), throws and is failed.
                val obj = JSONTokener(res).nextValue()
                if (obj is JSONArray) {
                    JSONArray(res)
                } else {
                    JSONObject(res)
                }
            }
            onReturn(json)
        } catch (t: Throwable) {
            CallbackUtils.fail(onReturn, t)
        }
    }
}
