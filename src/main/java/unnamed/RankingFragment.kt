/*
 * Fetches a question ranking from the livecast API and shows up to three top profiles inside the
 * fragment's container view. showRanking wraps the API call so any error yields null, and
 * fetchQuestionRank runs it on the main dispatcher as a child of fetchJob. A ranking whose
 * question id or rank id was already shown is dropped; otherwise it is displayed and then reported
 * to listener. The animated path shows the big layout, shrinks it to the small layout after 2000
 * ms, and 300 ms later swaps in the fixed view. onActivityCreated must run before showRanking,
 * because it sets up the lateinit views and scenes.
 */
package unnamed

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
import android.widget.FrameLayout
import android.widget.TextView
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.QuestionRank
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RankingFragment : BaseFragment3() {
    var listener: OnRankListener? = null
    /**
     * Together with shownRankIds, this set stops a ranking from being shown twice; the entries are
     * only ever added, never cleared.
     */
    private val shownQuestionIds: MutableSet<Int> = mutableSetOf()
    private val shownRankIds: MutableSet<Long> = mutableSetOf()
    private lateinit var rankingScene: Scene
    private lateinit var smallRankingScene: Scene
    private lateinit var rankingView: View
    private lateinit var smallRankingView: View
    private lateinit var fixedRankingView: View
    private var rankingTransition: Transition? = null
    private var boundsTransition: Transition? = null
    /**
     * This job is the parent of every fetch coroutine, and the delayed display steps check it as a
     * cancellation token. onDestroyView replaces it.
     */
    private var fetchJob = Job()

    interface OnRankListener {
        fun onRankLoaded(rank: QuestionRank)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing the container as parent with attach set to false gives the views layout params
        // without adding them. The small and fixed views inflate the same layout as separate
        // instances, so the fixed one can replace the small one once the scene change ends.
        rankingView = LayoutInflater.from(activity).inflate(R.layout.ptl_ranking_big, requireView().findViewById(R.id.containerView), false)
        smallRankingView = LayoutInflater.from(activity).inflate(R.layout.ptl_ranking_normal, requireView().findViewById(R.id.containerView), false)
        fixedRankingView = LayoutInflater.from(activity).inflate(R.layout.ptl_ranking_normal, requireView().findViewById(R.id.containerView), false)
        rankingScene = Scene(requireView().findViewById(R.id.containerView), rankingView)
        smallRankingScene = Scene(requireView().findViewById(R.id.containerView), smallRankingView)
        // Only the three rank items fade in and grow from zero scale, over 300 ms.
        rankingTransition = TransitionSet().addTransition(Fade(Fade.IN)).addTransition(ScaleTransition()).addTarget(R.id.rankItem1).addTarget(R.id.rankItem2).addTarget(R.id.rankItem3).setDuration(300)
        boundsTransition = ChangeBounds().setDuration(300)
        requireView().findViewById<FrameLayout>(R.id.containerView).addOnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            // Only once the container has a real size, pad the small rankings by the computed offsets
            if (right - left > 0 && bottom - top > 0) {
                // The small and fixed views get this padding; the big ranking view is never
                // padded.
                val offset = AspectRatioOffsets.letterboxOffset(v)
                val horizontal = offset.horizontal
                val vertical = offset.vertical
                smallRankingView.setPadding(horizontal, vertical, horizontal, vertical)
                fixedRankingView.setPadding(horizontal, vertical, horizontal, vertical)
            }
        }
    }

    override fun getLayoutId(): Int { return R.layout.ptl_fragment_ranking }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops running fetches and makes any showJob captured earlier report
        // cancelled. A fresh Job is needed because children launched under a cancelled parent
        // would be cancelled at once.
        fetchJob.cancel()
        fetchJob = Job()
    }

    /**
     * Returns true only for an id that passed the duplicate check in fetchQuestionRank.
     */
    fun isRankShownOrLoaded(rankId: Long): Boolean { return rankId in shownRankIds }

    private fun updateRanking(rank: QuestionRank, animated: Boolean) {
        // Removing nulls lets profile indices 0 to 2 line up with the three slots. This changes
        // the same rank object that is later passed to the listener.
        rank.profileList?.removeAll { it == null }
        // Captures the job that is current now, so the later callbacks stop if the view is
        // destroyed even after fetchJob has been replaced.
        val showJob = fetchJob
        if (!animated) {
            // Without animation the fixed view is bound and swapped in directly, with no scene
            // transition.
            bindRank(fixedRankingView, rank)
            view?.findViewById<FrameLayout>(R.id.containerView)?.removeAllViews()
            view?.findViewById<FrameLayout>(R.id.containerView)?.addView(fixedRankingView)
        } else {
            // Show the big ranking once the avatars are loaded, then shrink it and finally pin the fixed view
            bindRankViews(rankingView, rank, false) {
                if (showJob.isCancelled) return@bindRankViews
                TransitionManager.go(rankingScene, rankingTransition)
                view?.findViewById<FrameLayout>(R.id.containerView)?.runDelayed(2000L) {
                    if (showJob.isCancelled) return@runDelayed
                    bindRank(smallRankingView, rank)
                    bindRank(fixedRankingView, rank)
                    // ChangeBounds animates the rank items from their big-layout bounds to the
                    // small layout.
                    TransitionManager.go(smallRankingScene, boundsTransition)
                    // The 300 ms wait matches the ChangeBounds duration, so the swap to the fixed
                    // view happens after the shrink finishes.
                    view?.findViewById<FrameLayout>(R.id.containerView)?.runDelayed(300L) {
                        if (showJob.isCancelled) return@runDelayed
                        view?.findViewById<FrameLayout>(R.id.containerView)?.removeAllViews()
                        view?.findViewById<FrameLayout>(R.id.containerView)?.addView(fixedRankingView)
                    }
                }
            }
        }
    }

    fun showRanking(rankId: Long, missionId: Int, animated: Boolean) {
        fetchQuestionRank({
            try {
                // toInt keeps only the low 32 bits of the Long, so ids beyond the Int range reach
                // the API as different numbers.
                LivecastApi.getQuestionRank(rankId.toInt(), missionId)
            } catch (e: Throwable) {
                // A failure gives null, so nothing is shown and fetchQuestionRank logs nothing.
                null
            }
        }, animated)
    }

    private fun fetchQuestionRank(fetcher: suspend () -> QuestionRank?, animated: Boolean) {
        GlobalScope.launch(Dispatchers.Main + fetchJob) {
            try {
                fetcher()?.also {
                    // Both ids must be new. A ranking with a new rank id for a question that was
                    // already shown is skipped.
                    if (it.questionId !in shownQuestionIds && it.id !in shownRankIds) {
                        updateRanking(it, animated)
                        shownQuestionIds.add(it.questionId)
                        shownRankIds.add(it.id)
                        listener?.onRankLoaded(it)
                    }
                }
            } catch (e: Throwable) {
                // Exceptions thrown by updateRanking or by the listener are logged here rather
                // than crashing.
                Logger3.error(this, e)
            }
        }
    }

    /**
     * nameText is null when the layout has no view with that id or when the view is not a
     * TextView, because of the as? cast.
     */
    private class ProfileViewHolder(val avatarImage: AsyncRoundImageView, val circleView: View, val nameText: TextView?)

    private class ScaleTransition : Transition() {
        /**
         * Scales the end view from 0 to 1 on both axes. No values are captured, so the animation
         * does not depend on the previous state.
         */
        override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
            val xAnimator = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f)
            val yAnimator = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
            return ObjectAnimator.ofPropertyValuesHolder(endValues?.view, xAnimator, yAnimator)
        }

        override fun captureStartValues(transitionValues: TransitionValues) {}
        override fun captureEndValues(transitionValues: TransitionValues) {}
    }

    companion object {
        /**
         * Uses the animation backgrounds and no callback; the small and fixed views are bound this
         * way.
         */
        fun bindRank(view: View, rank: QuestionRank) {
            bindRankViews(view, rank, true, null)
        }

        /**
         * onAvatarsLoaded runs at most once, after every uncached avatar has finished loading,
         * whether the load succeeded or failed.
         */
        private fun bindRankViews(view: View, rank: QuestionRank, showRankChangeImage: Boolean, onAvatarsLoaded: (() -> Unit)?) {
            val viewHolder1 = ProfileViewHolder(view.findViewById(R.id.avatarImage1), view.findViewById(R.id.circle1), view.findViewById<View>(R.id.name1) as? TextView)
            val viewHolder2 = ProfileViewHolder(view.findViewById(R.id.avatarImage2), view.findViewById(R.id.circle2), view.findViewById<View>(R.id.name2) as? TextView)
            val viewHolder3 = ProfileViewHolder(view.findViewById(R.id.avatarImage3), view.findViewById(R.id.circle3), view.findViewById<View>(R.id.name3) as? TextView)
            val viewHolders = arrayOf(viewHolder1, viewHolder2, viewHolder3)
            // Avatars that still have to be downloaded before the callback may run
            val pendingUrls = ArrayList<String>()
            // At most three profiles are bound. Slots beyond the profile count are not touched and
            // keep whatever they showed before.
            val n = (rank.profileList?.size ?: 0).coerceAtMost(3)
            for (i in 0 until n) {
                val profile = rank.profileList?.get(i)
                val viewHolder = viewHolders[i]
                val avatarUrl = profile?.avatarUrl
                val avatarImage = viewHolder.avatarImage
                if (!avatarUrl.isNullOrEmpty()) {
                    // Avatars already in the disk cache are not tracked, so they never delay
                    // onAvatarsLoaded.
                    if (!BitmapLoader2.getInstance().hasDiskCache(avatarUrl)) {
                        pendingUrls.add(avatarUrl)
                        // For example, with uncached URLs A and B, A's load leaves [B] and nothing
                        // runs; B's load empties the list and fires onAvatarsLoaded.
                        avatarImage.setImageLoadedCallback { success: Boolean ->
                            pendingUrls.remove(avatarUrl)
                            if (pendingUrls.isEmpty()) {
                                onAvatarsLoaded?.invoke()
                            }
                        }
                    }
                    // loadImage is called for cached avatars too; only the wait differs.
                    avatarImage.loadImage(avatarUrl)
                } else {
                    avatarImage.setImageResource(R.drawable.ptl_icon_default_head)
                }
                val nameText = viewHolder.nameText
                nameText?.text = profile?.name
                // The current user's slot gets the highlight backgrounds and 19 dp horizontal name
                // padding. showRankChangeImage picks the animation circle backgrounds over the
                // avatar ones.
                if (profile != null && profile.userId == UserSession.instance.userId) {
                    viewHolder.circleView.setBackgroundResource(if (showRankChangeImage) R.drawable.ptl_bg_animation_rank_name_myself else R.drawable.ptl_bg_avatar_rank_myself)
                    nameText?.setBackgroundResource(R.drawable.ptl_bg_animation_rank_myself_name)
                    nameText?.setPadding(dpToPx(19f), 0, dpToPx(19f), 0)
                } else {
                    viewHolder.circleView.setBackgroundResource(if (showRankChangeImage) R.drawable.ptl_bg_animation_rank_name_normal else R.drawable.ptl_bg_avatar_rank_normal)
                    // The backgrounds and padding are reset because the same views are rebound for
                    // every ranking.
                    nameText?.setBackgroundResource(0)
                    nameText?.setPadding(0, 0, 0, 0)
                }
            }
            // When there are no pending downloads, including an empty profile list, the callback
            // runs immediately.
            if (pendingUrls.isEmpty()) onAvatarsLoaded?.invoke()
        }
    }
}
