/*
 * Score screen fragment that inflates the live cast score layout and creates a new ScoreHelper for
 * itself each time its view is created. scoreHelper is lateinit, so reading it before
 * onViewCreated throws.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.base.BaseFragment
import unnamed.R
import unnamed.ScoreHelper

class ScoreFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.live_cast_score_fragment

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scoreHelper = ScoreHelper(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var scoreHelper: ScoreHelper
}
