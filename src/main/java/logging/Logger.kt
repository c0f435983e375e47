/*
 * Forwards each call to Timber at its level. The pairs d and debug, i and info, w and warn, e and
 * error each make the same call.
 */
package logging

import timber.log.Timber

/** The app's log; every line goes to the Timber trees planted at start. */
object Logger {
    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun w(message: String) = Timber.w(message)
    @JvmStatic fun e(message: String) = Timber.e(message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
}
