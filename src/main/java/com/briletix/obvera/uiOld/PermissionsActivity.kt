/*
 * Walks the user through granting a list of permissions before opening a target screen. onCreate
 * reads the permission names and the target class name from the intent, keeps those that still
 * need asking and shows them as a list. Tapping continue then requests them one at a time.
 * currentIndex is both the position in pendingPermissions and the request code, so each result is
 * matched back to its entry before the walk advances. alreadyRequestedPermissions is kept in
 * shared preferences, so later visits skip permissions the system will no longer prompt for.
 */
package com.briletix.obvera.uiOld

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import logging.Logger
import android.Manifest
import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding
import com.briletix.obvera.R
import app.permissions2.PermissionsAdapter
import app.permissions2.PermissionUi as PermissionItem

/**
 * Marked for API 23, where checkSelfPermission, requestPermissions and
 * shouldShowRequestPermissionRationale exist on Activity.
 */
@TargetApi(23)
class PermissionsActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

  private lateinit var binding: RecyclerListBinding
  private lateinit var adapter: PermissionsAdapter
  private lateinit var layoutManager: LinearLayoutManager
  /**
   * Ordered queue built in onCreate. An entry's index is the request code used for it, so entries
   * at or before currentIndex must not move.
   */
  private val pendingPermissions = mutableListOf<PermissionItem>()
  /**
   * Holds each permission that has had a result, loaded from and saved to shared preferences.
   * shouldShowRequestPermissionRationale is false both before the first request and after a
   * permanent refusal, so this set tells the two apart.
   */
  private val alreadyRequestedPermissions = mutableSetOf<String>()
  private var currentIndex = 0
  private lateinit var preferences: SharedPreferences
  private lateinit var notificationManager: NotificationManager
  private var audioPermissionRequired = false


  /**
   * Starts the screen named by the activityClass extra, a fully qualified class name. A missing or
   * empty name does nothing, and a name that does not resolve makes Class.forName throw
   * ClassNotFoundException. This activity is not finished.
   */
  private fun launchTargetActivity() {
    val activityClassesList = intent?.extras?.getString("activityClass")

    if (activityClassesList != null) {
      if (activityClassesList.isNotEmpty()) {
        val activityClass: Class<*> = Class.forName(activityClassesList)
        startActivity( Intent(this, activityClass) )
      }
    }
  }


  /**
   * Any permission is queued only when it is not granted and is never asked, still eligible for a
   * rationale, or the required microphone. Example: a camera permission asked before and blocked
   * is skipped, while the required microphone in the same state is kept.
   */
  private fun checkNeedsPermissionRequest(permission: String) : Boolean {
    // Check permission to change the notification policy (Do Not Disturb)
    if (permission == Manifest.permission.ACCESS_NOTIFICATION_POLICY) {
      if (!notificationManager.isNotificationPolicyAccessGranted) {
        return true
      }
    }

    return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && (!alreadyRequestedPermissions.contains(permission) || shouldShowRequestPermissionRationale(permission) || permission == Manifest.permission.RECORD_AUDIO && audioPermissionRequired)
  }


  private fun checkIsOtherBluetoothPermission(permission: String, item: PermissionItem) : Boolean {
     return  listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN).contains(item.id) && item.id != permission
  }


  /**
   * The first branch catches a required microphone the system will no longer prompt for and shows
   * the in-app dialog instead. The Do Not Disturb branch starts the target screen and then the
   * settings page on top of it. It neither advances currentIndex nor gets a result, so it ends the
   * walk. Any other permission is requested with currentIndex as its code.
   */
  private fun requestPermission(permission: String) {
    if (permission == Manifest.permission.RECORD_AUDIO && audioPermissionRequired && alreadyRequestedPermissions.contains(permission) && !shouldShowRequestPermissionRationale(permission)) {
      showRationaleDialog()
    }
    // Do Not Disturb access is granted in the system settings, not through a runtime request
    else if (permission == Manifest.permission.ACCESS_NOTIFICATION_POLICY) {
      launchTargetActivity()

      val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
      try {
        startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        Logger.w("Not able to request the permission for ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS")
      }
    }
    else
    {
      requestPermissions(arrayOf(permission), currentIndex)
    }
  }


  /**
   * Without a rationale, the positive button opens this app's details page in system settings.
   * Cancel only dismisses the dialog, and currentIndex stays on the microphone.
   */
  private fun showRationaleDialog(){
    val builder = AlertDialog.Builder(this)
    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
      // The code is the microphone's own index, which the result handler reads back.
      builder.setPositiveButton(R.string.gotit) { dialog, which ->
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), currentIndex)
      }
    }
    else {
      builder.setPositiveButton(R.string.settings) { dialog, which ->
        val intent = Intent()
        intent.action =
          "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package",packageName, null)
          startActivity(intent)
      }
    }
    builder.setNegativeButton(android.R.string.cancel, null)
    builder.show()
  }


  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // requestCode is the index passed by requestPermission or by the rationale dialog.
    val permission = pendingPermissions[requestCode].id

    // The first result is saved at once, so later checks in checkNeedsPermissionRequest treat the
    // permission as asked.
    if (!alreadyRequestedPermissions.contains(permission)) {
      //Mark permission as already requested
      alreadyRequestedPermissions.add(permission)
      val editor = preferences.edit()
      editor.putStringSet("alreadyRequestedPermissions", alreadyRequestedPermissions)
      editor.apply()
    }

    // A refused required microphone stops the walk here, and so does an interrupted request with
    // empty results. In both cases the dialog is shown and currentIndex does not advance.
    if (permission == Manifest.permission.RECORD_AUDIO && audioPermissionRequired) {
      // If no access to audio recording show it in app popup after deny
      if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

        showRationaleDialog()

        return
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // Take the queue [RECORD_AUDIO, CAMERA, BLUETOOTH_CONNECT, BLUETOOTH_SCAN,
      // BLUETOOTH_ADVERTISE, ACCESS_NOTIFICATION_POLICY] with currentIndex 2. Denying
      // BLUETOOTH_CONNECT removes the two later Bluetooth entries through the sub-list view, which
      // leaves four entries. The next step then asks for ACCESS_NOTIFICATION_POLICY at index 3.
      if (listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN).any{item -> item == permission}) {
         // After one Bluetooth permission is denied, the other pending Bluetooth entries are
         // dropped so they are not asked one by one. Only entries after currentIndex are dropped,
         // so the answered ones keep their indexes.
         if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
           // Remove the other Bluetooth permissions once one of them is denied
           pendingPermissions.subList(currentIndex + 1, pendingPermissions.size).removeIf { item -> checkIsOtherBluetoothPermission(permission, item) }
         }
      }
    }

    // Each result moves one step, and after the last entry the target screen starts.
    currentIndex += 1
    if (currentIndex < pendingPermissions.size) {
      requestPermission(pendingPermissions[currentIndex].id)
    }
    else {
      launchTargetActivity()
    }
  }


  /**
   * Each tap restarts from the first entry, so entries answered earlier are requested again. With
   * an empty queue, the tap goes straight to the target.
   */
  fun onContinueClick(view: View) {
    if (pendingPermissions.isNotEmpty()) {
      currentIndex = 0
      requestPermission(pendingPermissions[currentIndex].id)
    }
    else {
      launchTargetActivity()
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    this.binding = RecyclerListBinding.inflate(this.layoutInflater, null, false)
    setContentView(this.binding.root)

    // Preferences, notificationManager and audioPermissionRequired are set before the loop below,
    // because checkNeedsPermissionRequest reads all three.
    preferences = getSharedPreferences("com.briletix.obvera.permissions", android.content.Context.MODE_PRIVATE)

    // The stored set is copied into the field, so later additions do not touch the instance that
    // SharedPreferences returned.
    preferences.getStringSet("alreadyRequestedPermissions", alreadyRequestedPermissions)?.let {
      alreadyRequestedPermissions.addAll(it)
    }

    notificationManager =
      getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    intent?.extras?.getBoolean("audioPermissionRequired")?.let {
      audioPermissionRequired = it
    }

    // Unknown names are logged and dropped. Queue order follows the extra, and that order fixes
    // each entry's request code.
    intent.getStringArrayExtra("permissions")?.let {
      for (permission in it) {
        if (checkNeedsPermissionRequest(permission)) {
          when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> {
              pendingPermissions.add(
                PermissionItem(
                  permission,
                  R.drawable.ic_permission_location,
                  R.string.location_permission,
                  R.string.location_permission_details,
                  false
                )
              )
            }

            Manifest.permission.ACCESS_NOTIFICATION_POLICY -> {
              pendingPermissions.add(
                PermissionItem(
                  permission,
                  R.drawable.ic_permission_dnd,
                  R.string.notifications_disturbing_permission,
                  R.string.notifications_disturbing_permission_details,
                  false
                )
              )
            }

            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN ->{
              pendingPermissions.add(
                PermissionItem(
                  permission,
                  R.drawable.ic_permission_bluetooth,
                  R.string.bluetooth_permission,
                  R.string.bluetooth_permission_details,
                  false
                )
              )
            }

            Manifest.permission.CAMERA -> {
              pendingPermissions.add(
                PermissionItem(
                  permission,
                  R.drawable.ic_permission_camera,
                  R.string.camera_permission,
                  R.string.camera_permission_details,
                  false
                )
              )
            }

            Manifest.permission.RECORD_AUDIO -> {
              pendingPermissions.add(
                PermissionItem(
                  permission,
                  R.drawable.ic_permission_microphone,
                  if (audioPermissionRequired) R.string.microphone_permission else R.string.microphone_permission_notify,
                  R.string.microphone_permission_details,
                  false
                )
              )
            }

            else -> {
              Logger.e("ERROR: Unknown permission '$permission'")
            }
          }
        }
      }
    }

    // When nothing is left to ask, the target starts at once and no list is shown.
    if (pendingPermissions.isEmpty()) {
      launchTargetActivity()
      return
    }

    // On Android 12+ the Bluetooth permissions are listed as a single entry
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      layoutManager = LinearLayoutManager(this)
      this.binding.itemList.layoutManager = layoutManager

      // The walk still uses the full pendingPermissions, so all three Bluetooth permissions are
      // requested even though one row is shown.
      adapter = PermissionsAdapter().apply { submitList(pendingPermissions.filter { item -> item.id != Manifest.permission.BLUETOOTH_SCAN && item.id != Manifest.permission.BLUETOOTH_ADVERTISE }) }
      this.binding.itemList.adapter = adapter
      return
    }

    layoutManager = LinearLayoutManager(this)
    this.binding.itemList.layoutManager = layoutManager

    adapter = PermissionsAdapter().apply { submitList(pendingPermissions.toList()) }
    this.binding.itemList.adapter = adapter
  }
}
