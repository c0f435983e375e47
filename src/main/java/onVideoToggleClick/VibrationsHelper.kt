/*
 * Buzzes the device; VibrationPatterns supplies lengths such as 500 milliseconds.
 */
package onVideoToggleClick

interface VibrationsHelper {
    /** One buzz of delay milliseconds; a call while one runs is dropped. */
    fun vibrate(delay: Long)
}
