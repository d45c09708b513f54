/*
 * Shows the progress of one group buy, fetched by the enrollment id passed in the intent. It
 * displays the lesson name, the start time, member avatars, a remaining-count message and a live
 * countdown, and it lets the user share an invite. onCreate reads the extras, wires the click
 * handlers, starts a half-second countdown loop and calls loadGroup. GroupLoadCallback stores the
 * result in the shared group field, logs page entry, renders, and starts one-minute polling unless
 * status is 1 or 2. renderGroup is where status is acted on: 1 opens the pay-success page and 2
 * opens the failed page, each finishing this activity. Sharing and logging read the same group
 * field, so they reflect whatever the latest load or poll stored.
 */
package com.vallenix.android.zebramath.lesson2.lesson.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.lesson.api.LessonApi
import com.vallenix.android.zebramath.lesson2.lesson.data.Group
import com.vallenix.android.zebramath.lesson2.lesson.data.Section
import com.vallenix.android.zebramath.lesson2.lesson.ui.GroupBuyTimeView
import com.vallenix.android.zebramath.view.FailView
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import com.zensazo.android.common.frog.data.FrogData
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ApiCallback2
import unnamed.BasePage
import unnamed.ClickThrottle
import unnamed.DataKeys
import unnamed.FunctionClickListener2
import unnamed.InjectView
import unnamed.LessonFrogLogger
import unnamed.SectionCache
import unnamed.LogoUtils
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.ProgressDialogFragment2
import unnamed.R
import unnamed.SectionsCallback
import unnamed.ShareDialogFragment2
import unnamed.UserSession
import unnamed.ViewUtils4
import unnamed.WeChatShare
import unnamed.bindAvatar
import unnamed.DialogDismisser.showDialog
import unnamed.LessonIntents.startGroupBuyFailed
import unnamed.startLessonIntro
import unnamed.startLessonPaySuccess

class GroupBuyDetailActivity: BaseActivity() {

    @InjectView(resName = "time_view_hour")
    private lateinit var hourTimeView: GroupBuyTimeView

    @InjectView(resName = "time_view_minute")
    private lateinit var minuteTimeView: GroupBuyTimeView

    @InjectView(resName = "time_view_second")
    private lateinit var secondTimeView: GroupBuyTimeView

    @InjectView(resName = "image_avatar_starter")
    private lateinit var starterAvatarImage: AsyncRoundImageView

    @InjectView(resName = "image_avatar_1")
    private lateinit var avatarImage1: AsyncRoundImageView

    @InjectView(resName = "image_avatar_2")
    private lateinit var avatarImage2: AsyncRoundImageView

    @InjectView(resName = "image_avatar_3")
    private lateinit var avatarImage3: AsyncRoundImageView

    @InjectView(resName = "text_avatar_1")
    private lateinit var avatarText1: TextView

    @InjectView(resName = "text_avatar_2")
    private lateinit var avatarText2: TextView

    @InjectView(resName = "text_avatar_3")
    private lateinit var avatarText3: TextView

    @InjectView(resName = "text_status")
    private lateinit var statusText: TextView

    @InjectView(resName = "text_invite")
    private lateinit var inviteText: TextView

    @InjectView(resName = "lesson_name_container")
    private lateinit var lessonNameContainer: LinearLayout

    @InjectView(resName = "text_lesson_name")
    private lateinit var lessonNameText: TextView

    @InjectView(resName = "text_start_time")
    private lateinit var startTimeText: TextView

    @InjectView(resName = "groupContainer")
    private lateinit var groupContainer: ScrollView

    @InjectView(resName = "failView")
    private lateinit var failView: FailView

    /**
     * Read from the intent with -1 as the default. It goes only into log extras; lesson navigation
     * uses group.lessonId instead.
     */
    private var lessonId: Int = 0

    /**
     * Key used to fetch the group. The -1 default for a missing extra makes onCreate finish at
     * once.
     */
    private var enrollmentId: Int= 0

    /**
     * Read from the KEY_SPECIFICATION_ID extra and only passed through to the failed page.
     */
    private var sourceType: Int = 0

    private var keyfrom: String? = null

    /**
     * Latest group from the first load or a poll. It stays null until a load succeeds, and until
     * then countdown and render return early and the lesson-name click does nothing.
     */
    private var group: Group? = null

    /**
     * Also returned by getSimpleClassName, so it becomes the share key, the enter-event page and
     * the page of the share-button event.
     */
    override val pageName = "GrouponDetail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lessonId = intent.getIntExtra(DataKeys.KEY_LESSON_ID, -1)
        enrollmentId = intent.getIntExtra(DataKeys.KEY_SEMESTER_ID, -1)
        sourceType = intent.getIntExtra(DataKeys.KEY_SPECIFICATION_ID, -1)
        keyfrom = intent.getStringExtra("keyfrom")

        // Only enrollmentId is checked, because no group can be fetched without it; the activity
        // closes before any view is bound.
        if(enrollmentId == -1){
            finish()
            return
        }

        starterAvatarImage.bindAvatar(UserSession.instance.getProfile())
        lessonNameContainer.setOnClickListener(LessonNameClickListener())
        inviteText.setOnClickListener(FunctionClickListener2(::onShare))
        // Retry from the fail view. The ClickThrottle.isRapidClick guard drops rapid repeat taps
        // so several loads are not fired at once.
        failView.setOnClick {
            if(ClickThrottle.isRapidClick()) return@setOnClick
            loadGroup()
        }
        // Ticks every 500 ms, so the shown second is at most half a second stale. It starts before
        // the group arrives, and updateCountdown simply returns until then. The loop stops once
        // isDestroyed is true.
        launch(Dispatchers.Main){
            while(!isDestroyed){
                updateCountdown()
                delay(500)
            }
        }
        loadGroup()
    }

    override fun getLayoutResId(): Int {
        return R.layout.lesson_activity_group_buy_detail
    }

    override fun getSimpleClassName(): String {
        return pageName
    }

    /**
     * Fetches all sections and caches them in SectionCache when the list is non-null. It then runs
     * callback either way, so navigation still proceeds on a null list. ProgressDialogFragment2 is
     * shown as the loading dialog while the call runs.
     */
    private fun loadLessonSections(callback: () -> Unit){
        LessonApi.buildListSectionCall().call(object : SectionsCallback(){
            override fun onSectionsLoaded(sections: List<Section>?) {
                super.onSectionsLoaded(sections)
                if (sections != null) {
                    SectionCache.getInstance().setSections(sections)
                }; callback()

            }

            override fun getLoadingDialogClass(): Class<out BasePage>? {
                return ProgressDialogFragment2::class.java
            }
        })
    }

    private fun loadGroup(){
        // Guard because the retry button can still trigger a load after the activity is destroyed.
        if(isDestroyed) return
        LessonApi.buildGetGroupBySemesterIdCall(enrollmentId).call(
                activity,
                GroupLoadCallback()
        )
    }

    /**
     * Fills the section cache first, then opens the lesson intro for the loaded group's lessonId.
     * Nothing happens if the group has not loaded.
     */
    private inner class LessonNameClickListener(): View.OnClickListener {
        override fun onClick(v: View?) {
            loadLessonSections {
                group?.lessonId?.let {
                    startLessonIntro(
                            activity,
                            lessonId  = it,
                            enrollmentId  = enrollmentId,
                            keyfrom = "groupon detail"
                    )
                }
            }
        }

    }

    private inner class GroupLoadCallback: ApiCallback2<Group>() {
        override fun onSuccess(decoded: Group?) {
            val group = decoded as Group?
            super.onSuccess(group)
            if(group != null){
                // Visibility changes are posted to the main thread, while renderGroup below is
                // called directly.
                MainThreadPoster.postToMain {
                    groupContainer.visibility = View.VISIBLE
                    failView.visibility = View.GONE
                }
                // Stored before sendEnterEvent and renderGroup, because both read this field for
                // the group id and content.
                this@GroupBuyDetailActivity.group = group
                sendEnterEvent()
                renderGroup()
                // Statuses 1 and 2 make renderGroup leave for the success or failed page, so
                // polling runs only for other statuses.
                if (group.status != 1 && group.status != 2) {
                    startPolling()
                }
            }else{
                // A null body is routed to onFailure, which shows the fail view.
                onFailure(IllegalStateException())
            }
        }

        override fun onFailure(throwable: Throwable?) {
            super.onFailure(throwable)
            MainThreadPoster.postToMain {
                groupContainer.visibility = View.GONE
                failView.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Each share target first logs a click event named after the target, then shares the group's
     * url, logo, text and description. Closing the dialog logs "cancel".
     */
    private val shareListener: ShareDialogFragment2.ShareDismissListener = object: ShareDialogFragment2.ShareDismissListener() {
        override fun getShareKey(): String {
            return getSimpleClassName()
        }

        override fun shareToWechat() {
            sendShareFrog("wechat")
            WeChatShare.shareWebpage(
                getShareUrl(),
                getShareLogo(),
                getShareText(),
                getShareDesc()
            )
        }

        override fun shareToWechatTimeline() {
            sendShareFrog("moments")
            WeChatShare.shareWebpageToTimeline(
                getShareUrl(),
                getShareLogo(),
                getShareText(),
                getShareDesc()
            )
        }

        override fun onDismissed() {
            sendShareFrog("cancel")
        }

        private fun sendShareFrog(event: String) {
            val frogPage = getFrogPage()
            sendFrog("/click", frogPage, event)
        }


        // 分享链接
        private fun getShareUrl(): String? {
            return group?.shareUrl
        }

        // 分享图标
        private fun getShareLogo(): Bitmap {
            return LogoUtils.getShareLogoImage()
        }

        // 分享文字
        private fun getShareText(): String {
            // Example: availableCount 2 and enrollmentName X give "【只差2人】，我刚刚拼团了【X】，快来加入吧".
            return "【只差${group?.availableCount}人】，我刚刚拼团了【${group?.enrollmentName}】，快来加入吧"
        }

        // 分享描述
        private fun getShareDesc(): String {
            // Returns an empty string when the group or its description is null.
            return group?.enrollmentDesc ?: ""
        }
    }

    /**
     * Logs the share-button event, then opens the share dialog with its title and cancel text. The
     * listener is attached only if showDialog returns a dialog.
     */
    private fun onShare(view: View?) {
        sendFrog("/event", getSimpleClassName(), "share")
        showDialog(this,
                ShareDialogFragment2::class.java,
                ShareDialogFragment2.titleKey to "多分享几次，成团更快哦",
                ShareDialogFragment2.cancelTextKey to "下次再说"
        )?.let{
            it.setListener(shareListener)
        }
    }

    /**
     * Attaches the same four extras as sendEnterEvent; groupId is null before the group loads.
     */
    private fun sendFrog(type: String, page: String, event: String){
        val data = FrogData(type, page, event)
            .extra("lessonId", lessonId)
            .extra("enrollmentId", enrollmentId)
            .extra("groupId", group?.id)
            .extra("keyfrom", keyfrom)
        LessonFrogLogger.getInstance().log(data)
    }

    private fun updateCountdown(){
        if(isDestroyed) return
        val group = this.group ?: return
        // endTime and serverTime are in milliseconds. Example: 3,725,000 ms left gives 3725 s,
        // shown as 01:02:05. A negative span is clamped to 0, so an expired group shows 00:00:00.
        // Hours are not wrapped at 24, so 100 hours prints "100".
        val endTimespan = (group.endTime - NetworkStore.getInstance().serverTime) / 1000
        val timespanSeconds = if(endTimespan < 0 ) 0 else  endTimespan
        hourTimeView.text = String.format("%02d", timespanSeconds/3600)
        minuteTimeView.text = String.format("%02d", (timespanSeconds % 3600) / 60)
        secondTimeView.text = String.format("%02d", (timespanSeconds % 60))
    }

    /**
     * 页面进入日志
     */
    private fun sendEnterEvent(){
        val data = ActivityEnterEvent(getSimpleClassName())
            .extra("lessonId", lessonId)
            .extra("enrollmentId", enrollmentId)
            .extra("groupId", group?.id)
            .extra("keyfrom", keyfrom)
        LessonFrogLogger.getInstance().log(data)
    }

    private fun renderGroup(){
        if(isDestroyed) return
        val group = this.group ?: return
        lessonNameText.text = group.enrollmentName
        // startTime is treated as epoch milliseconds and formatted with the device's default time
        // zone.
        startTimeText.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(group.startTime))
        // 更新间距
        if(group.capacity <= 3){
            avatarImage1.layoutParams.let{
                it as ViewGroup.MarginLayoutParams
                it.marginStart = ViewUtils4.dpToPx(28.0f)
            }
            avatarImage2.layoutParams.let{
                it as ViewGroup.MarginLayoutParams
                it.marginStart = ViewUtils4.dpToPx(28.0f)
            }
        }
        // 更新头像
        val profiles = group.memberProfiles?.filter { it.userId != UserSession.instance.userId }?: emptyList()
        if(profiles.size > 0){
            avatarImage1.bindAvatar(profiles[0])
            avatarText1.visibility = View.GONE
        }else{
            avatarImage1.setImageResource(R.drawable.ape_icon_default_avatar)
            avatarText1.visibility = View.VISIBLE
            avatarText1.setOnClickListener(FunctionClickListener2(::onShare))
        }
        // Capacity above 2 shows slot 2 and above 3 shows slot 3; capacity 2 hides both.
        if(group.capacity > 2){
            if(profiles.size > 1){
                avatarImage2.bindAvatar(profiles[1])
                avatarText2.visibility = View.GONE
            }else{
                avatarImage2.setImageResource(R.drawable.ape_icon_default_avatar)
                avatarText2.visibility = View.VISIBLE
                avatarText2.setOnClickListener(FunctionClickListener2(::onShare))
            }
        }else{
            avatarImage2.visibility = View.GONE
            avatarText2.visibility = View.GONE
        }
        if(group.capacity > 3){
            if(profiles.size > 2){
                avatarImage3.bindAvatar(profiles[2])
                avatarText3.visibility = View.GONE
            }else{
                avatarImage3.setImageResource(R.drawable.ape_icon_default_avatar)
                avatarText3.visibility = View.VISIBLE
                avatarText3.setOnClickListener(FunctionClickListener2(::onShare))
            }
        }else{
            avatarImage3.visibility = View.GONE
            avatarText3.visibility = View.GONE
        }
        // 更新状态
        statusText.text = SpannableStringBuilder().also{
            it.append("还差")
            val start = it.length
            it.append(group.availableCount.toString())
            val end = it.length
            it.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_009)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.append("人成团，点击邀请好友发送给群/朋友圈")
        }
        when(group.status){
            // Navigation waits for the sections to load, but the "lesson.bought" broadcast below
            // is sent right away, before that navigation.
            1 -> {
                //已成团，跳转成功页
                loadLessonSections {
                    startLessonPaySuccess(
                        activity,
                        group.lessonId,
                        enrollmentId,
                        group.succeedUrl,
                        "拼团详情",
                        intent.getBooleanExtra(DataKeys.KEY_PURCHASED, false),
                        keyfrom
                    )
                    finish()
                }
                delegate.sendBroadcast("lesson.bought")
            }
            // Failed group: open the failed page with the pass-through ids and close this one
            // immediately.
            2 -> {
                startGroupBuyFailed(activity, group.lessonId, enrollmentId, sourceType, keyfrom)
                finish()
            }
        }
    }

    /**
     * Re-fetches the group by id right away and then about every minute. A non-null result
     * replaces group and re-renders, which may navigate away and finish. Failures are ignored and
     * the loop keeps going until destroyed. No request is made while group has no id.
     */
    private fun startPolling(){
        launch {
            while(!isDestroyed){
                group?.id?.let{
                    LessonApi.buildGetGroupCall(it).call(activity, object: ApiCallback2<Group>(){
                        override fun onSuccess(decoded: Group?) {
                            val newGroup = decoded as Group?
                            super.onSuccess(newGroup)
                            if (newGroup != null) {
                                group = newGroup
                                renderGroup()
                            }
                        }
                    })
                }
                // The wait starts right after the request is sent, without waiting for its
                // response.
                delay(60*1000)
            }
        }
    }
}
