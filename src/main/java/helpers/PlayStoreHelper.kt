/*
 * Opens store pages by trying a market: intent first. When no activity can take that intent, it
 * falls back to the matching https page.
 */
package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the app's pages in the Play Store app, or on the web where no store app is installed. */
class PlayStoreHelper(private val activity: Activity) {

  /**
   * Read from the activity on each call, so the pages are always for the package that is running.
   */
  private val packageName: String get() = activity.packageName

  private fun startActivity(intent: Intent) = activity.startActivity(intent)

  fun openAppPage() {
    // startActivity throws ActivityNotFoundException when no installed app resolves the market:
    // scheme; the catch below handles that case.
    try {
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)
        )
      )
    } catch (e: ActivityNotFoundException) {
      // Reached only on ActivityNotFoundException. If this web intent also finds no activity, that
      // exception reaches the caller.
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
        )
      )
    }
  }

  fun openMoreApps() {
    // The market: scheme needs a store app to handle it. The web page is used when no activity
    // resolves it.
    try {
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("market://search?q=pub:Example+Studio")
        )
      )
    } catch (e: ActivityNotFoundException) {
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")
        )
      )
    }
  }
}
