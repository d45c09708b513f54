package unnamed

/** The cover sound of the assignment chapters (types 3 and 5). */
fun playAssignmentSound(): Int = SoundPlayer.play(R.raw.assignment)
