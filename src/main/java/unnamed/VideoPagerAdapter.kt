package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.Video

/** The pages of the exhibit video feed, one full-screen video each, over the feed's own list. */
class VideoPagerAdapter(private val videos: List<Video>) : RecyclerView.Adapter<VideoPageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPageHolder =
            VideoPageHolder(LayoutInflater.from(parent.context).inflate(R.layout.exhibit_item_video_page, parent, false))

    override fun onBindViewHolder(holder: VideoPageHolder, position: Int) = holder.bind(videos[position])

    override fun onViewRecycled(holder: VideoPageHolder) = holder.stop()

    override fun getItemCount(): Int = videos.size
}
