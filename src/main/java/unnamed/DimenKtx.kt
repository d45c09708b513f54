package unnamed

/** DimenUtil.dpToPx for callers that import it as a function. */
fun dpToPx(dp: Float): Int = DimenUtil.dpToPx(dp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = DimenUtil.dpToPx(this)
