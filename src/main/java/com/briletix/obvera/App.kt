/*
 * Sets up process-wide services at startup: crash and analytics collection, the dependency
 * container, debug and rotating file logging, and a remote config update listener. The container
 * is stored in the companion's appModule. onCreate assigns it before logging starts and before the
 * two background jobs that read prefsStore. Both jobs run on Dispatchers.Default and are not
 * awaited, so onCreate returns before they finish.
 */
package com.briletix.obvera

import android.app.Application
import app.config.RemoteConfigListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber.DebugTree as DebugLogTree
import app.di.AppComponent
import app.di.AppComponentImpl
import app.filelog.FileLogTree
import timber.log.Timber as Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import java.util.UUID

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseApp.initializeApp(this)
        appModule = AppComponentImpl(this)

        initLogging()
        Logger.i("Application launching")

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        initUserIdentifier()
        initPrefixUuid()
        RemoteConfig.getInstance().addOnConfigUpdateListener(RemoteConfigListener)
    }


    private fun initLogging() {
        Logger.plant(DebugLogTree())

        // Logs go under the app's private files directory; mkdir creates only this last folder and
        // relies on filesDir already existing.
        val path = "$filesDir/logs"
        if (!File(path).exists()) {
            File(path).mkdir()
        }
        Logger.plant(FileLogTree.Builder().also {
            it.setFileName("bm-log%g.log")
            it.directory = path
            it.fileLimit = 1 * 1024 * 1024 // 1MB
            it.maxHistoryDays = 7
            it.maxFiles = 3
            it.compress = true
        }.build())
    }

    private fun initUserIdentifier() {
        CoroutineScope(Dispatchers.Default).launch {
            with(appModule.prefsStore) {
                // On first launch no id is stored, so a random UUID is saved and reused on later
                // launches, which keeps the analytics user stable.
                val userId = getUserIdentifier()
                    ?: (UUID.randomUUID().toString().also { saveUserIdentifier(it) })
                FirebaseAnalytics.getInstance(this@App).setUserId(userId)
            }
        }
    }

    private fun initPrefixUuid() {
        CoroutineScope(Dispatchers.Default).launch {
            with(appModule.prefsStore) {
                val uid = getPrefixUuid()
                if (uid == null) {
                    // A UUID string has 36 characters, so dropping the last four leaves a
                    // 32-character uppercase prefix, saved only when none exists yet.
                    val uidPrefix = UUID.randomUUID().toString().uppercase(Locale.getDefault())
                        .let { it.substring(0, it.length - 4) }
                    savePrefixUuid(uidPrefix)
                }
            }
        }
    }

    companion object {
        lateinit var appModule: AppComponent
    }
}
