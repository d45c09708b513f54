package unnamed

import com.vallenix.android.zebramath.R

/**
 * The sound of a score after an answer: one to three stars, on the app's sound pool. A score of 0
 * plays nothing.
 */
object ScoreSounds {
    private val sounds = intArrayOf(R.raw.live_speaking_sound_star1, R.raw.live_speaking_sound_star2, R.raw.live_speaking_sound_star3)
    private val soundIds = HashMap<Int, Int>()

    init {
        // The pool loads a sound in the background and plays nothing before it is ready, so a
        // sound's first play starts when its load completes.
        SoundPlayer2.instance.setOnLoadCompleteListener { pool, soundId, status -> if (status == 0) pool.play(soundId, 1f, 1f, 1, 0, 1f) }
    }

    /**
     * Plays the sound of the score (above 3 counts as 3); returns the stream id, 0 when none plays
     * or when the sound is first loaded and plays once loaded.
     */
    fun playScoreSound(score: Int): Int {
        if (score <= 0) return 0
        val res = sounds[minOf(score, sounds.size) - 1]
        val pool = SoundPlayer2.instance
        val soundId = soundIds[res] ?: run { soundIds[res] = pool.load(appContext, res, 1); return 0 }
        return pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }
}
