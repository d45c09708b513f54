/*
 * Question data that can give a URL, which may be null.
 */
package unnamed

interface QuestionData {
    fun getUrl(): String?
}
