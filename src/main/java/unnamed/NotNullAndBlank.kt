package unnamed

/** Whether the text is there and holds more than blanks. */
fun String?.isNotNullAndBlank(): Boolean = !isNullOrBlank()
