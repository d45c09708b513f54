/*
 * Shows a bottom sheet for buying a lesson. The user picks a level, then a specification, sees the
 * price after coupons, and starts payment in normal or group mode. onActivityCreated decodes the
 * lesson and enrollment from the arguments and groups the enrollment's specifications by level. It
 * then wires both grids and fades in the buy bar, after which it slides up either the level panel
 * or the specification panel. selectLevel and selectSpecification write the shared fields
 * chosenLevelIndex, specificationIndex and chosenSpecification; confirmLevel, the pay handlers and
 * the panel animations read them. The companion launch builds the argument Bundle whose keys are
 * read back on creation.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson
import com.vallenix.android.zebramath.lesson2.lesson.data.LessonLevelInfo
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonPeriodAdapterItem
import com.zensazo.android.common.base.activity.YtkActivity

/**
 * Dialog fragment for the purchase sheet. The view fields below are bound through the viewById
 * delegate to ids in the layout that createDialog sets as the content view.
 */
class LessonIntroDialog : ActivityHost() {

    private val rootContainer by viewById<RelativeLayout>(R.id.root_container)
    private val choosePanel by viewById<LinearLayout>(R.id.choose_panel)
    private val levelContainer by viewById<LinearLayout>(R.id.level_container)
    private val levelTitleText by viewById<TextView>(R.id.level_title)
    private val levelDescText by viewById<TextView>(R.id.level_desc)
    private val chosenLevelText by viewById<TextView>(R.id.chosen_level)
    private val levelsView by viewById<GridView>(R.id.levels)
    private val divider by viewById<View>(R.id.divider)
    private val purchaseTitle by viewById<TextView>(R.id.purchase_title)
    private val specificationsView by viewById<GridView>(R.id.specifications)
    private val specificationDescText by viewById<TextView>(R.id.specification_desc)
    private val buyBar by viewById<RelativeLayout>(R.id.buy_bar)
    private val confirmLevelButton by viewById<TextView>(R.id.confirm_level)
    private val priceContainer by viewById<LinearLayout>(R.id.price_container)
    private val priceText by viewById<TextView>(R.id.price_text)
    private val payButton by viewById<TextView>(R.id.pay_button)
    private val groupContainer by viewById<LinearLayout>(R.id.group_container)
    private val normalBuyButton by viewById<FrameLayout>(R.id.norma_buy)
    private val normalPriceText by viewById<TextView>(R.id.normal_price)
    private val groupBuyButton by viewById<FrameLayout>(R.id.group_buy)
    private val groupPriceText by viewById<TextView>(R.id.group_price)
    private val groupDescText by viewById<TextView>(R.id.group_desc)
    private val chooseLevelTipContainer by viewById<LinearLayout>(R.id.choose_level_tip_container)
    private val chooseLevelTipView by viewById<TextView>(R.id.choose_level_tip)
    private val priceReduceText by viewById<TextView>(R.id.price_reduce_count_text)

    /**
     * Both adapters are created in onActivityCreated, and only when a context is available, so
     * they stay null otherwise.
     */
    private var levelAdapter: LevelAdapter? = null
    private var specificationAdapter: SpecificationAdapter? = null

    private var lesson: Lesson? = null
    private var enrollment: Enrollment? = null
    /**
     * When true, hasLevelChoice is false, so the level step is skipped even if several levels
     * exist.
     */
    private var renewal = false
    private var isGroup = false
    /**
     * When true, the split normal/group buttons are not offered; the single pay button pays in the
     * mode given by isGroup.
     */
    private var hasSelectedIfGroup = false
    /**
     * Taken from the lesson; when true, isDiscounted returns false, so no group price is shown.
     */
    private var purchased = false
    private var ticketCode: String? = null
    private var keyfrom: String? = null
    /**
     * -1 means no preset level, in which case showLevelsPanel preselects the recommended level
     * instead.
     */
    private var presetLevel: Int = -1

    private var lessonId: Int = 0
    private var enrollmentId: Int = 0

    /**
     * Holds only level infos with level >= 0 that have at least one matching specification, in
     * enrollment order; positions in levelsView index into this list.
     */
    private val lessonLevelInfos = ArrayList<LessonLevelInfo>()
    /**
     * Maps a level to its specifications, keeping the enrollment's order; specificationIndex
     * indexes these lists.
     */
    private val specificationsByLevel = HashMap<Int, List<Specification>>()
    /**
     * Filled only when no level survived grouping; holds the specifications whose level is -1.
     */
    private var specificationsWithoutLevel: List<Specification>? = null
    /**
     * Index into lessonLevelInfos, or -1 while no level is chosen; -1 also makes the specification
     * lookups use specificationsWithoutLevel.
     */
    private var chosenLevelIndex: Int = -1
    private var specificationIndex: Int = 0
    private var chosenSpecification: Specification? = null
    /**
     * Overwritten by every applyCoupons call, so it reflects the coupons selected for the last
     * price passed in.
     */
    private var coupons: List<Coupon>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        lesson = JsonUtils2.fromJson(arguments?.getString(lessonKey), Lesson::class.java)
        enrollment = JsonUtils2.fromJson(arguments?.getString(enrollmentKey), Enrollment::class.java)
        renewal = arguments?.getBoolean(renewalKey) ?: false
        hasSelectedIfGroup = arguments?.getBoolean(hasSelectedIfGroupKey) ?: false
        isGroup = arguments?.getBoolean(isGroupKey) ?: false
        purchased = lesson?.isPurchased ?: false
        ticketCode = arguments?.getString(ticketCodeKey)
        keyfrom = arguments?.getString(keyfromKey)
        presetLevel = arguments?.getInt(DataKeys.KEY_LEVEL) ?: -1
        lessonId = lesson?.id ?: 0
        enrollmentId = enrollment?.id ?: 0

        // Example: specification levels [1, 1, 2, -1] with level infos [1, 2, 3] give
        // lessonLevelInfos [1, 2] and the map {1: two items, 2: one item}. Level 3 is dropped, and
        // the -1 item is ignored because a level survived.
        val specifications = enrollment?.specifications
        if (specifications != null && !specifications.isEmpty()) {
            val levelInfos = this.enrollment?.levelInfos
            levelInfos?.forEach { levelInfo ->
                val level = levelInfo.level
                if (level >= 0) {
                    val itemsForLevel = specifications.filter { it.level == level }
                    if (!itemsForLevel.isEmpty()) {
                        lessonLevelInfos.add(levelInfo)
                        specificationsByLevel[level] = itemsForLevel
                    }
                }
            }
            // Fallback for enrollments without usable levels: the unlevelled specifications become
            // the only list to choose from.
            if (lessonLevelInfos.isEmpty()) {
                specificationsWithoutLevel = enrollment?.specifications?.filter { it.level == -1 }
            }
        }

        // A press above the panel's top edge dismisses the sheet. View.getY includes translationY,
        // so during the slide-in the tappable area follows the panel's drawn position. Returning
        // false otherwise lets other touches reach the children.
        rootContainer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (motionEvent.y < choosePanel.y) {
                        dismiss()
                        return true
                    }
                }
                return false
            }
        })
        lesson?.let {
            levelTitleText.text = if (it.isTypeSystem) "开始级别" else "课程级别"
        }
        // Tapping the chosen-level label returns to the level grid. The label is made visible in
        // showChosenLevelSpecifications, which is reached from confirmLevel after a level index
        // was set, so the index read for logging is normally valid.
        chosenLevelText.setOnClickListener {
            showLevelGrid()
            val frogData = FrogEvents.buildLessonFrogData("/click", "LessonIntro/SpecificationWindow", "level",
                    lessonId, enrollmentId, keyfrom)
            frogData.extra("levelName", lessonLevelInfos[chosenLevelIndex].level)
            LessonFrogLogger.getInstance().log(frogData)
        }
        context?.let { context ->
            levelAdapter = LevelAdapter(context)
            levelsView.apply {
                numColumns = 3
                horizontalSpacing = SpacingConstants.marginMedium
                verticalSpacing = SpacingConstants.marginMedium
                // Single choice mode keeps one grid item checked; setItemChecked calls elsewhere
                // drive the highlight of the checked-state backgrounds.
                choiceMode = GridView.CHOICE_MODE_SINGLE
                adapter = levelAdapter
                onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            selectLevel(position)
                        }
            }
            specificationAdapter = SpecificationAdapter(context)
            specificationsView.apply {
                numColumns = 3
                horizontalSpacing = SpacingConstants.marginMedium
                verticalSpacing = SpacingConstants.marginMedium
                choiceMode = GridView.CHOICE_MODE_SINGLE
                adapter = specificationAdapter
                onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            selectSpecification(position)
                            // Logging happens after selectSpecification so the event carries the
                            // newly chosen specification's name.
                            chosenSpecification?.let {
                                LessonFrogLogger.getInstance().log(FrogEvents.buildFrogData(lesson, enrollment,
                                        "/event", "LessonIntro/SpecificationWindow", "chooseSpecification",
                                        "keyfrom", keyfrom, "specificationName", it.name))
                            }
                        }
            }
            confirmLevelButton.setOnClickListener { confirmLevel() }
            payButton.setOnClickListener {
                // While a level still has to be chosen, the pay button only shows the fade tip
                // instead of paying.
                if (hasLevelChoice && chosenLevelIndex < 0) {
                    showFadeTip()
                } else {
                    // With an earlier group decision, that decision sets the mode; otherwise this
                    // button is a normal purchase.
                    pay(if (hasSelectedIfGroup) isGroup else false)
                }
            }
            normalBuyButton.setOnClickListener {
                pay(false)
            }
            groupBuyButton.setOnClickListener {
                pay(true)
            }
            // Three starting layouts. With a level choice and several specifications, only the
            // confirm button shows. With a level choice and one specification, only the pay button
            // shows. Without a level choice, the specification is preselected at once, and
            // selectSpecification sets the price or group controls.
            if (hasLevelChoice && hasMultipleSpecifications()) {
                confirmLevelButton.visibility = View.VISIBLE
                priceContainer.visibility = View.GONE
                payButton.visibility = View.GONE
                groupContainer.visibility = View.GONE
            } else {
                confirmLevelButton.visibility = View.GONE
                if (hasLevelChoice) {
                    priceContainer.visibility = View.GONE
                    payButton.visibility = View.VISIBLE
                    groupContainer.visibility = View.GONE
                } else {
                    // Without a level choice the first (or sole) level is used, which matches the
                    // list showSpecificationsPanel displays; -1 routes lookups to
                    // specificationsWithoutLevel.
                    chosenLevelIndex = if (lessonLevelInfos.isEmpty()) -1 else 0
                    selectSpecification(findRecommendedSpecificationIndex())
                }
            }
            // The buy bar fades in over 100 ms first. The background dim (kept at 0 by
            // onDialogCreated) and the panel slide-in start only when that fade ends.
            ObjectAnimator.ofFloat(buyBar, View.ALPHA, 0f, 1f).apply {
                duration = 100
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        dialog?.window?.setDimAmount(0.4f)
                        val pageName: String
                        if (hasLevelChoice) {
                            pageName = "LessonIntro/LevelWindow"
                            showLevelsPanel()
                        } else {
                            pageName = "LessonIntro/SpecificationWindow"
                            showSpecificationsPanel()
                        }
                        FrogEvents.reportLesson("/event",
                                pageName, "enter", lessonId, enrollmentId, keyfrom)
                    }
                })
                start()
            }
        }
    }

    /**
     * Example: three levels and renewal false give true; a single level, or any renewal, gives
     * false.
     */
    private val hasLevelChoice: Boolean
        get() = lessonLevelInfos.size > 1 && !renewal

    /**
     * True when any level has more than one specification. Without levels, any non-empty
     * unlevelled list counts as true, even one with a single item. Example: {1: [a], 2: [b, c]}
     * gives true, and {1: [a]} gives false.
     */
    private fun hasMultipleSpecifications(): Boolean =
            if (specificationsByLevel.isNotEmpty()) {
                specificationsByLevel.values.any { it.size > 1 }
            } else if (specificationsWithoutLevel?.isNotEmpty() == true) {
                true
            } else {
                false
            }

    /**
     * A discountType of 2 is what selects the group-price buttons here, and only for lessons not
     * yet purchased.
     */
    private fun isDiscounted(specification: Specification): Boolean =
            !purchased && specification.discountType == 2

    private fun hasLevelDescriptions(): Boolean =
            lessonLevelInfos.any { !it.desc.isNullOrBlank() }

    /**
     * Uses the sheet's layout and theme; a touch outside the window cancels the dialog.
     */
    override fun createDialog(): Dialog {
        return Dialog(activity, R.style.YtkFDialog_Theme_Dialog).apply {
            setContentView(R.layout.lesson_dailog_buy)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Anchors the window to the bottom and starts with no dim; the dim is raised after the buy bar
     * fade ends.
     */
    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0f)
    }

    /**
     * Shows the level grid with the specification parts hidden, preselects a level, then slides
     * the panel up from below its own height.
     */
    private fun showLevelsPanel() {
        levelContainer.visibility = View.VISIBLE
        chosenLevelText.visibility = View.GONE
        levelsView.visibility = View.VISIBLE
        levelDescText.visibility = if (hasLevelDescriptions()) View.VISIBLE else View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.GONE
        specificationsView.visibility = View.GONE
        specificationDescText.visibility = View.GONE

        levelAdapter?.setItems(lessonLevelInfos)
        levelAdapter?.notifyDataSetChanged()
        // 未指定级别时选推荐级别，否则选指定级别
        val presetIndex = lessonLevelInfos.indexOfFirst {
            presetLevel == -1 && it.recommended || presetLevel == it.level
        }
        // If nothing matches, no item is checked and chosenLevelIndex stays -1, so the pay and
        // confirm buttons show the tip.
        if (presetIndex != -1) {
            levelsView.setItemChecked(presetIndex, true)
            selectLevel(presetIndex)
        }
        // Posted so the panel has been laid out and its height is known. The panel starts one full
        // height lower while the grid rises 30 dp, and both settle at 0 over 300 ms.
        choosePanel.post {
            AnimatorSet().apply {
                val buyBarAnimator = ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y,
                        choosePanel.height.toFloat(), 0f)
                val contentAnimator = ObjectAnimator.ofFloat(levelsView, View.TRANSLATION_Y,
                        dpToPx(30f).toFloat(), 0f)
                playTogether(buyBarAnimator, contentAnimator)
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        // The panel becomes visible only once the animation starts, so it is not
                        // drawn at its final position before sliding.
                        choosePanel.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Used when there is no level choice: shows only the specification grid and its description.
     */
    private fun showSpecificationsPanel() {
        levelContainer.visibility = View.GONE
        levelsView.visibility = View.GONE
        levelDescText.visibility = View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.VISIBLE
        specificationsView.visibility = View.VISIBLE
        specificationDescText.visibility = View.VISIBLE

        val adapter = specificationAdapter
        // Level 0's list matches the chosenLevelIndex of 0 set in onActivityCreated, so the grid
        // and chosenSpecification refer to the same list.
        if (lessonLevelInfos.isEmpty()) {
            adapter?.setItems(specificationsWithoutLevel)
        } else {
            adapter?.setItems(specificationsByLevel[lessonLevelInfos[0].level])
        }
        adapter?.notifyDataSetChanged()
        // Checks the item selected earlier by findRecommendedSpecificationIndex.
        specificationsView.setItemChecked(specificationIndex, true)
        choosePanel.post {
            AnimatorSet().apply {
                val buyBarAnimator = ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y,
                        choosePanel.height.toFloat(), 0f)
                val contentAnimator = ObjectAnimator.ofFloat(specificationsView, View.TRANSLATION_Y,
                        dpToPx(30f).toFloat(), 0f)
                playTogether(buyBarAnimator, contentAnimator)
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        choosePanel.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Called after confirmLevel has faded out the grid. It shows the chosen level's label and its
     * specifications, then animates the panel's height change.
     */
    private fun showChosenLevelSpecifications() {
        chosenLevelText.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        purchaseTitle.visibility = View.VISIBLE
        specificationsView.visibility = View.VISIBLE
        specificationDescText.visibility = View.VISIBLE
        val levelInfo = lessonLevelInfos[chosenLevelIndex]
        chosenLevelText.text = levelInfo.ageDesc
        val specifications = specificationsByLevel[levelInfo.level]
        specificationAdapter?.setItems(specifications)
        specificationAdapter?.notifyDataSetChanged()
        specificationsView.setItemChecked(specificationIndex, true)
        // The panel is re-measured at its natural height with the new content. Example: growing
        // from 400 to 700 px, the panel starts 300 px lower and slides up to 0 over 300 ms.
        val panelHeightFrom = choosePanel.height
        choosePanel.measure(MeasureSpec.makeMeasureSpec(
                choosePanel.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val panelHeightTo = choosePanel.measuredHeight
        ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y,
                (panelHeightTo - panelHeightFrom).toFloat(), 0f).apply {
            duration = 300
            start()
        }
        // Swaps the confirm button for either the group buttons or the price and pay controls,
        // matching the rule in selectSpecification.
        chosenSpecification?.let {
            animatePanels(true, isDiscounted(it) && !hasSelectedIfGroup)
        }
    }

    /**
     * The tip appears only while hidden. It fades in over 300 ms, stays for 2 s, fades out over
     * 300 ms, then returns to GONE, so taps in the meantime do not restart it.
     */
    private fun showFadeTip() {
        if (chooseLevelTipContainer.visibility == View.GONE) {
            chooseLevelTipContainer.visibility = View.VISIBLE
            chooseLevelTipView.text =
                    if (lesson?.isTypeSystem == true) "请选择开始级别" else  "请选择课程级别"
            val animIn = ObjectAnimator.ofFloat(chooseLevelTipContainer, View.ALPHA, 0f, 1f)
                    .apply { duration = 300 }
            val animOut = ObjectAnimator.ofFloat(chooseLevelTipContainer, View.ALPHA, 1f, 0f)
                    .apply {
                        duration = 300
                        startDelay = 2000
                    }
            val animatorSet = AnimatorSet().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        chooseLevelTipContainer.visibility = View.GONE
                    }
                })
                playSequentially(animIn, animOut)
            }
            animatorSet.start()
        }
    }

    /**
     * The reverse of showChosenLevelSpecifications: hides the specification parts and shows the
     * level grid again.
     */
    private fun showLevelGrid() {
        chosenLevelText.visibility = View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.GONE
        specificationsView.visibility = View.GONE
        specificationDescText.visibility = View.GONE
        levelsView.visibility = View.VISIBLE
        levelDescText.visibility = if (hasLevelDescriptions()) View.VISIBLE else View.GONE
        // The old height is pinned through layoutParams while the panel translates down by the
        // height difference. At the end, WRAP_CONTENT and a translation of 0 leave it where the
        // animation stopped. Example: from 700 to 400 px, the panel moves 300 px down.
        val panelHeightFrom = choosePanel.height
        choosePanel.measure(MeasureSpec.makeMeasureSpec(
                choosePanel.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val panelHeightTo = choosePanel.measuredHeight
        choosePanel.layoutParams.height = panelHeightFrom
        val transAnimator1 = ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y,
                0f, (panelHeightFrom - panelHeightTo).toFloat())
        // The grid starts lower by the same difference plus 100 dp and rises to rest while the
        // panel moves.
        val transAnimator2 = ObjectAnimator.ofFloat(levelsView, View.TRANSLATION_Y,
                (panelHeightFrom - panelHeightTo).toFloat() + dpToPx(100f), 0f)
        AnimatorSet().apply {
            duration = 300
            playTogether(transAnimator1, transAnimator2)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    choosePanel.layoutParams.height =
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    choosePanel.translationY = 0f
                }
            })
            play(transAnimator1)
            start()
        }
        // Brings the confirm button back and fades out the price or group controls.
        chosenSpecification?.let {
            animatePanels(false, isDiscounted(it) && !hasSelectedIfGroup)
        }
    }

    /**
     * With a chosen level, returns the position of that level's recommendSpecificationId. Without
     * one, it matches the enrollment's defaultSpecificationId among the unlevelled items. Example:
     * ids [11, 12, 13] with 12 recommended give 1. With no match it returns 0. The return inside
     * forEach leaves the whole function, because forEach is inline.
     */
    private fun findRecommendedSpecificationIndex(): Int {
        if (chosenLevelIndex >= 0) {
            val info = lessonLevelInfos[chosenLevelIndex]
            val level = info.level
            val levelSpecifications = specificationsByLevel[level]
            val recommendedSpecificationId = info.recommendSpecificationId
            levelSpecifications?.indices?.forEach { i ->
                val spec = levelSpecifications[i]
                if (spec.id == recommendedSpecificationId) {
                    return i
                }
            }
        } else {
            val defaultId = enrollment?.defaultSpecificationId ?: 0
            specificationsWithoutLevel?.indices?.forEach { i ->
                val spec = specificationsWithoutLevel!![i]
                if (spec.id == defaultId) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Reads the specification at specificationIndex from the list that chosenLevelIndex selects;
     * the result is null when that list is null.
     */
    private fun updateChosenSpecification() {
        chosenSpecification = if (chosenLevelIndex >= 0) {
            val level = lessonLevelInfos[chosenLevelIndex].level
            val levelSpecifications = specificationsByLevel[level]
            levelSpecifications?.get(specificationIndex)
        } else {
            specificationsWithoutLevel?.get(specificationIndex)
        }
    }

    /**
     * The grid fades out over 300 ms, then its alpha is reset to 1 so it shows normally when the
     * user goes back to it. After that the chosen level's specifications are shown. Without a
     * chosen level, only the tip is shown.
     */
    private fun confirmLevel() {
        if (chosenLevelIndex >= 0) {
            AnimatorSet().apply {
                val animator = ObjectAnimator.ofFloat(levelsView, View.ALPHA, 1f, 0f)
                duration = 300
                play(animator)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        levelsView.visibility = View.GONE
                        levelsView.alpha = 1f
                        levelDescText.visibility = View.GONE

                        showChosenLevelSpecifications()
                    }
                })
                start()
            }
            val frogData = FrogEvents.buildLessonFrogData("/click", "LessonIntro/LevelWindow", "ok", lessonId, enrollmentId, keyfrom)
            frogData.extra("levelName", lessonLevelInfos[chosenLevelIndex].level)
            LessonFrogLogger.getInstance().log(frogData)
        } else {
            showFadeTip()
        }
    }

    /**
     * Stores the level, shows its description (empty when null), and preselects that level's
     * recommended specification, which also updates the price controls.
     */
    private fun selectLevel(levelIndex: Int) {
        chosenLevelIndex = levelIndex
        var levelDesc = lessonLevelInfos[chosenLevelIndex].desc
        if (levelDesc != null) {
            levelDescText.text = levelDesc
        } else {
            levelDescText.text = ""
        }
        val specificationIndex = findRecommendedSpecificationIndex()
        selectSpecification(specificationIndex)

        // With several specifications the user must confirm first, so the price controls set by
        // selectSpecification are hidden again. With one specification they stay visible and the
        // confirm button is hidden.
        if (hasMultipleSpecifications()) {
            confirmLevelButton.visibility = View.VISIBLE
            groupContainer.visibility = View.GONE
            priceContainer.visibility = View.GONE
            payButton.visibility = View.GONE
        } else {
            confirmLevelButton.visibility = View.GONE
        }

        LessonFrogLogger.getInstance().log(FrogEvents.buildFrogData(lesson, enrollment,
                "/event", "LessonIntro/LevelWindow", "chooseLevel", "keyfrom", keyfrom))
    }

    /**
     * Stores the index, resolves chosenSpecification, then fills the description and the price
     * area; nothing changes if no specification resolves.
     */
    private fun selectSpecification(specificationIndex: Int) {
        this.specificationIndex = specificationIndex
        updateChosenSpecification()
        chosenSpecification?.let { specification ->
            specificationDescText.text = specification.desc
            // Group pricing offers both buttons only when the specification is discounted and the
            // user has not already decided on a group or normal purchase.
            val isGroupPrice = isDiscounted(specification) && !hasSelectedIfGroup
            groupContainer.visibility = if (isGroupPrice) View.VISIBLE else View.GONE
            priceContainer.visibility = if (isGroupPrice) View.GONE else View.VISIBLE
            payButton.visibility = if (isGroupPrice) View.GONE else View.VISIBLE

            if (isGroupPrice) {
                // 拼团按钮
                normalPriceText.text = "￥" + DecimalFormatter.format(applyCoupons(specification.price.toDouble()))
                groupPriceText.text = "￥" + DecimalFormatter.format(applyCoupons(specification.discountPrice.toDouble()))
                groupDescText.text = specification.groupCapacity.toString() + "人团"
            } else {
                // Example: price 100, discountPrice 80, discountType 2, not purchased, with an
                // earlier decision. isGroup true shows 80 and isGroup false shows 100. A
                // specification that is not discounted shows discountPrice.
                val price: Double = if (!isDiscounted(specification)) {
                    specification.discountPrice.toDouble()
                } else if (isGroup) {
                    specification.discountPrice.toDouble()
                } else {
                    specification.price.toDouble()
                }
                priceText.text = DecimalFormatter.format(applyCoupons(price))
                // applyCoupons above refreshed the coupons field for this price, so this check and
                // the reduction match the price shown. Example: 80 with coupons of 10 and 5 shows
                // 65 and a 15 reduction.
                if (!ArrayUtils.isCollectionEmpty(coupons)) {
                    // 有优惠券的情况下优先优惠券
                    priceReduceText.visibility = View.VISIBLE
                    val reduce = price - applyCoupons(price)
                    priceReduceText.text = "已减免" + DecimalFormatter.format(reduce) + "元"
                } else {
                    // 读取有效优惠文案
                    val tag = enrollment?.favorableTag
                    if (tag == null || tag.isEmpty()) {
                        priceReduceText.visibility = View.GONE
                    } else {
                        priceReduceText.visibility = View.VISIBLE
                        priceReduceText.text = enrollment?.favorableTag ?: ""
                    }
                }
            }
        }
    }

    /**
     * Selects coupons for the lesson type and price, subtracts every selected amount, and clamps
     * at 0. Example: 20 with coupons of 15 and 10 gives -5, so it returns 0. It replaces the
     * coupons field as a side effect, and lesson must be non-null.
     */
    private fun applyCoupons(price: Double): Double {
        var price = price
        coupons = CouponStore.selectCoupons(lesson!!.type, price)
        if (coupons != null && !ArrayUtils.isCollectionEmpty(coupons)) {
            for (coupon in coupons.orEmpty()) {
                price -= coupon.amount
            }
        }
        return if (price < 0.0) 0.0 else price
    }

    /**
     * When showLevel is true, the confirm button fades out and the price or group controls fade
     * in; false does the reverse. The incoming views are made visible before fading so they can be
     * seen.
     */
    private fun animatePanels(showLevel: Boolean, isGroupPrice: Boolean) {
        AnimatorSet().apply {
            val animators = ArrayList<Animator>()
            if (showLevel) {
                animators.add(ObjectAnimator.ofFloat(confirmLevelButton, View.ALPHA, 1f, 0f))
                if (isGroupPrice) {
                    animators.add(ObjectAnimator.ofFloat(groupContainer, View.ALPHA, 0f, 1f))
                    groupContainer.visibility = View.VISIBLE
                } else {
                    animators.add(ObjectAnimator.ofFloat(priceContainer, View.ALPHA, 0f, 1f))
                    animators.add(ObjectAnimator.ofFloat(payButton, View.ALPHA, 0f, 1f))
                    priceContainer.visibility = View.VISIBLE
                    payButton.visibility = View.VISIBLE
                }
            } else {
                animators.add(ObjectAnimator.ofFloat(confirmLevelButton, View.ALPHA, 0f, 1f))
                confirmLevelButton.visibility = View.VISIBLE
                if (isGroupPrice) {
                    animators.add(ObjectAnimator.ofFloat(groupContainer, View.ALPHA, 1f, 0f))
                } else {
                    animators.add(ObjectAnimator.ofFloat(priceContainer, View.ALPHA, 1f, 0f))
                    animators.add(ObjectAnimator.ofFloat(payButton, View.ALPHA, 1f, 0f))
                }
            }
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                // Final visibility is set again when the animation ends, and the faded-out views
                // get alpha 1 back so a later fade-in starts from a visible state.
                override fun onAnimationEnd(animation: Animator?) {
                    confirmLevelButton.visibility = if (showLevel) View.GONE else View.VISIBLE
                    if (isGroupPrice) {
                        groupContainer.visibility = if (showLevel) View.VISIBLE else View.GONE
                    } else {
                        priceContainer.visibility = if (showLevel) View.VISIBLE else View.GONE
                        payButton.visibility = if (showLevel) View.VISIBLE else View.GONE
                    }
                    if (showLevel) {
                        confirmLevelButton.alpha = 1f
                    } else if (isGroupPrice) {
                        groupContainer.alpha = 1f
                    } else {
                        priceContainer.alpha = 1f
                        payButton.alpha = 1f
                    }
                }
            })
            playTogether(animators)
            start()
        }
    }

    /**
     * Opens payment only when a specification is chosen, then logs and dismisses the sheet in
     * every case.
     */
    private fun pay(isGroup: Boolean) {
        val specificationId: Int? = chosenSpecification?.id
        if (specificationId != null) {
            LessonIntents.startLessonPay(
                    activity, isGroup, renewal, lessonId, enrollmentId, specificationId, keyfrom)
        }
        LessonFrogLogger.getInstance().log(FrogEvents.buildFrogDataWithKeyFrom(
                lesson, enrollment, "/click", "LessonIntro", "pay", keyfrom))
        dismiss()
    }

    /**
     * Each level is drawn as a CheckedTextView with a selector background, so the grid's single
     * checked item appears highlighted; it shows the level's ageDesc.
     */
    private class LevelAdapter(context: Context) : HeaderFooterAdapter<LessonLevelInfo>(context) {

        override fun getViewId() = 0

        override fun createView(): View {
            return CheckedTextView(context).apply {
                gravity = Gravity.CENTER
                context?.resources?.let {
                    setTextColor(it.getColor(R.color.lesson_selector_age_selected_text))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                setBackgroundResource(R.drawable.lesson_selector_age_selected)
                setPadding(0, dpToPx(13f).toInt(), 0, dpToPx(13f).toInt())
            }
        }

        override fun bindView(position: Int, convertView: View?) {
            val levelInfo = getItem(position)
            (convertView as CheckedTextView).text = levelInfo.ageDesc
        }
    }

    /**
     * Inner class so bindView can pass the dialog's purchased flag to each period item.
     */
    private inner class SpecificationAdapter(context: Context) : HeaderFooterAdapter<Specification>(context) {

        override fun getViewId(): Int = R.id.lesson_adapter_period

        override fun createView(): View {
            return LessonPeriodAdapterItem(context)
        }

        override fun bindView(position: Int, view: View?) {
            val item = getItem(position)
            val periodItem = view as LessonPeriodAdapterItem
            periodItem.bind(item, purchased, true)
        }
    }

    /**
     * Argument keys are prefixed with the class's simple name to keep them distinct in the Bundle.
     */
    companion object {

        private val simpleName = LessonIntroDialog::class.java.simpleName
        private val renewalKey = simpleName + ".renewal"
        private val lessonKey = simpleName + ".lesson"
        private val enrollmentKey = simpleName + ".enrollment"
        private var ticketCodeKey = simpleName + ".ticket.code"
        private var keyfromKey = simpleName + ".keyfrom"
        private var isGroupKey = simpleName + ".isgroup"
        private val hasSelectedIfGroupKey = simpleName + ".has.selected.if.group"

        /**
         * Builds the arguments and shows a new instance under its class name as the tag;
         * newInstance needs the fragment's no-argument constructor.
         */
        fun launch(activity: YtkActivity, lesson: Lesson, enrollment: Enrollment,
                   renewal: Boolean, hasSelectedIfGroup: Boolean, isGroup: Boolean,
                   keyfrom: String?, presetLevel: Int) {
            val arguments = buildArguments(lesson, enrollment, renewal, hasSelectedIfGroup, isGroup, keyfrom, presetLevel)
            val dialog = LessonIntroDialog::class.java.newInstance()
            dialog.arguments = arguments
            dialog.show(activity.supportFragmentManager, LessonIntroDialog::class.simpleName)
        }

        /**
         * Lesson and enrollment are stored as JSON strings and decoded in onActivityCreated.
         * keyfrom is stored only when non-null, so a missing key reads back as null.
         */
        private fun buildArguments(lesson: Lesson, enrollment: Enrollment,
                                   renewal: Boolean, hasSelectedIfGroup: Boolean,
                                   isGroup: Boolean, keyfrom: String?, presetLevel: Int): Bundle {
            return Bundle().apply {
                putString(lessonKey, lesson.writeJson())
                putString(enrollmentKey, enrollment.writeJson())
                putBoolean(renewalKey, renewal)
                putBoolean(hasSelectedIfGroupKey, hasSelectedIfGroup)
                putBoolean(isGroupKey, isGroup)
                if (keyfrom != null) {
                    putString(keyfromKey, keyfrom)
                }
                putInt(DataKeys.KEY_LEVEL, presetLevel)
            }
        }
    }
}
