/*
 * Builds one simulated phone inside the shared Robolectric application: a unique device id,
 * written into the global Android ID setting, an optional free-monitoring count in Firebase, a
 * stored prefix, and then the app component over a context with preference files private to this
 * phone. Everything the engine's state and error flows emit is recorded for assertions.
 */
package testutil

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.provider.Settings
import app.device.ObveRa
import app.device.ServiceState
import app.di.AppComponentImpl
import app.result.ConnectionStatus
import com.briletix.obvera.core.data.MonitoringEntity
import com.google.firebase.database.FirebaseDatabase
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.UnitType
import org.robolectric.RuntimeEnvironment

/** One phone: its own preferences, device id and prefix, the engine as the app builds it. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
class Phone(val name: String, unitType: UnitType, freeMonitorings: Int? = null) {
    /**
     * nanoTime keeps two phones with the same name apart within one run.
     */
    val deviceId = "$name-${System.nanoTime()}"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every preference file this phone opens is renamed to deviceId.file, so phones sharing the
     * application never read each other's settings.
     */
    val context = object : ContextWrapper(app) {
        override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("$deviceId.$file", mode)
    }
    val component: AppComponentImpl
    val engine: ObveRa
    val states: MutableList<ServiceState> = Collections.synchronizedList(mutableListOf())
    val errors: MutableList<ConnectionStatus> = Collections.synchronizedList(mutableListOf())

    init {
        // The setting is shared by the whole process, so the phone built last owns it; it is
        // written before the component is built below.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        if (freeMonitorings != null) {
            FirebaseDatabase.getInstance().getReference("RemainingMonitorings").child(deviceId)
                .setValue(MonitoringEntity(freeMonitorings))
        }
        // For the name "baby" the UUID ends in 0004, and the id's hashCode fills the first eight
        // hex digits; commit writes before the component exists.
        context.getSharedPreferences("com.briletix.obvera.preferences", Context.MODE_PRIVATE).edit()
            .putString("prefixUuid", "%08X-0000-4000-8000-0000%04X".format(deviceId.hashCode(), name.length)).commit()
        component = AppComponentImpl(context)
        engine = component.obveRa
        engine.setUnitType(unitType)
        // The Unconfined collectors append each value as it is emitted; the lists are synchronized
        // because values may come from other threads.
        GlobalScope.launch(Dispatchers.Unconfined) { engine.state.collect { states += it } }
        GlobalScope.launch(Dispatchers.Unconfined) { engine.errorFlow.collect { errors += it } }
    }

    /**
     * The counter's current value, awaited on the main thread.
     */
    fun remaining() = onMainLooper { component.monitoringDataSource.value.first() }
}

