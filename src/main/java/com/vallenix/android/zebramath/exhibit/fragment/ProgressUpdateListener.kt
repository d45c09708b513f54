package com.vallenix.android.zebramath.exhibit.fragment

class ProgressUpdateListener(private val fragment: CommentVideoPlayFragment) : (Int, Int) -> Unit {

  override fun invoke(progress: Int, total: Int) {
    // Updates are dropped while isSeeking() returns true. total is never used.
    if (fragment.isSeeking()) {
      return
    }
    fragment.apply {
      onProgressUpdate(progress)
    }
  }
}
