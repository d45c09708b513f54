package unnamed

/** The app-wide click throttle under the name the remark video screen uses. */
typealias ClickDebounce = ClickThrottle
