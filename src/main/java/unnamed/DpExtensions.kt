package unnamed

/** The pixel size of this many dp, for callers that read it as a property (20f.dp, 15.dp) or call dp(61f). */
val Float.dp: Int get() = DimenUtil.dpToPx(this)

val Int.dp: Int get() = DimenUtil.dpToPx(this.toFloat())

fun dp(value: Float): Int = DimenUtil.dpToPx(value)

/** MoneyFormatter.formatYuan as a property: 12.5.formatYuan is "¥12.5". */
val Double.formatYuan: String get() = MoneyFormatter.formatYuan(this)
