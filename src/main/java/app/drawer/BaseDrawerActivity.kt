/*
 * Wraps each subclass's content view inside a shared navigation drawer layout and supplies the
 * drawer's click handlers and title helpers. A subclass passes its root view to setContentView,
 * which nests it in the drawer frame, creates the drawer toggle and looks up contentLayout and
 * titleView. highlightNavItem, showTitle and openMenu look views up in that combined hierarchy, so
 * they work only after that call. The goTo handlers start another screen, hand off to
 * PlayStoreHelper, or build a debug archive and send it by email.
 */
package app.drawer

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import helpers.PlayStoreHelper
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.briletix.obvera.App
import com.briletix.obvera.R
import kotlinx.coroutines.runBlocking
import com.briletix.obvera.uiOld.NewsActivity
import com.briletix.obvera.uiOld.PurchasesActivity
import java.io.File

open class BaseDrawerActivity @JvmOverloads constructor(contentLayoutId: Int = 0): AppCompatActivity(contentLayoutId) {

  /**
   * Created only in setContentView(View). onOptionsItemSelected reads it, so a subclass that never
   * calls that overload fails there with an uninitialized-property error.
   */
  private lateinit var drawerToggle: ActionBarDrawerToggle

  /**
   * This field and titleView are assigned at the end of setContentView(View), so reading either
   * one earlier throws.
   */
  lateinit var contentLayout: ConstraintLayout
  protected lateinit var titleView: TextView


  protected fun runOnMainThread() {
   runOnUiThread {
    }
  }


  /**
   * Gives the current screen's drawer button a purple background and disables it so it takes no
   * clicks. Only "home", "news" and "purchases" are matched, and any other name changes nothing.
   * The purchases button is coloured from a colour resource, while the other two use a drawable.
   */
  protected fun highlightNavItem(itemName: String) {
    when(itemName) {
      "home" -> {
         val homeButtonTextView = (findViewById<View>(R.id.btnHome) as TextView).apply {
           this.setBackgroundResource(R.drawable.purple_background)
           this.isEnabled = false
         }
      }

      "news" -> {
        val newsButtonTextView = (findViewById<View>(R.id.btnNews) as TextView).apply {
          this.setBackgroundResource(R.drawable.purple_background)
                this.isEnabled = false
        }
      }

      "purchases" -> {
        val purchasesButtonTextView = (findViewById<View>(R.id.btnPurchases) as TextView).apply{
          this.setBackgroundColor(ContextCompat.getColor(this@BaseDrawerActivity, R.color.purple_background))
          this.isEnabled = false
        }
      }
    }
  }


  /**
   * A null title hides the whole title bar and returns early. Otherwise the bar stays visible, the
   * cbContinue image is hidden and tvTopTitle shows the text.
   */
  protected fun showTitle(title: String?) {
    if (title == null) {
      (findViewById<View>(R.id.rlTitleBar) as RelativeLayout).visibility = View.GONE
      return
    }

    (findViewById<View>(R.id.cbContinue) as ImageView).visibility = View.GONE
    (findViewById<View>(R.id.tvTopTitle) as TextView).text = title
  }


  /**
   * The View parameter gives these goTo methods the shape that android:onClick handlers need. None
   * of them reads it.
   */
  fun goToHome(view: View) {
    startActivity(Intent(this, MainActivity2::class.java))
  }


  fun goToMoreApps(view: View) {
    PlayStoreHelper(this).openMoreApps()
  }


  fun goToNews(view: View) {
    startActivity(Intent(this, NewsActivity::class.java))
  }


  fun goToPurchases(view: View) {
    startActivity(Intent(this, PurchasesActivity::class.java))
  }


  fun goToRateOnPlayStore(view: View) {
    PlayStoreHelper(this).openAppPage()
  }


  /**
   * Deletes any old archive so that generate writes a fresh one at the same path. runBlocking
   * holds the calling thread until generate returns, so the existence check below sees the new
   * file. The archive is shared through FileProvider as a content URI, and only when it exists and
   * is readable. Otherwise the intent starts with no attachment.
   */
  fun goToSendFeedback(view: View) {
    val preferences = applicationContext.getSharedPreferences("com.briletix.obvera.preferences", Context.MODE_PRIVATE)
    val userIdentifier = preferences.getString("userIdentifier", "")

    val debugFile = File(applicationContext.filesDir, "/logs/DebugInfo_$userIdentifier.zip")
    if (debugFile.exists()) {
      debugFile.delete()
    }
    // The mail attaches the logs as they are now.
    runBlocking { App.appModule.feedbackZipGenerator.generate(debugFile.path) }

    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.type = "text/html"
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@studio.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Baby Monitor Feedback")
    // Add debugging files
    val debugZipFile = File(applicationContext.filesDir, "/logs/DebugInfo_$userIdentifier.zip")
    if (debugZipFile.exists() && debugZipFile.canRead()) {
      var fileUri: Uri? = null
      fileUri = FileProvider.getUriForFile(applicationContext, "com.briletix.obvera.provider", debugZipFile)
      emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
    }

    startActivity(emailIntent)
  }



  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }


  /**
   * The toggle gets the home button first and opens or closes the drawer. Any other item falls
   * through to the default handling.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true
    }
   return super.onOptionsItemSelected(item)
  }


  fun openMenu(view: View) {
    (findViewById<View>(R.id.drawer_layout) as DrawerLayout).openDrawer(GravityCompat.START)
  }


  @SuppressLint("InflateParams")
  override fun setContentView(view: View) {
    // Inflated with a null parent, which is why the InflateParams lint warning is suppressed. The
    // caller's view goes into activity_frame, and the whole drawer becomes the activity's content.
    val mainLayout = layoutInflater.inflate(R.layout.layout_activity_base, null) as DrawerLayout
    val base = mainLayout.findViewById(R.id.activity_frame) as FrameLayout
    base.addView(view)
    super.setContentView(mainLayout)

    // Created after super.setContentView, so it is tied to the attached drawer. syncState makes
    // its indicator match the drawer's open state.
    drawerToggle = ActionBarDrawerToggle(this, mainLayout, R.string.open, R.string.close)
    mainLayout.addDrawerListener(drawerToggle)
    drawerToggle.syncState()

    contentLayout = findViewById(R.id.cltMainFrame)
    titleView = findViewById(R.id.tvTitle)
  }
}
