/*
 * Hosts one QuestionFragment that loads the question at the "url" extra, hides the progress view
 * once the fragment reports completion, and then sends back presses to the fragment. On first
 * creation the fragment is built and added, and after recreation the restored one is found by its
 * container id so the callback is attached again. The question is set in a posted task, which runs
 * after onCreate returns.
 */
package com.vallenix.android.zebramath.weekly.activity

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import kotlinx.android.synthetic.main.weekly_detail.progressView
import unnamed.FragmentHelper
import unnamed.MainThreadPoster
import unnamed.QuestionData

class WeeklyDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.weekly_detail

    private lateinit var fragment : QuestionFragment

    private val url: String? by lazy {
        intent.extras?.getString("url")
    }

    /**
     * Set only by the completion callback and not saved in the bundle, so after recreation it is
     * false again until the callback fires.
     */
    private var loaded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the fragment in R.id.content,
        // so adding a new one would duplicate it.
        fragment = (if (savedInstanceState == null) QuestionFragment()
                else supportFragmentManager.findFragmentById(R.id.content) as QuestionFragment).apply {
            setCompleteCallbackFor {
                loaded = true
                this@WeeklyDetailActivity.progressView.visibility = View.GONE
                onQuestionStart()
            }
        }
        if (savedInstanceState == null) {
            FragmentHelper.runTransaction(supportFragmentManager) {
                add(R.id.content, fragment)
            }
        }

        MainThreadPoster.postToMain {
            fragment.setQuestion(object : QuestionData {
                override fun getUrl(): String? = this@WeeklyDetailActivity.url
            }, true)
        }
    }

    override fun onBackPressed() {
        // Before loading completes, back behaves normally and closes the activity.
        if (loaded) {
            fragment.onClose()
        } else {
            super.onBackPressed()
        }
    }

}
