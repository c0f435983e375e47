package com.briletix.obvera

import android.app.Application
import app.analytics.Analytics
import app.config.RemoteConfigListener
import app.crash.CrashReporter
import app.debuglog.DebugLogTree
import app.di.AppComponent
import app.di.AppComponentImpl
import app.filelog.FileLogTree
import app.logging.Logger
import app.remote.RemoteConfig
import app.sdk.Sdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import java.util.UUID

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Enabled before the remaining startup steps so that anything they throw can be reported.
        CrashReporter.getInstance().isEnabled = true
        Sdk.initialize(this)
        // Must be assigned before initLogging and the coroutines below, because they read the
        // lateinit appModule.
        appModule = AppComponentImpl(this)

        initLogging()
        Logger.i("Application launching")

        Analytics.getInstance().isEnabled = true

        initUserIdentifier()
        initPrefixUuid()
        RemoteConfig.getInstance().register(RemoteConfigListener)
    }


    private fun initLogging() {
        Logger.plant(DebugLogTree())

        // filesDir already exists, so one mkdir creates the only missing level.
        val path = "$filesDir/logs"
        if (!File(path).exists()) {
            File(path).mkdir()
        }
        Logger.plant(FileLogTree.Builder().also {
            it.setFileName("bm-log%g.log")
            it.directory = path
            // Three files of 1 MiB (1,048,576 bytes) each keep uncompressed logs to about 3 MiB.
            it.fileLimit = 1 * 1024 * 1024 // 1MB
            it.maxHistoryDays = 7
            it.maxFiles = 3
            it.compress = true
        }.build())
    }

    private fun initUserIdentifier() {
        // Runs off the main thread, so Analytics.userId is set only after the prefs read finishes.
        CoroutineScope(Dispatchers.Default).launch {
            with(appModule.prefsStore) {
                // Generated once and stored, so later launches reuse the same ID.
                val userId = getUserIdentifier()
                    ?: (UUID.randomUUID().toString().also { setUserIdentifier(it) })
                Analytics.getInstance().userId = userId
            }
        }
    }

    private fun initPrefixUuid() {
        CoroutineScope(Dispatchers.Default).launch {
            with(appModule.prefsStore) {
                val uid = getPrefixUuid()
                if (uid == null) {
                    // A 36-char UUID loses its last 4 chars, e.g.
                    // "123E4567-E89B-12D3-A456-426614174000" becomes
                    // "123E4567-E89B-12D3-A456-42661417".
                    val uidPrefix = UUID.randomUUID().toString().uppercase(Locale.getDefault())
                        .let { it.substring(0, it.length - 4) }
                    setPrefixUuid(uidPrefix)
                }
            }
        }
    }

    companion object {
        lateinit var appModule: AppComponent
    }
}
