/*
 * Describes a unit of work that loads its resources, is prepared once loading is done, and then
 * executes. The factory builds one from the chapter's content type and runs the initializer on it.
 */
package unnamed

import com.vallenix.android.zebramath.mission.data.ChapterContent

interface Task2 {
    /**
     * 资源加载完成
     */
    suspend fun load()

    /**
     * 准备资源，此时应资源已加载完毕
     */
    fun prepare()

    suspend fun execute()

    companion object Factory {
        fun create(chapterContent: ChapterContent, initializer: Task2.() -> Unit): Task2 {
            val task = when (chapterContent.contentType) {
                1 -> VideoTask(chapterContent.videoUrl)
                2 -> {
                    // Content type 2 requires webApp, and a null value throws here before any task
                    // is built.
                    val webApp = chapterContent.webApp ?: throw Exception("webApp null")
                    QuestionTask(webApp as QuestionData)
                }
                else -> TODO()
            }
            initializer(task)
            return task
        }
    }
}
