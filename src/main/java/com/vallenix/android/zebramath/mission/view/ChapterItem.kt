/*
 * Renders one chapter row in an Epoxy list. setChapter sets the icon, the texts and which top
 * element shows, setStates sets colours, enabling and connecting lines from progress, and
 * setOnClick wires a throttled tap. stateImage gets its visibility from the chapter but its
 * picture from the state, so both props are needed for the row to look complete.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.mission.data.Chapter
import kotlinx.android.synthetic.main.item_chapter.view.*
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ChapterItem(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.item_chapter)
    }

    @ModelProp
    fun setChapter(chapter: Chapter) {
        // icon for each chapter type code
        val chapterRes: Int = when (chapter.chapterType) {
            1, 8 -> R.drawable.chapter_video
            2 -> R.drawable.chapter_edit
            3, 5 -> R.drawable.chapter_practice
            4 -> R.drawable.chapter_test
            6 -> R.drawable.chapter_read
            7 -> R.drawable.chapter_collections

            else -> 0
        }

        typeText.text = chapter.name
        chapterImage.setImageResource(chapterRes)
        nameText.text = chapter.title
        // chapter type 7 shows the top spacer instead of the state icon
        if (chapter.chapterType == 7) {
            topSpace.visibility = View.VISIBLE
            stateImage.visibility = View.GONE
        } else {
            topSpace.visibility = View.GONE
            stateImage.visibility = View.VISIBLE
        }
    }

    @ModelProp
    fun setStates(states: States) {
        val state = states.state
        bgView.setBackgroundResource(
            when (state) {
                State.Done, State.Doing -> R.drawable.bg_chapter_state_done
                State.Todo -> R.drawable.bg_chapter_state_todo
            }
        )

        stateImage.setImageResource(
            when (state) {
                State.Done -> R.drawable.done_chapter
                State.Doing -> R.drawable.doing_chapter
                State.Todo -> R.drawable.todo_chapter
            }
        )

        val textColor = when (state) {
            State.Done, State.Doing -> R.color.chapter_text_valid
            State.Todo -> R.color.chapter_text_disable
        }
        // If the context or its resources are null, the text keeps its previous colour.
        typeText.context?.resources?.let { typeText.setTextColor(it.getColor(textColor)) }

        setEnabled(state != State.Todo)
        chapterImage.setEnabled(state != State.Todo)

        tickImage.visibility = if (state == ChapterItem.State.Done) View.VISIBLE else View.GONE
        // The top line shows on any reached row except the first, and the bottom line only on a
        // Done row that is not last. For example, a Doing row in the middle shows its top line but
        // no bottom line, so the path stops at the current chapter.
        topLine.visibility = if (!states.isFirst && state != ChapterItem.State.Todo) View.VISIBLE else View.GONE
        bottomLine.visibility =
            if (!states.isLast && state == ChapterItem.State.Done) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClick(onClick: (() -> Unit)?) {
        setOnClickListener(ChapterItemClickListener(onClick))
    }

    enum class State {
        Done, Doing, Todo
    }

    /**
     * Holds one row's progress plus its position in the list; the position decides which
     * connecting lines are drawn.
     */
    data class States(val state: State, val isFirst: Boolean, val isLast: Boolean, val animationPlay: Boolean = false)
}
