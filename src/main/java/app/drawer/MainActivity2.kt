/*
 * Runs the home screen. It nests its layout in the base drawer, marks the home button, hides the
 * title bar and starts a Firebase Remote Config fetch-and-activate whose outcome is only logged.
 * Each unit button builds the permission list its screen needs for the running Android version and
 * checks which ones are missing. It then either starts the unit screen directly, or sends the
 * missing permissions, in order, to PermissionsActivity together with the target class name.
 */
package app.drawer

import logging.Logger
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.DrawerNavBinding
import com.briletix.obvera.uiOld.BabyUnitActivity
import com.briletix.obvera.uiOld.ParentUnitActivity
import com.briletix.obvera.uiOld.PermissionsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class MainActivity2 : BaseDrawerActivity() {

  companion object {
    /**
     * Both handlers ignore their argument and log a fixed line. A fetch that activated nothing is
     * therefore logged the same way as one that activated new values.
     */
    fun handleRemoteConfigFetched(isSuccess: Boolean) = logRemoteConfigFetched(isSuccess)

    fun handleRemoteConfigFailure(error: Exception) = logRemoteConfigFailure(error)

    @JvmStatic
    private fun logRemoteConfigFetched(@Suppress("UNUSED_PARAMETER") isSuccess: Boolean) {
      Logger.i("Fetched and activated remote config from remote")
    }
    @JvmStatic
    private fun logRemoteConfigFailure(@Suppress("UNUSED_PARAMETER") error: Exception) {
      Logger.e("ERROR: Fetching and activating remote config failed!")
    }
  }

  /**
   * Class.toString returns "class " followed by the qualified name, so "class a.b.C" becomes
   * "a.b.C", the form that Class.forName accepts.
   */
  private fun stripClassPrefix(str: String) : String {
    return str.removePrefix("class ")
  }


  /**
   * Appends each missing permission to missing and returns true only when that list is still
   * empty, so callers must pass a fresh list. Do Not Disturb access is read from
   * NotificationManager instead of checkSelfPermission, because it is switched on in system
   * settings.
   */
  private fun collectMissingPermissions(permissions: List<String>, missing: MutableList<String>): Boolean {
    for (permission in permissions) {
      if (permission == Manifest.permission.ACCESS_NOTIFICATION_POLICY) {
        val notificationManager = getSystemService(
          NOTIFICATION_SERVICE
        ) as NotificationManager
        if (!notificationManager.isNotificationPolicyAccessGranted) {
          missing.add(permission)
        }
      } else if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission)
      }
    }

    return missing.size == 0
  }

  private lateinit var binding: DrawerNavBinding


  public fun babyUnitClick(view: View) {
     val permissions = mutableListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NOTIFICATION_POLICY)

     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
       // Each insert at index 2 pushes the earlier inserts right. From [RECORD_AUDIO, CAMERA,
       // ACCESS_NOTIFICATION_POLICY] the three calls give [RECORD_AUDIO, CAMERA,
       // BLUETOOTH_CONNECT, BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE, ACCESS_NOTIFICATION_POLICY]. Do
       // Not Disturb stays last, which matters because PermissionsActivity ends its walk on that
       // entry.
       permissions.add(2, Manifest.permission.BLUETOOTH_ADVERTISE)
       permissions.add(2, Manifest.permission.BLUETOOTH_SCAN)
       permissions.add(2, Manifest.permission.BLUETOOTH_CONNECT)
     }
     else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
       permissions.add(2, Manifest.permission.ACCESS_FINE_LOCATION)
     }
     else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
       permissions.add(2, Manifest.permission.ACCESS_COARSE_LOCATION)
     }

     // Will be filled if not allowed in method
     val permissionsToRequest = mutableListOf<String>()

     if (this.collectMissingPermissions(permissions, permissionsToRequest)) {
       // Already have permission, just start a new activity
       startActivity( Intent(this, BabyUnitActivity::class.java) )
     } else {
       val activityClass = BabyUnitActivity::class.java.toString()
       val activityClassesList = activityClass.removePrefix("class ")

       val intent = Intent(this, PermissionsActivity::class.java)
       intent.putExtra("activityClass", activityClassesList)
       // Only the baby unit sets this flag. With it set, PermissionsActivity does not move past a
       // refused microphone.
       intent.putExtra("audioPermissionRequired", true)
       intent.putExtra("permissions", permissionsToRequest.toTypedArray())
       startActivity(intent)
     }
   }


  public fun parentUnitClick(view: View) {
    val permissions = mutableListOf(Manifest.permission.RECORD_AUDIO)

    // Entries are appended in order, and there is no Do Not Disturb entry. Without the
    // audioPermissionRequired extra, PermissionsActivity reads the flag as false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
      permissions.add(Manifest.permission.BLUETOOTH_SCAN)
      permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE)
    }
    else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
      permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    // Will be filled if not allowed in method
    val permissionsToRequest = mutableListOf<String>()

    if (this.collectMissingPermissions(permissions, permissionsToRequest)) {
      // Already have permission, just start a new activity
      startActivity( Intent(this, ParentUnitActivity::class.java) )
    } else {
      // Request remaining permissions
      val activityClass = ParentUnitActivity::class.java.toString()
      val activityClassesList = activityClass.removePrefix("class ")

      val intent = Intent(this, PermissionsActivity::class.java)
      intent.putExtra("activityClass", activityClassesList)
      intent.putExtra("permissions", permissionsToRequest.toTypedArray())
      startActivity(intent)
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
                        
    // Inflated without a parent and passed to the overridden setContentView, which nests it in the
    // drawer. highlightNavItem and showTitle look views up there, so they must come after it.
    this.binding = DrawerNavBinding.inflate(this.layoutInflater, null, false)
    setContentView(this.binding.drawerLayout)

    highlightNavItem("home")
    showTitle(null)

    // Fetch and activate the remote config
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    // The listeners run once the task completes, after onCreate has returned.
    val fetchTask = remoteConfig.fetchAndActivate()
    fetchTask.addOnSuccessListener { result -> handleRemoteConfigFetched(result) }
    fetchTask.addOnFailureListener { error -> handleRemoteConfigFailure(error) }
  }
}
