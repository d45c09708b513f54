/*
 * Throttles clicks with one shared timestamp. A call within the interval returns true and leaves
 * the timestamp unchanged.
 */
package unnamed

private var lastClickTime = 0L

fun isRapidClick() = isWithinInterval(300)

/**
 * 判断是否在 interval 内已经点击过了
 */
fun isWithinInterval(interval: Long): Boolean {
    val time = System.currentTimeMillis()
    val timeD = time - lastClickTime
    val timeout = timeD < interval
    if (!timeout)
        lastClickTime = time
    return timeout
}
