package unnamed

/** Parses this JSON text into a T with the app's Gson. */
inline fun <reified T> String.fromJson(): T = JsonUtils.getGson().fromJson(this, T::class.java)
