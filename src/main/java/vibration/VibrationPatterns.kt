package vibration

/** How long the parent unit buzzes, in milliseconds. */
object VibrationPatterns {
    /** The baby is loud. */
    fun getSignalLevelWarningVibration(): Long = 500L
}
