/*
 * Presents a bottom-anchored purchase sheet where the user picks a level (when several are
 * offered) and then a specification, sees the price after coupons, and starts payment.
 * onActivityCreated reads the lesson and enrollment from the fragment arguments and groups the
 * enrollment's specifications by level into lessonLevelInfos and specificationsByLevel, or into
 * ungroupedSpecifications when no level qualifies. It then wires the grids and buttons and fades
 * in the buy bar. When that fade ends, EnterAnimationListener opens either the level page or the
 * specification page; confirming a level fades the level grid out and slides the specification
 * page in. chosenLevelIndex, chosenSpecificationIndex and chosenSpecification are the shared
 * selection that pricing, analytics and submitPurchase all read, so a specification must be
 * selected before a pay button can start a payment.
 */
package com.vallenix.android.zebramath.lesson2.lesson.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson
import com.vallenix.android.zebramath.lesson2.lesson.data.LessonLevelInfo
import com.vallenix.android.zebramath.lesson2.lesson.data.Specification
import com.vallenix.android.zebramath.lesson2.lesson.ui.LessonPeriodAdapterItem
import com.zensazo.android.common.base.activity.YtkActivity
import com.zensazo.android.common.base.dialog.BaseDialogFragment
import unnamed.BaseListAdapter
import unnamed.BundleKeys
import unnamed.CollectionUtils
import unnamed.CouponHelper
import unnamed.DimenUtils
import unnamed.FrogDataHelper
import unnamed.FrogLogger
import unnamed.JsonUtils
import unnamed.PayHelper
import unnamed.PriceFormatter
import unnamed.R
import unnamed.TimeUtils
import unnamed.UiConstants
import unnamed.viewId

/**
 * Meant to be shown through newInstance, so that its arguments carry the JSON lesson and
 * enrollment and the flags that onActivityCreated reads back.
 */
class LessonBuyDialog : BaseDialogFragment() {

    private var lesson: Lesson? = null
    private var enrollment: Enrollment? = null
    /**
     * When true, hasMultipleLevels returns false, so the level page is skipped on entry even if
     * several levels exist.
     */
    private var renewal: Boolean = false
    private var purchased: Boolean = false
    /**
     * Read only when hasSelectedIfGroup is true; it then picks the price shown and the group flag
     * that the pay button passes on.
     */
    private var isGroup: Boolean = false
    /**
     * When true, the normal-or-group choice is already made, so the group container stays hidden
     * and the single price with the pay button is used instead.
     */
    private var hasSelectedIfGroup: Boolean = false
    private var ticketCode: String? = null
    private var keyFrom: String? = null
    /**
     * Holds only levels with level >= 0 that own at least one specification, in the enrollment's
     * order; chosenLevelIndex and level grid positions are indexes into this list.
     */
    private var lessonLevelInfos: ArrayList<LessonLevelInfo> = ArrayList()

    /**
     * Keyed by level value. It is built by the same filter as lessonLevelInfos, so each kept level
     * has a non-empty list here.
     */
    private var specificationsByLevel: HashMap<Int, List<Specification>> = HashMap()
    /**
     * Filled only when no level qualified, and then holds the specifications whose level is -1;
     * stays null when the enrollment has no specifications.
     */
    private var ungroupedSpecifications: List<Specification>? = null
    /**
     * -1 means no level chosen. It also stays -1 in ungrouped mode, which makes
     * findRecommendedSpecificationIndex and updateChosenSpecification read
     * ungroupedSpecifications.
     */
    private var chosenLevelIndex: Int = -1
    /**
     * Position inside the current level's list (or the ungrouped list), not across all
     * specifications.
     */
    private var chosenSpecificationIndex: Int = 0
    /**
     * Result of updateChosenSpecification; while null, submitPurchase starts no payment and the
     * panel-switch animations are skipped.
     */
    private var chosenSpecification: Specification? = null

    /**
     * Overwritten by every applyCoupons call, so it holds the coupons found for the last price
     * passed in; selectSpecification reads it right after pricing.
     */
    private var coupons: List<Coupon>? = null

    private var lessonId: Int = 0
    private var enrollmentId: Int = 0
    /**
     * A level value, not an index, to preselect on the level page; -1 means fall back to the
     * recommended flag. getInt yields 0 for a missing key, so -1 comes from an explicit value or a
     * null arguments bundle.
     */
    private var presetLevel: Int = -1

    /**
     * Full-size root; its touch listener dismisses the dialog on presses above choosePanel.
     */
    private val rootContainer by viewId<RelativeLayout>(R.id.root_container)
    /**
     * The panel holding both pages; its height and translationY are animated when switching pages.
     */
    private val choosePanel by viewId<LinearLayout>(R.id.choose_panel)
    private val priceContainer by viewId<LinearLayout>(R.id.price_container)
    private val priceText by viewId<TextView>(R.id.price_text)
    private val payButton by viewId<TextView>(R.id.pay_button)
    private val groupContainer by viewId<LinearLayout>(R.id.group_container)
    private val normalPriceText by viewId<TextView>(R.id.normal_price)
    private val groupPriceText by viewId<TextView>(R.id.group_price)
    private val groupDescText by viewId<TextView>(R.id.group_desc)
    private val chooseLevelTipContainer by viewId<LinearLayout>(R.id.choose_level_tip_container)
    private val chooseLevelTipView by viewId<TextView>(R.id.choose_level_tip)
    private val priceReduceText by viewId<TextView>(R.id.price_reduce_count_text)
    private val timeContainer by viewId<LinearLayout>(R.id.time_container)
    private val timeDivider by viewId<View>(R.id.time_divider)

    // level
    private val levelContainer by viewId<LinearLayout>(R.id.level_container)
    private val levelTitleText by viewId<TextView>(R.id.level_title)
    private val levelDescText by viewId<TextView>(R.id.level_desc)
    private val chosenLevelText by viewId<TextView>(R.id.chosen_level)
    private val timeDesc by viewId<TextView>(R.id.time_desc)
    private val levelsView by viewId<GridView>(R.id.levels)
    private val divider by viewId<View>(R.id.divider)

    // specification
    private val purchaseTitle by viewId<TextView>(R.id.purchase_title)
    private val specificationsView by viewId<GridView>(R.id.specifications)
    private val specificationDescText by viewId<TextView>(R.id.specification_desc)

    // bottom
    private val buyBar by viewId<RelativeLayout>(R.id.buy_bar)
    /**
     * Shown instead of the price area while a level still has several specifications to choose
     * from.
     */
    private val confirmLevelButton by viewId<TextView>(R.id.confirm_level)
    private val normalBuyButton by viewId<FrameLayout>(R.id.norma_buy)
    private val groupBuyButton by viewId<FrameLayout>(R.id.group_buy)

    private var levelAdapter: LevelAdapter? = null
    private var specificationAdapter: SpecificationAdapter? = null

    private var viewCache: HashMap<*, *>? = null

    /**
     * The layout set here owns every view bound through viewId above; outside touches cancel the
     * dialog.
     */
    override fun createDialog(): Dialog {
        val dialog = Dialog(activity, R.style.YtkFDialog_Theme_Dialog)
        dialog.setContentView(R.layout.lesson_dailog_buy)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDialogCreated(dialog: Dialog?) {
        super.onDialogCreated(dialog)
        // Starts with no dim; EnterAnimationListener raises it to 0.4 once the buy bar has faded
        // in.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0f)
    }

    /**
     * Order matters here: the arguments are parsed and the level maps built before any adapter or
     * selection call, because hasMultipleLevels, hasMultipleSpecifications and selectSpecification
     * all read those maps.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both objects arrive as JSON strings written by buildArguments through writeJson.
        lesson = JsonUtils.fromJson(arguments?.getString(LESSON_KEY), Lesson::class.java)
        enrollment = JsonUtils.fromJson(arguments?.getString(ENROLLMENT_KEY), Enrollment::class.java)
        // getBoolean returns false for a missing key; the elvis only covers a null arguments
        // bundle.
        renewal = arguments?.getBoolean(RENEWAL_KEY) ?: false
        hasSelectedIfGroup = arguments?.getBoolean(HAS_SELECTED_IF_GROUP_KEY) ?: false
        isGroup = arguments?.getBoolean(IS_GROUP_KEY) ?: false
        // A purchased lesson makes hasDiscount false, so no group pricing is offered;
        // SpecificationAdapter also renders its items with this flag.
        purchased = lesson?.isPurchased ?: false
        ticketCode = arguments?.getString(TICKET_CODE_KEY)
        keyFrom = arguments?.getString(KEYFROM_KEY)
        presetLevel = arguments?.getInt(BundleKeys.LEVEL) ?: -1

        lessonId = lesson?.id ?: 0
        enrollmentId = enrollment?.id ?: 0

        val specifications = enrollment?.specifications

        // Example: specifications with levels [1, 1, 2, -1] and level infos for 1, 2 and 3 keep
        // level 1 with two entries and level 2 with one; level 3 is dropped for having none, and
        // the -1 entry joins no group.
        if (specifications != null && !specifications.isEmpty()) {
            enrollment?.levelInfos?.forEach {
                if (it.level < 0){
                    // Negative levels are not selectable; return@forEach skips only this entry.
                    return@forEach
                }
                val levelSpecifications = specifications.filter { specification ->
                    specification.level == it.level
                }
                if (!levelSpecifications.isEmpty()) {
                    lessonLevelInfos.add(it)
                    specificationsByLevel[it.level] = levelSpecifications
                }
            }

            // Fallback when no level qualified: a flat list of the level -1 specifications.
            // Entries with a level that has no level info are not shown in either mode.
            if (lessonLevelInfos.isEmpty() == true) {
                ungroupedSpecifications =  enrollment?.specifications?.filter {
                    return@filter it.level == -1
                }
            }
        }



        // root motion event
        rootContainer.setOnTouchListener(OutsideTouchListener())

        lesson?.let {
            levelTitleText.text = if (it.isTypeSystem) {
                "开始级别"
            } else {
                "课程级别"
            }
        }

        // Tapping the chosen-level label on the specification page goes back to the level grid.
        chosenLevelText.setOnClickListener(ShowLevelsClickListener())

        enrollment?.let {
            timeDesc.text = TimeUtils.formatDate(it.startClassTime)
        }

        // Without a Context the method returns here, before the grids get adapters and before the
        // buy bar is animated in.
        var context = context ?: return

        levelAdapter = LevelAdapter(context)
        levelsView.apply {
            // Both grids use three columns and single choice, so setItemChecked keeps exactly one
            // cell highlighted.
            numColumns = 3
            horizontalSpacing = UiConstants.GRID_SPACING
            verticalSpacing = UiConstants.GRID_SPACING
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = levelAdapter
            setOnItemClickListener(LevelItemClickListener())
        }

        specificationAdapter = SpecificationAdapter(context)
        specificationsView.apply {
            numColumns = 3
            horizontalSpacing = UiConstants.GRID_SPACING
            verticalSpacing = UiConstants.GRID_SPACING
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = specificationAdapter
            setOnItemClickListener(SpecificationItemClickListener())
        }

        confirmLevelButton.setOnClickListener(ConfirmLevelClickListener())

        payButton.setOnClickListener(PayClickListener())

        normalBuyButton.setOnClickListener(NormalBuyClickListener())

        groupBuyButton.setOnClickListener(GroupBuyClickListener())

        // Three start states. With several levels and several specifications, only the confirm
        // button shows until a level is confirmed. With several levels only, the pay button shows
        // and PayClickListener asks for a level if none is chosen. Otherwise the level is fixed
        // and the recommended specification is selected now, which fills in the price views.
        if (hasMultipleLevels() && hasMultipleSpecifications()) {
            confirmLevelButton.visibility = View.VISIBLE
            priceContainer.visibility = View.GONE
            payButton.visibility = View.GONE
            groupContainer.visibility = View.GONE
        } else {
            confirmLevelButton.visibility = View.GONE

            if(hasMultipleLevels()){
                priceContainer.visibility = View.GONE
                payButton.visibility = View.VISIBLE
                groupContainer.visibility = View.GONE
            }else {
                // With zero or one level there is nothing to choose: index 0 uses that single
                // level, -1 uses the ungrouped list.
                chosenLevelIndex = if (lessonLevelInfos.isEmpty()) {
                    -1
                } else {
                    0
                }
                selectSpecification(findRecommendedSpecificationIndex())
            }
        }

        // A 100 ms fade of the buy bar; its end listener opens the first page.
        val animator = ObjectAnimator.ofFloat(buyBar, View.ALPHA, 0f, 1f)
        animator.duration = 100
        animator.addListener(EnterAnimationListener())
        animator.start()
    }

    // Briefly shows the choose-level tip, then fades it out again
    private fun hideChooseLevelTip() {
        // Calls made while the tip is already showing are ignored, because the container returns
        // to GONE only when the whole set ends: 300 ms in, a 2000 ms hold, then 300 ms out, about
        // 2.6 s in total.
        if (chooseLevelTipContainer.visibility == View.GONE) {
            chooseLevelTipContainer.visibility = View.VISIBLE
            chooseLevelTipView.text = if (lesson != null && lesson!!.isTypeSystem) {
                "请选择开始级别"
            } else {
                "请选择课程级别"
            }
            val fadeInAnimator = ObjectAnimator.ofFloat(chooseLevelTipContainer, View.ALPHA, 0f, 1f)
            fadeInAnimator.duration = 300

            val fadeOutAnimator = ObjectAnimator.ofFloat(chooseLevelTipContainer, View.ALPHA, 1f, 0f)
            fadeOutAnimator.duration = 300
            fadeOutAnimator.startDelay = 2000

            AnimatorSet().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        chooseLevelTipContainer.visibility = View.GONE
                    }
                })
                playSequentially(fadeInAnimator, fadeOutAnimator)
                start()
            }
        }
    }

    /**
     * Returns the position of the recommended specification in the same list that
     * updateChosenSpecification indexes, or 0 when the id is absent or the list is null. Example:
     * recommendSpecificationId 42 with ids [40, 42, 45] gives 1; id 99 gives 0.
     */
    private fun findRecommendedSpecificationIndex(): Int {
        var specificationId = 0
        var specifications: List<Specification>? = null
        if (chosenLevelIndex >= 0) {
            val levelInfo = lessonLevelInfos[chosenLevelIndex]
            val level = levelInfo.level
            specifications = specificationsByLevel[level]
            specificationId = levelInfo.recommendSpecificationId
        } else {
            specificationId = enrollment?.defaultSpecificationId ?: 0
            specifications = ungroupedSpecifications
        }

        specifications?.forEachIndexed { index, specification ->
            if (specification.id == specificationId) {
                // forEachIndexed is inline, so this return leaves the whole function with the
                // matching index.
                return index
            }
        }
        return 0
    }

    /**
     * Resolves chosenSpecificationIndex against the list for the current level, or the ungrouped
     * list when chosenLevelIndex is -1. The index is used directly, so it must lie within that
     * list.
     */
    private fun updateChosenSpecification() {
        var chosenSpecification: Specification? = null
        if (chosenLevelIndex >= 0) {
            val levelInfo = lessonLevelInfos[chosenLevelIndex]
            val level = levelInfo.level
            val specifications = specificationsByLevel[level]
            specifications?.let {
                chosenSpecification = specifications[chosenSpecificationIndex]
            }
        } else {
            val specifications = ungroupedSpecifications
            specifications?.let {
                chosenSpecification = specifications[chosenSpecificationIndex]
            }
        }
        // Stays null when the relevant list is null, which leaves the price views untouched in
        // selectSpecification.
        this.chosenSpecification = chosenSpecification
    }

    /**
     * Cross-fades the bottom bar over 300 ms. With panelOn true, the confirm button fades out and
     * the price area fades in (the group container when hasDiscount, otherwise price plus pay
     * button); false reverses this. Incoming views become VISIBLE before the fade so they are seen
     * fading in, while outgoing views are hidden only in the end listener.
     */
    private fun animatePanelSwitch(panelOn: Boolean, hasDiscount: Boolean) {
        val panelAnimator = AnimatorSet()

        val animators: ArrayList<Animator> = ArrayList()
        if (panelOn) {
            animators.add(ObjectAnimator.ofFloat(confirmLevelButton, View.ALPHA, 1f, 0f))
            if (hasDiscount) {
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
            if (hasDiscount) {
                animators.add(ObjectAnimator.ofFloat(groupContainer, View.ALPHA, 1f, 0f))
            } else {
                animators.add(ObjectAnimator.ofFloat(priceContainer, View.ALPHA, 1f, 0f))
                animators.add(ObjectAnimator.ofFloat(payButton, View.ALPHA, 1f, 0f))
            }
        }

        panelAnimator.duration = 300
        panelAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                confirmLevelButton.visibility = if (panelOn) View.GONE else View.VISIBLE
                if (hasDiscount) {
                    groupContainer.visibility = if (panelOn) View.VISIBLE else View.GONE
                } else {
                    priceContainer.visibility = if (panelOn) View.VISIBLE else View.GONE
                    payButton.visibility = if (panelOn) View.VISIBLE else View.GONE
                }

                // After hiding, the faded-out views are reset to alpha 1 so that a later direct
                // visibility change shows them fully opaque.
                if (panelOn) {
                    confirmLevelButton.alpha = 1f
                } else {
                    if (hasDiscount) {
                        groupContainer.alpha = 1f
                    } else {
                        priceContainer.alpha = 1f
                        payButton.alpha = 1f
                    }
                }
            }
        })
        panelAnimator.playTogether(animators)
        panelAnimator.start()
    }

    /**
     * Runs once the buy bar has faded in: it dims the background and opens the first page, using
     * the same hasMultipleLevels test as the start state, then logs an enter event tagged with
     * that page's name.
     */
    inner class EnterAnimationListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            dialog?.window?.setDimAmount(0.4f)
            var phase = ""
            if (hasMultipleLevels()) {
                enterLevelPage()
                phase = "LessonIntro/LevelWindow"
            } else {
                enterSpecificationPageWithLevel()
                phase =  "LessonIntro/SpecificationWindow"
            }

            FrogDataHelper.trackEvent(
                "/event",
                phase,
                "enter",
                lessonId,
                enrollmentId,
                keyFrom
            )
        }
    }

    /**
     * Renewals skip level choice even with many levels; with one level there is nothing to pick.
     * Example: three levels and renewal true gives false.
     */
    private fun hasMultipleLevels(): Boolean {
        return lessonLevelInfos.size > 1 && !renewal
    }

    /**
     * In grouped mode it is true only if some level has more than one entry. In ungrouped mode any
     * non-empty list counts, even one entry. Example: {1: [a], 2: [b, c]} gives true, {1: [a]}
     * gives false, and ungrouped [a] gives true.
     */
    private fun hasMultipleSpecifications(): Boolean {
        if (!specificationsByLevel.isEmpty()) {
            specificationsByLevel.values.forEach {
                if (it.size > 1) {
                    return true
                }
            }
        } else {
            return ungroupedSpecifications?.isEmpty() == false
        }
        return false
    }

    /**
     * A press whose y is above choosePanel.y dismisses the dialog and consumes the event; every
     * other event returns false so the children still receive it.
     */
    inner class OutsideTouchListener : View.OnTouchListener {

        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (motionEvent.y < choosePanel.y) {
                    dismiss()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Group pricing applies only to an unpurchased lesson whose specification has discountType
     * equal to 2.
     */
    private fun hasDiscount(specification: Specification): Boolean {
        return !purchased && specification.discountType == 2
    }

    /**
     * Decides whether the level description line is shown; a level with a null or blank desc does
     * not count.
     */
    private fun hasLevelDesc(): Boolean {
        lessonLevelInfos.forEach {
            val desc = it.desc
            if (desc != null && !desc.isBlank()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns from the specification page to the level grid and logs the current choice's level
     * value, not its grid index.
     */
    inner class ShowLevelsClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            showLevelPage()
            val data = FrogDataHelper.createFrogData(
                "/click",
                "LessonIntro/SpecificationWindow",
                "level",
                lessonId,
                enrollmentId,
                keyFrom
            )
            data.extra("levelName", lessonLevelInfos[chosenLevelIndex].level)
            FrogLogger.getInstance()
            FrogLogger.log(data)
        }
    }

    /**
     * Switches the panel's children to the level layout, then measures the panel at its current
     * width with unbounded height to find the new height. Example: a 400 px panel that measures
     * 520 px gives offset -120, so the panel slides from 0 to -120 while the grid rises from -120
     * plus 100 dp to 0.
     */
    private fun showLevelPage() {
        chosenLevelText.visibility = View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.GONE
        specificationsView.visibility = View.GONE
        specificationDescText.visibility = View.GONE
        levelsView.visibility = View.VISIBLE
        levelDescText.visibility = if (hasLevelDesc()) View.VISIBLE else View.GONE
        timeContainer.visibility = View.VISIBLE
        timeDivider.visibility = View.VISIBLE

        val startHeight = choosePanel.height
        choosePanel.measure(
            View.MeasureSpec.makeMeasureSpec(
                choosePanel.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val endHeight = choosePanel.measuredHeight
        // keep the old height while the panel slides, the end listener restores wrap_content
        choosePanel.layoutParams.height = startHeight

        val animatorSet = AnimatorSet()
        val offset = (startHeight - endHeight).toFloat()
        val panelAnimation = ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y, 0f, offset)
        val levelsAnimation =
            ObjectAnimator.ofFloat(levelsView, View.TRANSLATION_Y, offset + DimenUtils.dp2px(100f), 0f)
        animatorSet.duration = 300
        animatorSet.playTogether(panelAnimation, levelsAnimation)
        animatorSet.addListener(ExpandEndListener(panelAnimation, levelsAnimation))
        animatorSet.play(panelAnimation)
        animatorSet.start()

        // Brings back the confirm button in the bottom bar; the discount test picks which price
        // views fade out.
        chosenSpecification?.let {
            animatePanelSwitch(false, hasDiscount(it) && !hasSelectedIfGroup)
        }
    }

    inner class LevelItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectLevel(position)
        }
    }

    /**
     * Shows the level's description, preselects that level's recommended specification (which
     * refreshes the price views), then hides the price area again when specifications remain to be
     * chosen.
     */
    private fun selectLevel(position: Int) {
        chosenLevelIndex = position
        val desc = lessonLevelInfos[chosenLevelIndex].desc
        if (desc != null) {
            levelDescText.text = desc
        } else {
            levelDescText.text = ""
        }

        // Must follow the chosenLevelIndex update, because findRecommendedSpecificationIndex reads
        // it.
        selectSpecification(findRecommendedSpecificationIndex())

        // Overrides the price or group views that selectSpecification may just have shown, leaving
        // only the confirm button until the level is confirmed.
        if (hasMultipleSpecifications()) {
            confirmLevelButton.visibility = View.VISIBLE
            payButton.visibility = View.GONE
            groupContainer.visibility = View.GONE
            priceContainer.visibility = View.GONE
        } else {
            confirmLevelButton.visibility = View.GONE
        }

        val data = FrogDataHelper.createLessonFrogData(
            lesson,
            enrollment,
            "/event",
            "LessonIntro/LevelWindow",
            "chooseLevel",
            "keyfrom",
            keyFrom
        )
        FrogLogger.getInstance()
        FrogLogger.log(data)
    }

    inner class ConfirmLevelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            confirmLevel()
        }
    }

    /**
     * With a level chosen, fades the level grid out over 300 ms and lets LevelFadeOutListener open
     * the specification page; without one, it shows the choose-level tip.
     */
    private fun confirmLevel() {
        if (chosenLevelIndex >= 0) {
            val animatorSet = AnimatorSet()
            val fadeOutLevels = ObjectAnimator.ofFloat(levelsView, View.ALPHA, 1f, 0f)
            animatorSet.duration = 300
            animatorSet.play(fadeOutLevels)
            animatorSet.addListener(LevelFadeOutListener(animatorSet, fadeOutLevels))
            animatorSet.start()

            val data = FrogDataHelper.createFrogData(
                "/click",
                "LessonIntro/LevelWindow",
                "ok",
                lessonId,
                enrollmentId,
                keyFrom
            )

            data.extra("levelName", lessonLevelInfos[chosenLevelIndex].level)
            FrogLogger.getInstance()
            FrogLogger.log(data)
        } else {
            hideChooseLevelTip()
        }
    }

    /**
     * Hides the level views only after the fade, and restores the grid's alpha so that
     * showLevelPage later shows it opaque.
     */
    inner class LevelFadeOutListener(
        private val animatorSet: AnimatorSet,
        private val fadeOutLevels: ObjectAnimator
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            levelsView.visibility = View.GONE
            levelsView.alpha = 1f
            levelDescText.visibility = View.GONE
            timeContainer.visibility = View.GONE
            timeDivider.visibility = View.GONE
            enterSpecificationPageWithLevelData()
        }
    }

    /**
     * Preselects the level equal to presetLevel or, when presetLevel is -1, the first level
     * flagged recommended; the first match wins. Example: presetLevel 2 with levels [1, 2, 3]
     * checks index 1. With no match no level is chosen, and confirm or pay show the tip.
     */
    private fun enterLevelPage() {
        timeContainer.visibility = View.VISIBLE
        timeDivider.visibility = View.VISIBLE

        levelContainer.visibility = View.VISIBLE
        chosenLevelText.visibility = View.GONE
        levelsView.visibility = View.VISIBLE
        levelDescText.visibility = if (hasLevelDesc()) View.VISIBLE else View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.GONE
        specificationsView.visibility = View.GONE
        specificationDescText.visibility = View.GONE

        levelAdapter?.setData(lessonLevelInfos)
        levelAdapter?.notifyDataSetChanged()
        val size = lessonLevelInfos.size
        var recommendIndex = -1
        for (i in 0 until size) {
            val levelInfo = lessonLevelInfos[i]
            if ((presetLevel == -1 && levelInfo.recommended) || presetLevel == levelInfo.level) {
                recommendIndex = i
                break
            }
        }
        if (recommendIndex != -1) {
            levelsView.setItemChecked(recommendIndex, true)
            selectLevel(recommendIndex)
        }
        // Posted so that the slide runs after layout has given choosePanel its height.
        choosePanel.post(LevelPageEnterRunnable())
    }

    /**
     * Entry page when there is at most one level to choose, or in a renewal. The list shown
     * matches the one that chosenLevelIndex 0 or -1 made updateChosenSpecification use in
     * onActivityCreated.
     */
    private fun enterSpecificationPageWithLevel() {
        timeContainer.visibility = View.GONE
        timeDivider.visibility = View.GONE
        levelContainer.visibility = View.GONE
        levelsView.visibility = View.GONE
        levelDescText.visibility = View.GONE
        divider.visibility = View.GONE
        purchaseTitle.visibility = View.VISIBLE
        specificationsView.visibility = View.VISIBLE
        specificationDescText.visibility = View.VISIBLE


        specificationAdapter?.setData( if(lessonLevelInfos.isEmpty())
            ungroupedSpecifications
        else
            specificationsByLevel.get(lessonLevelInfos[0].level)
        )

        specificationAdapter?.notifyDataSetChanged()

        // Highlights the cell that onActivityCreated already selected through selectSpecification.
        specificationsView.setItemChecked(chosenSpecificationIndex, true)

        choosePanel.post(SpecificationPageEnterRunnable())
    }

    /**
     * Runs after a confirmed level: it shows the level's ageDesc and that level's specifications,
     * then slides the panel from the height difference back to 0 so the size change looks
     * continuous. Example: going from a 520 px to a 400 px panel starts at -120. Finally it fades
     * the price area in.
     */
    private fun enterSpecificationPageWithLevelData() {
        chosenLevelText.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        purchaseTitle.visibility = View.VISIBLE
        specificationsView.visibility = View.VISIBLE
        specificationDescText.visibility = View.VISIBLE

        // chosenLevelIndex is at least 0 here, because confirmLevel only starts the fade when a
        // level is chosen.
        val levelInfo = lessonLevelInfos[chosenLevelIndex]
        chosenLevelText.text = levelInfo.ageDesc
        val level = levelInfo.level
        val specifications = specificationsByLevel[level]

        specificationAdapter?.setData( specifications )

        specificationAdapter?.notifyDataSetChanged()

        specificationsView.setItemChecked(chosenSpecificationIndex, true)

        val startHeight = choosePanel.height
        choosePanel.measure(
            View.MeasureSpec.makeMeasureSpec(
                choosePanel.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val endHeight = choosePanel.measuredHeight

        val animation = ObjectAnimator.ofFloat(
            choosePanel,
            View.TRANSLATION_Y,
            (endHeight - startHeight).toFloat(),
            0f
        )
        animation.duration = 300
        animation.start()


        chosenSpecification?.let {
            animatePanelSwitch(true, hasDiscount(it) && !hasSelectedIfGroup)
        }
    }

    /**
     * Slides the panel up from its own height below and the grid up from 30 dp; the panel is made
     * visible at animation start so it is not seen in place before sliding.
     */
    inner class LevelPageEnterRunnable : Runnable {
        override fun run() {
            val animatorSet = AnimatorSet()
            val choosePanelAnimation =
                ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y, choosePanel.height.toFloat(), 0f)
            val levelsAnimation =
                ObjectAnimator.ofFloat(levelsView, View.TRANSLATION_Y, DimenUtils.dp2px(30f).toFloat(), 0f)
            animatorSet.playTogether(choosePanelAnimation, levelsAnimation)
            animatorSet.duration = 300
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    choosePanel.visibility = View.VISIBLE
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Same entry slide as the level page, applied to the specification grid.
     */
    inner class SpecificationPageEnterRunnable : Runnable {
        override fun run() {
            val animatorSet = AnimatorSet()
            val choosePanelAnimation =
                ObjectAnimator.ofFloat(choosePanel, View.TRANSLATION_Y, choosePanel.height.toFloat(), 0f)
            val specificationsAnimation =
                ObjectAnimator.ofFloat(
                    specificationsView,
                    View.TRANSLATION_Y,
                    DimenUtils.dp2px(30f).toFloat(),
                    0f
                )
            animatorSet.playTogether(choosePanelAnimation, specificationsAnimation)
            animatorSet.duration = 300
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    choosePanel.visibility = View.VISIBLE
                }
            })
            animatorSet.start()
        }
    }

    inner class SpecificationItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectSpecification(position)
            // The event is logged only when the position resolved to a specification, since it
            // carries that specification's name.
            chosenSpecification?.let {
                val data = FrogDataHelper.createLessonFrogData(
                    lesson,
                    enrollment,
                    "/event",
                    "LessonIntro/SpecificationWindow",
                    "chooseSpecification",
                        "keyfrom",
                        keyFrom,
                        "specificationName",
                        it.name
                )
                FrogLogger.getInstance()
                FrogLogger.log(data)
            }
        }
    }

    /**
     * In the group-choice case, both prices are shown after coupons. Example: price 199 and
     * discountPrice 149 with one 20 coupon show 179 and 129. Otherwise one total is used:
     * discountPrice without a discount, discountPrice for a preselected group purchase, and price
     * for a preselected normal purchase.
     */
    private fun selectSpecification(position: Int) {
        chosenSpecificationIndex = position
        updateChosenSpecification()
        val chosenSpec = chosenSpecification

        chosenSpec?.let {
            specificationDescText.text = it.desc
            val hasDiscount = hasDiscount(it)
            groupContainer.visibility = if (hasDiscount && !hasSelectedIfGroup) View.VISIBLE else View.GONE
            priceContainer.visibility = if (hasDiscount && !hasSelectedIfGroup) View.GONE else View.VISIBLE
            payButton.visibility = if (hasDiscount && !hasSelectedIfGroup) View.GONE else View.VISIBLE
            if (hasDiscount && !hasSelectedIfGroup) {
                normalPriceText.text = "￥${PriceFormatter.format(applyCoupons(it.price))}"
                groupPriceText.text = "￥${PriceFormatter.format(applyCoupons(it.discountPrice))}"
                groupDescText.text = "${it.groupCapacity}人团"
            } else {
                var totalPrice: Double
                if (!hasDiscount(it)) {
                    totalPrice = it.discountPrice
                } else if (isGroup) {
                    totalPrice = it.discountPrice
                } else {
                    totalPrice = it.price
                }
                // This call also refreshes coupons for totalPrice, which the next check reads.
                priceText.text = PriceFormatter.format(applyCoupons(totalPrice))

                if (!CollectionUtils.isEmpty(coupons)) {
                    priceReduceText.visibility = View.VISIBLE
                    // Example: total 99 with coupons of 20 and 10 gives 69, so the reduction shown
                    // is 30. Because applyCoupons clamps at 0, the reduction never exceeds the
                    // total.
                    val diff = totalPrice - applyCoupons(totalPrice)
                    priceReduceText.text = "已减免${PriceFormatter.format(diff)}元"
                } else {
                    // The enrollment's favorable tag takes the reduction line only when no coupon
                    // applies.
                    val favorableTag = enrollment?.favorableTag
                    if (favorableTag?.isEmpty() == false) {
                        priceReduceText.visibility = View.VISIBLE
                        priceReduceText.text = enrollment?.favorableTag ?: ""
                    } else {
                        priceReduceText.visibility = View.GONE
                    }
                }
            }
        }

    }

    /**
     * Used only by the single-price pay button. The group flag passes through only when the
     * normal-or-group choice was made before the dialog opened.
     */
    inner class PayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (hasMultipleLevels()) {
                if (chosenLevelIndex < 0) {
                    hideChooseLevelTip()
                    return
                }
            }
            submitPurchase(if (hasSelectedIfGroup) isGroup else false)
        }
    }

    /**
     * After showLevelPage's slide, restores wrap_content and zero translation so that later
     * measurements start from the natural layout.
     */
    inner class ExpandEndListener(
        val fadeOut: ObjectAnimator,
        val fadeIn: ObjectAnimator
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator?) {
            choosePanel.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            choosePanel.translationY = 0f
        }
    }

    inner class NormalBuyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            submitPurchase(false)
        }
    }

    inner class GroupBuyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            submitPurchase(true)
        }
    }

    /**
     * Payment starts only when a specification resolved, but the click is logged and the dialog
     * dismissed in either case.
     */
    private fun submitPurchase(isGroup: Boolean) {
        if (chosenSpecification != null) {
            PayHelper.startPay(activity, isGroup, renewal, lessonId, enrollmentId, chosenSpecification!!.id, keyFrom)
        }

        FrogLogger.getInstance()
        FrogLogger.log(
            FrogDataHelper.createLessonFrogDataWithKeyFrom(
                lesson,
                enrollment,
                "/click",
                "LessonIntro",
                "pay",
                keyFrom
            )
        )

        dismiss()
    }

    /**
     * Looks up coupons for the lesson type and price, subtracts each amount and clamps the result
     * at 0. Example: 50 with two 30 coupons gives -10, returned as 0. It needs a non-null lesson
     * and replaces the coupons field as a side effect.
     */
    private fun applyCoupons(price: Double): Double {
        coupons = CouponHelper.findCoupons(lesson!!.type, price)
        var newPrice = price
        if (coupons != null && !CollectionUtils.isEmpty(coupons!!)) {
            coupons?.forEach {
                newPrice -= it.amount
            }
        }
        return if (newPrice < 0) 0.0 else newPrice
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Argument keys are prefixed with the class's simple name.
     */
    companion object {

        private val TAG = LessonBuyDialog::class.java.simpleName

        private val RENEWAL_KEY = "$TAG.renewal"
        private val LESSON_KEY = "$TAG.lesson"
        private val ENROLLMENT_KEY = "$TAG.enrollment"
        private var TICKET_CODE_KEY = "$TAG.ticket.code"
        private var KEYFROM_KEY = "$TAG.keyfrom"
        private var IS_GROUP_KEY = "$TAG.isgroup"
        private val HAS_SELECTED_IF_GROUP_KEY = "$TAG.has.selected.if.group"

        /**
         * Builds the arguments and shows the dialog immediately; the instance is not returned to
         * the caller.
         */
        fun newInstance(
            activity: YtkActivity,
            lesson: Lesson,
            enrollment: Enrollment,
            renewal: Boolean,
            hasSelected: Boolean,
            isGroup: Boolean,
            keyFrom: String?,
            presetLevel: Int
        ) {
            val bundle = buildArguments(lesson, enrollment, renewal, hasSelected, isGroup, keyFrom, presetLevel)
            // Reflection needs a no-argument constructor, which this class has.
            var dialog = LessonBuyDialog::class.java.newInstance()
            dialog.arguments = bundle
            dialog.show(
                activity.supportFragmentManager,
                LessonBuyDialog::class.y_()
            )
        }

        /**
         * keyFrom is stored only when non-null, so getString later reads null otherwise; the
         * preset level is stored in every case.
         */
        private fun buildArguments(
            lesson: Lesson, enrollment: Enrollment, renewal: Boolean,
            hasSelectedIfGroup: Boolean, isGroup: Boolean, keyFrom: String?, preSetLevel: Int
        ): Bundle {

            val bundle = Bundle()
            bundle.putString(LESSON_KEY, lesson.writeJson())
            bundle.putString(ENROLLMENT_KEY, enrollment.writeJson())
            bundle.putBoolean(RENEWAL_KEY, renewal)
            bundle.putBoolean(HAS_SELECTED_IF_GROUP_KEY, hasSelectedIfGroup)
            bundle.putBoolean(IS_GROUP_KEY, isGroup)
            keyFrom?.let {
                bundle.putString(KEYFROM_KEY, keyFrom)
            }
            bundle.putInt(BundleKeys.LEVEL, preSetLevel)

            return bundle
        }
    }

    /**
     * Cells are CheckedTextViews, so the grid's single-choice checked state drives the selector
     * background; each cell shows the level's ageDesc.
     */
    class LevelAdapter(context: Context) : BaseListAdapter<LessonLevelInfo>(context) {

        override fun createItemView(): View {

            return CheckedTextView(context).apply {
                gravity = Gravity.CENTER
                context?.resources?.let {
                    setTextColor(it.getColor(R.color.lesson_selector_age_selected_text))
                }
                textSize = 16f
                setBackgroundResource(R.drawable.lesson_selector_age_selected)
                setPadding(0, DimenUtils.dp2px(13f), 0,
                    DimenUtils.dp2px(13f)
                )
            }
        }

        override fun itemViewId(): Int {
            return 0
        }

        override fun bindItemView(position: Int, itemView: View?) {
            (itemView as CheckedTextView).text = getItem(position).ageDesc
        }
    }

    /**
     * Inner so that it can read purchased at bind time when rendering each specification.
     */
    inner class SpecificationAdapter(context: Context) : BaseListAdapter<Specification>(context) {
        override fun createItemView(): View {
            return LessonPeriodAdapterItem(context)
        }

        override fun itemViewId(): Int {
            return R.id.lesson_adapter_period
        }

        override fun bindItemView(position: Int, itemView: View?) {
            (itemView as LessonPeriodAdapterItem).render(getItem(position), purchased, true)
        }
    }
}
