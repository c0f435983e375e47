/*
 * Runs the permissions flow for one unit type: each event is handled in its own coroutine, rereads
 * what is missing from PermissionsHelper, and either updates the dialog flags or sends one effect
 * to the screen. Continue and a finished request both go through proceed, which chooses between
 * another runtime request, the do-not-disturb settings and the unit's screen. The requested and
 * sentToDoNotDisturbSettings flags keep these steps from looping.
 */
package com.briletix.obvera.permissions.presentation

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permissions2.PermissionUi
import app.permissions2.PermissionUiMapperKt
import domain.PermissionsHelper
import domain.PreferencesDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.PermissionSpec
import model.UnitType

/**
 * The permissions screen of one unit: lists what is missing, asks for it on Continue, explains a
 * denied required permission, and goes on to the unit's screen once the required ones are granted.
 */
class PermissionsViewModel(
    private val unitType: UnitType,
    private val permissionsHelper: PermissionsHelper,
    private val preferencesDataSource: PreferencesDataSource
) : ViewModel() {
    private val _permissionItems = MutableStateFlow(missingItems())
    val permissionItems: Flow<List<PermissionUi>> = _permissionItems.asStateFlow()
    private val _showRationale = MutableStateFlow(false)
    val showRationale: Flow<Boolean> = _showRationale.asStateFlow()
    private val _showSettings = MutableStateFlow(false)
    val showSettings: Flow<Boolean> = _showSettings.asStateFlow()
    /**
     * Buffered, so an effect sent before the screen collects waits instead of suspending the
     * sender; each effect reaches one collector.
     */
    private val effectChannel = Channel<PermissionEffect>(Channel.BUFFERED)
    val effects: Flow<PermissionEffect> = effectChannel.receiveAsFlow()
    /**
     * After one trip to the settings, the flow moves on to the unit even if do-not-disturb access
     * is still missing.
     */
    private var sentToDoNotDisturbSettings = false
    /**
     * After the first request, runtime permissions are asked for again only while a required one
     * is missing, so denied optional ones don't prompt again.
     */
    private var requested = false

    fun dispatch(event: PermissionDialogEvent) {
        viewModelScope.launch {
            when (event) {
                is PermissionDialogEvent.OnContinueClicked -> proceed()
                is PermissionDialogEvent.OnRequestingPermissionsFinished -> {
                    _permissionItems.value = missingItems()
                    // Only required permissions decide whether to continue; denied optional ones
                    // are ignored here.
                    val deniedRequired = permissionsHelper.getMissingPermissions(unitType).filter { it.isRequired }
                    when {
                        // requested is already true, so proceed skips the runtime request and goes
                        // to do-not-disturb or the unit.
                        deniedRequired.isEmpty() -> proceed()
                        // A missing rationale entry counts as false; only when every denied
                        // required one is false does the settings dialog open.
                        deniedRequired.any { event.rationales[it.permissionId] == true } -> _showRationale.value = true
                        else -> _showSettings.value = true
                    }
                }
                is PermissionDialogEvent.OnRationaleOkClicked -> {
                    _showRationale.value = false
                    // Asks for every missing runtime permission, optional ones included, not only
                    // the denied required ones.
                    request(runtimeMissing())
                }
                is PermissionDialogEvent.OnSettingsOkClicked -> {
                    _showSettings.value = false
                    effectChannel.send(PermissionEffect.GoToAppSettings.instance)
                }
                is PermissionDialogEvent.OnSettingsCancelClicked -> {
                    _showSettings.value = false
                    effectChannel.send(PermissionEffect.NavigateBack.instance)
                }
            }
        }
    }

    /**
     * The first time, asks for everything a request can grant; later only while a required one is
     * missing. Then do-not-disturb access is asked once in the settings, then the unit opens.
     */
    private suspend fun proceed() {
        _permissionItems.value = missingItems()
        val runtime = runtimeMissing()
        val hasRequired = permissionsHelper.hasRequiredPermissions(unitType)
        when {
            // E.g. the first Continue requests whatever is missing; later, with only optional ones
            // denied, hasRequired is true and this branch is skipped.
            runtime.isNotEmpty() && (!requested || !hasRequired) -> request(runtime)
            // Checked on the full missing list, since runtimeMissing leaves do-not-disturb out.
            permissionsHelper.getMissingPermissions(unitType).any { it.permissionId == DND } && !sentToDoNotDisturbSettings -> {
                sentToDoNotDisturbSettings = true
                effectChannel.send(PermissionEffect.GoToDoNotDisturbSettings.instance)
            }
            else -> effectChannel.send(
                if (unitType == UnitType.BABY_UNIT) PermissionEffect.NavigateToBabyUnit.instance
                else PermissionEffect.NavigateToParentUnit.instance
            )
        }
    }

    private suspend fun request(permissions: List<String>) {
        // Set before the effect, so the finished-request event finds that a request was made.
        requested = true
        if (unitType == UnitType.BABY_UNIT) preferencesDataSource.incrementNumBabyPermissionsRequests()
        else preferencesDataSource.incrementNumParentPermissionsRequests()
        effectChannel.send(PermissionEffect.LaunchRequestingPermissions(permissions))
    }

    /** Do-not-disturb access is given in the system settings, not by a runtime request. */
    private fun runtimeMissing() =
        permissionsHelper.getMissingPermissions(unitType).map { it.permissionId }.filter { it != DND }

    private fun missingItems() = permissionsHelper.getMissingPermissions(unitType).mapNotNull(::mapPermissionRequest)

    companion object {
        private const val DND = Manifest.permission.ACCESS_NOTIFICATION_POLICY

        /** The row for a permission; those shown under another row's entry give null. */
        @JvmStatic
        fun mapPermissionRequest(request: PermissionSpec): PermissionUi? = PermissionUiMapperKt.toPermissionUi(request)
    }
}
