package unnamed

/** getAgeText of AgeTextFormatter.kt under the object name these callers use. */
object AgeTextFormatter {
    fun getAgeText(birthDate: Int): String = unnamed.getAgeText(birthDate)
}
