package unnamed

/** Hears the playback quiz clock's answer for each question (QuestionTimer), with the counts so far. */
interface QuestionReporter {
    fun reportQuestion(wrongCount: Int, rightCount: Int, id: Int, score: Int, index: Int, time: Double)
}
