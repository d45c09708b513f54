/*
 * QuestionRankStatItem is RankStatItem under a second name, not a new type.
 */
package unnamed

typealias QuestionRankStatItem = RankStatItem
