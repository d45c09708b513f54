/*
 * Shows a chapter's outline, parsed from JSON passed in the launching intent. onCreate closes the
 * screen at once when parsing yields null. Otherwise it titles the bar with the chapter's
 * shortName inside fixed text, loads the chapter image and fills the outline container through
 * ChapterViews. The lateinit chapter is assigned only after the null check, so it is always set
 * before the calls that follow.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.lesson.data.Chapter
import com.zensazo.android.common.navibar.BackBar
import unnamed.ChapterViews
import unnamed.DataKeys
import unnamed.InjectView
import unnamed.JsonUtils2
import unnamed.ResourceIds3
import unnamed.StringUtils
import unnamed.ViewUtils4

class LessonOutlineActivity : BaseActivity() {

    @InjectView(resName = "title_bar")
    private lateinit var titleBar: BackBar
    @InjectView(resName = "outline_container")
    private lateinit var outlineContainer: LinearLayout
    @InjectView(resName = "title_image")
    private lateinit var titleImage: ImageView

    private lateinit var chapter: Chapter

    override fun getLayoutResId() = ResourceIds3.layout.lesson_activity_outline

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parsed: Chapter? = JsonUtils2.fromJson(intent.getStringExtra(DataKeys.KEY_CHAPTER), Chapter::class.java)
        if (parsed == null) {
            finish()
            return
        }
        chapter = parsed

        titleBar.setTitle("星河课堂${chapter.shortName}大纲")
        // Without a chapter image, the outline gets 13dp of top padding instead.
        if (StringUtils.isEmpty(chapter.imageUrl)) {
            outlineContainer.setPadding(0, ViewUtils4.dpToPx(13f), 0, 0)
        }

        ChapterViews.loadImage(titleImage, chapter.imageUrl)
        ChapterViews.addChapters(outlineContainer, chapter)
    }
}
