/*
 * Shows the top three profiles of a live question ranking inside containerView. fetchQuestionRank
 * runs a fetcher on the main dispatcher under fetchJob, skips ranks whose question or rank id was
 * already shown, hands new ones to doShowRanking and then records their ids and notifies the
 * listener. The animated path binds the large layout, waits for uncached avatars, scales it in,
 * holds it for 2 seconds, morphs it into the small layout, and finally swaps in the separately
 * bound fixed small view. onDestroyView cancels fetchJob so pending coroutines and delayed steps
 * stop, and PaddingLayoutListener keeps the small views' padding matched to the container.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.support.transition.ChangeBounds
import android.support.transition.Fade
import android.support.transition.Scene
import android.support.transition.Transition
import android.support.transition.TransitionManager
import android.support.transition.TransitionSet
import android.support.transition.TransitionValues
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.QuestionRank
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import kotlinx.android.synthetic.main.article_page_livecast_ranking.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.find
import org.jetbrains.anko.findOptional
import unnamed.ImageCache
import unnamed.UserSession
import unnamed.dp
import unnamed.logError
import unnamed.paddingOf
import unnamed.runDelayed
import kotlin.math.min

class RankingFragment : BaseFragment() {

    /**
     * Called on the main dispatcher after a rank has been shown and its ids recorded.
     */
    interface OnRankLoadedListener {
        fun onRankLoaded(questionRank: QuestionRank)
    }

    private var listener: OnRankLoadedListener? = null

    fun setListener(listener: OnRankLoadedListener?) {
        this.listener = listener
    }

    private lateinit var rankingView: View
    private lateinit var smallRankingView: View
    private lateinit var fixedRankingView: View
    private lateinit var rankingScene: Scene
    private lateinit var smallRankingScene: Scene
    /**
     * Ids of questions and ranks already shown; a fetched rank matching either set is dropped, so
     * each is displayed at most once.
     */
    private val questionIds: MutableSet<Int> = mutableSetOf()
    private val rankIds: MutableSet<Long> = mutableSetOf()
    private var rankingTransition: Transition? = null
    private var boundsTransition: Transition? = null
    /**
     * Parent of every fetch coroutine; replaced with a fresh Job in onDestroyView so fetches
     * started after a view is recreated are not born cancelled.
     */
    private var fetchJob = Job()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Inflated with attachToRoot false because these views are only attached later, by a Scene
        // or by addView.
        rankingView = LayoutInflater.from(activity)
            .inflate(
                R.layout.article_view_livecast_ranking,
                containerView,
                false
            )
        smallRankingView = LayoutInflater.from(activity)
            .inflate(
                R.layout.article_view_livecast_ranking_small,
                containerView,
                false
            )
        // A second instance of the small layout: smallRankingView exists only as a transition
        // target, while this one is left in the container afterwards.
        fixedRankingView = LayoutInflater.from(activity)
            .inflate(
                R.layout.article_view_livecast_ranking_small,
                containerView,
                false
            )

        // TransitionManager.go on these scenes replaces everything in containerView with the
        // scene's view.
        rankingScene =
                Scene(containerView, rankingView)
        smallRankingScene =
                Scene(containerView, smallRankingView)

        // Fade plus scale-from-zero is limited to the three podium views; everything else in the
        // large layout appears without these effects.
        rankingTransition = TransitionSet()
            .addTransition(
                Fade(Fade.IN)
            )
            .addTransition(ScaleTransition())
            .addTarget(R.id.first)
            .addTarget(R.id.second)
            .addTarget(R.id.third)
            .setDuration(300)
        boundsTransition = ChangeBounds().setDuration(300)

        // The container's padding is copied to the small views on layout, since they are inflated
        // outside it.
        containerView
            .addOnLayoutChangeListener(PaddingLayoutListener(this))
    }

    /**
     * Public so callers can check whether a rank was already displayed before requesting it.
     */
    fun containsRankId(rankId: Long): Boolean {
        return rankIds.contains(rankId)
    }

    private fun containsQuestionId(questionId: Int): Boolean {
        return questionIds.contains(questionId)
    }

    /**
     * nameText is nullable because findOptional yields null when a layout has no name view.
     */
    private class RankViewHolder(
        val avatarImage: AsyncRoundImageView,
        val circleView: View,
        val nameText: TextView?
    )

    // Binds the top three profiles; onComplete runs once every avatar that was not cached has loaded.
    private fun bindRankViews(
        view: View,
        rank: QuestionRank,
        isSmall: Boolean,
        onComplete: (() -> Unit)?
    ) {
        /**
         * find throws if a layout lacks an avatar or circle view, so both layouts must define all
         * six ids.
         */
        val holders = arrayOf(
            RankViewHolder(
                view.find(R.id.first_avatar),
                view.find(R.id.first_circle),
                view.findOptional(R.id.first_name)
            ),
            RankViewHolder(
                view.find(R.id.second_avatar),
                view.find(R.id.second_circle),
                view.findOptional(R.id.second_name)
            ),
            RankViewHolder(
                view.find(R.id.third_avatar),
                view.find(R.id.third_circle),
                view.findOptional(R.id.third_name)
            )
        )

        /**
         * Avatar URLs still loading; onComplete fires when the last one reports back, whether it
         * succeeded or not.
         */
        val waitAvatarSet = mutableListOf<String>()
        /**
         * At most three entries; with two profiles only holders 0 and 1 are rebound and the third
         * keeps whatever it showed before.
         */
        for (i in 0 until min(rank.profileList?.size ?: 0, 3)) {
            val profile = rank.profileList?.get(i)
            val holder = holders[i]
            val avatarUrl = profile?.avatarUrl
            val avatarImage = holder.avatarImage
            if (avatarUrl == null || avatarUrl.isEmpty()) {
                avatarImage.setImageResource(R.drawable.article_zm_default_avatar)
            } else {
                // The callback is set before loadImage so a load that finishes immediately is
                // still seen; cached URLs add no wait.
                if (!ImageCache.instance.isCached(avatarUrl)) {
                    waitAvatarSet.add(avatarUrl)
                    avatarImage.setImageLoadedCallback(object : AsyncRoundImageView.ImageLoadedCallback {
                        override fun onImageLoaded(success: Boolean) {
                            waitAvatarSet.remove(avatarUrl)
                            if (waitAvatarSet.isEmpty()) {
                                onComplete?.invoke()
                            }
                        }
                    })
                }
                avatarImage.loadImage(avatarUrl)
            }
            holder.nameText?.text = profile?.name
            // The current user's entry gets the bordered circle and the marked, padded name;
            // others are reset below, since the same views are rebound for every rank.
            if (profile != null && profile.userId == UserSession.instance.userId) {
                holder.circleView.setBackgroundResource(
                    if (isSmall) R.drawable.article_zm_ranking_circle_border_small
                    else R.drawable.article_zm_ranking_circle_border
                )
                holder.nameText?.let {
                    it.setBackgroundResource(R.drawable.article_zm_ranking_user_mark_bg)
                    it.setPadding(
                        19f.dp,
                        0,
                        19f.dp,
                        0
                    )
                }
            } else {
                holder.circleView.setBackgroundResource(
                    if (isSmall) R.drawable.article_zm_ranking_circle_border_small_empty
                    else R.drawable.article_zm_ranking_circle_empty
                )
                holder.nameText?.let {
                    it.setBackgroundResource(0)
                    it.setPadding(0, 0, 0, 0)
                }
            }
        }
        /**
         * Nothing is pending, either because all avatars were cached, empty or missing, so
         * completion is signalled right away.
         */
        if (waitAvatarSet.isEmpty()) {
            onComplete?.invoke()
            return
        }
    }

    private fun doShowRanking(questionRank: QuestionRank, animated: Boolean) {
        // Removes null entries so indices 0 to 2 map to real profiles; this mutates the caller's
        // list.
        questionRank.profileList?.removeAll { it == null }
        // Captures the current job; after onDestroyView swaps fetchJob, delayed callbacks still
        // see this one as cancelled and stop.
        val showJob = fetchJob

        if (animated) {
            bindRankViews(
                rankingView,
                questionRank,
                false
            ) {
                // Avatar callbacks can arrive after the view was destroyed.
                if (showJob.isCancelled) return@bindRankViews
                TransitionManager.go(rankingScene, rankingTransition)

                containerView?.let {
                    // The large ranking stays on screen for 2000 ms before shrinking.
                    it.runDelayed(2000) {
                        if (showJob.isCancelled) return@runDelayed
                        bindRankViews(
                            smallRankingView,
                            questionRank,
                            true,
                            null
                        )
                        bindRankViews(
                            fixedRankingView,
                            questionRank,
                            true,
                            null
                        )

                        // ChangeBounds animates views with matching ids from the large layout to
                        // their positions and sizes in the small one.
                        TransitionManager.go(smallRankingScene, boundsTransition)
                        containerView?.let {
                            // Waits the 300 ms transition length, then replaces the scene view
                            // with the fixed view, which was bound with the same data.
                            it.runDelayed(300) {
                                if (showJob.isCancelled) return@runDelayed
                                containerView
                                    ?.apply {
                                        removeAllViews()
                                    }
                                containerView
                                    ?.addView(fixedRankingView)
                            }

                        }
                    }
                }
            }
        } else {
            // Without animation the fixed small view is bound and swapped in directly, with no
            // avatar wait.
            bindRankViews(
                fixedRankingView,
                questionRank,
                true,
                null
            )
            containerView?.apply {
                removeAllViews()
            }
            containerView
                ?.addView(fixedRankingView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.article_page_livecast_ranking
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fetchJob.cancel()
        fetchJob = Job()
    }

    fun fetchQuestionRank(
        fetcher: suspend () -> QuestionRank?,
        animated: Boolean
    ) {
        // fetchJob in the context makes onDestroyView's cancel stop this coroutine; the fetcher
        // suspends here and the view work runs on the main thread.
        GlobalScope.launch(Dispatchers.Main + fetchJob) {
            try {
                fetcher()?.let { rank ->
                    if (containsQuestionId(rank.questionId) || containsRankId(rank.id)) {
                        return@launch
                    }
                    doShowRanking(rank, animated)
                    questionIds.add(rank.questionId)
                    rankIds.add(rank.id)
                    listener?.onRankLoaded(rank)
                }
            } catch (e: Throwable) {
                // Catches every Throwable, including failures from the fetcher, the view code and
                // the listener.
                logError(e)
            }
        }
    }

    fun showRanking(
        rankId: Long,
        missionId: Int,
        animated: Boolean
    ) {
        fetchQuestionRank({
            try {
                // Long.toInt keeps the low 32 bits, so rank ids beyond Int range reach the API
                // changed; any API failure becomes null and nothing is shown.
                LivecastApi.getQuestionRank(rankId.toInt(), missionId)
            } catch (e: Throwable) {
                null
            }
        }, animated)
    }

    /**
     * Captures no values; each animated view is scaled from 0 to 1 on both axes regardless of its
     * earlier state.
     */
    private class ScaleTransition : Transition() {
        override fun captureEndValues(transitionValues: TransitionValues) {}

        override fun captureStartValues(transitionValues: TransitionValues) {}

        override fun createAnimator(
            sceneRoot: ViewGroup,
            startValues: TransitionValues?,
            endValues: TransitionValues?
        ): Animator? {
            return ObjectAnimator.ofPropertyValuesHolder(
                endValues?.view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
            )
        }
    }

    /**
     * Holds the fragment to reach its lateinit small views, which exist because the listener is
     * added after they are inflated.
     */
    private class PaddingLayoutListener(
        private val fragment: RankingFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Skips layouts where the container has zero width or height; the horizontal value
            // goes to left and right, the vertical to top and bottom.
            if (right - left > 0 && bottom - top > 0) {
                v.paddingOf().let {
                    val horizontal = it.horizontal
                    val vertical = it.vertical
                    fragment.smallRankingView.setPadding(
                        horizontal,
                        vertical,
                        horizontal,
                        vertical
                    )
                    fragment.fixedRankingView.setPadding(
                        horizontal,
                        vertical,
                        horizontal,
                        vertical
                    )
                }
            }

        }

    }
}
