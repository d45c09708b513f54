/*
 * QuestionFragment is CountdownFragment under a second name, the same type.
 */
package unnamed

typealias QuestionFragment = CountdownFragment
