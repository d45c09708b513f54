/*
 * Hosts the score overlay whose views QuizPresenter animates; its point helper is built only once
 * the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.R

/**
 * 互动课堂中答题后的分数显示
 */
class ScoreFragment : BaseFragment3() {

    /**
     * Not set until onViewCreated; reading it earlier throws.
     */
    lateinit var pointHelper: PointStatusController

    override fun getLayoutId(): Int {
        return R.layout.fragment_score
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pointHelper = PointStatusController(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
