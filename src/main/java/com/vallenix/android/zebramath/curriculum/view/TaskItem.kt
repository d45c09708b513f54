/*
 * Epoxy-bound row for one task. setTask picks the day icon, the title, the colors, a trailing lock
 * or arrow and the star rating, all driven by whether the task is locked. setIsLast, setBgRes and
 * setOnClick control the bottom divider, the background and a throttled click. The layout is
 * inflated in init before starImageViews is built, because that list reads the inflated views.
 */
package com.vallenix.android.zebramath.curriculum.view

import android.support.annotation.IntegerRes
import android.support.constraint.ConstraintLayout
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.curriculum.data.Task
import kotlinx.android.synthetic.main.curriculum_task_item.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import unnamed.ClickThrottle
import unnamed.LayoutInflaterUtils
import unnamed.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TaskItem(context: Context) : ConstraintLayout(context) {

    /**
     * Indexed by day number minus one. Both lists hold five entries and are indexed with the same
     * value in setTask.
     */
    private val lockedIconIds =
        listOf(
            R.drawable.curriculum_task_day1_locked, R.drawable.curriculum_task_day2_locked,
            R.drawable.curriculum_task_day3_locked, R.drawable.curriculum_task_day4_locked,
            R.drawable.curriculum_task_day5_locked
        )

    private val unlockedIconIds =
        listOf(
            R.drawable.curriculum_task_day1_unlocked, R.drawable.curriculum_task_day2_unlocked,
            R.drawable.curriculum_task_day3_unlocked, R.drawable.curriculum_task_day4_unlocked,
            R.drawable.curriculum_task_day5_unlocked
        )

    init {
        LayoutInflaterUtils.inflate(this, R.layout.curriculum_task_item)
    }

    /**
     * Must stay below the init block: property initializers run in declaration order, and the star
     * views exist only after the layout is inflated.
     */
    private val starImageViews = listOf<ImageView>(
        starIv1,
        starIv2,
        starIv3
    )

    @ModelProp
    fun setTask(task: Task) {
        // Maps the day number to a zero-based icon index capped at 4: day 1 gives 0, day 5 gives
        // 4, and day 8 also gives 4.
        val index = when {
            task.dayNum > 5 -> 4 // 第5天以后与第5天使用同一样式
            else -> task.dayNum - 1
        }
        val icons = if (task.locked) lockedIconIds else unlockedIconIds
        dayIv.imageResource = icons[index]
        // Tasks of type 4 get an inline image after the title; other types show the title as plain
        // text.
        nameTv.text = if (task.type == 4) {
            val taskName = "${task.title ?: ""}"
            val isStudiedAfterUnlock = task.locked
            // The three trailing spaces leave room for the image, and the span covers the second
            // and third of them. For the title "Ab" the text is "Ab   " (length 5), and the span
            // covers characters 3 to 5.
            val titleNieb = "$taskName   "
            // The image choice follows task.locked.
            val icon = if (isStudiedAfterUnlock) R.drawable.common_nieb_learned
            else R.drawable.common_nieb_unlearned
            SpannableString(titleNieb).apply {
                setSpan(ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE), taskName.length + 1, taskName.length + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            task.title
        }
        // The name color depends only on task.locked.
        nameTv.context?.resources?.apply {
            val nameColor = if (task.locked) {
                getColor(R.color.common_font_black_66)
            } else {
                getColor(R.color.common_font_black_33)
            }
            nameTv.setTextColor(nameColor)
        }
        arrowIv.imageResource =
            if (task.locked) R.drawable.curriculum_task_lock else R.drawable.common_more_icon
        // Stars are hidden for locked tasks. For unlocked tasks, star i is solid when starNum > i,
        // so starNum 2 gives solid, solid, hollow, and starNum 0 gives three hollow stars.
        starImageViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (task.locked.not()) View.VISIBLE else View.GONE
            if (task.locked.not()) {
                imageView.imageResource =
                    if (task.starNum > index)
                        R.drawable.common_star_solid_icon
                    else
                        R.drawable.common_star_hollow_icon
            }
        }
    }

    @ModelProp
    fun setIsLast(isLast: Boolean) {
        // The divider under the row shows for every row except the last.
        bottomSplitLine.visibility = if (isLast.not()) View.VISIBLE else View.GONE
    }

    @ModelProp
    fun setBgRes(@IntegerRes bgRes: Int) {
        backgroundResource = bgRes
    }

    @CallbackProp
    fun setOnClick(listener: (() -> Unit)?) {
        // Sets a new throttled wrapper on each call. A null listener still installs a wrapper,
        // which then does nothing on click.
        setOnClickListener(ClickListener(listener))
    }

    private class ClickListener(
        private val listener: (() -> Unit)?
    ) : OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
            listener?.invoke()
        }
    }
}
