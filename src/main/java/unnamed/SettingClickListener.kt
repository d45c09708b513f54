package unnamed

/** Told when the user taps "go to settings" in the camera setting dialog. */
interface SettingClickListener {
    fun onSettingClick()
}
