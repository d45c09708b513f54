/*
 * Hosts the video detail screen: on creation it finds or creates the detail fragment, parses the
 * video JSON passed in the intent and gives the fragment MvRx arguments built from it along with
 * the raw JSON. When a result comes back with the report list's play-status request code, the
 * returned video JSON goes to the fragment so it can update itself.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.content.Intent
import android.os.Bundle
import com.airbnb.mvrx.MvRx
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.data.Video
import com.vallenix.android.zebramath.exhibit.fragment.ExhibitVideoDetailFragment
import com.vallenix.android.zebramath.exhibit.viewmodel.ExhibitVideoDetailArgs
import org.jetbrains.anko.support.v4.withArguments
import unnamed.FragmentUtils
import unnamed.JsonParser

class ExhibitVideoDetailActivity : BaseActivity() {

    private var videoDetailFragment: ExhibitVideoDetailFragment? = null

    companion object {

        private val tag = ExhibitVideoDetailActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment found by its class name is used first; a new one is created only when none is
        // found, and it is committed into the container only if it is not already added.
        videoDetailFragment = (supportFragmentManager.findFragmentByTag(
                ExhibitVideoDetailFragment::class.java.canonicalName) as ExhibitVideoDetailFragment?
                ?: ExhibitVideoDetailFragment()).apply {
                    if (!isAdded) {
                        FragmentUtils.commit(supportFragmentManager) {
                            add(2131362712, this@apply)
                        }
                    }
                }
        val videoJson = intent.getStringExtra("exhibit_cursor_video")
        val video = JsonParser.parse(videoJson, Video::class.java)

        // progressTime is cut to an Int; a missing mission extra becomes -1 and a missing source
        // extra becomes 0.
        videoDetailFragment?.withArguments(
                MvRx.KEY_ARG to ExhibitVideoDetailArgs(
                        video.id,
                        video.progressTime.toInt(),
                        intent.getIntExtra("exhibit_video_mission", -1),
                        intent.getIntExtra("exhibit_video_from", 0)
                ),
                "exhibit_cursor_video" to videoJson
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BaseExhibitedReportListActivity.REQUEST_PLAY_STATUS) {
            // A null data intent passes null to the fragment.
            videoDetailFragment?.updateByActivityResult(data?.getStringExtra("exhibit_cursor_video"))
        }
    }

    override fun getLayoutId(): Int {
        return 2131558461
    }
}
