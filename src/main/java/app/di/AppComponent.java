/*
 * Declares a getter for each shared service, plus the build type, SDK level and files path. In
 * AppComponentImpl each getter returns a field assigned once in its constructor, so every caller
 * shares the same instances.
 */
package app.di;

import org.jetbrains.annotations.NotNull;

import app.news.data.RemoteConfigNewsDao;

import android.content.SharedPreferences;

import app.ble.BleManager;

import com.briletix.obvera.purchases.data.BillingClientWrapper;

import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import notifications.NotificationsHelper;

import images.ImageLoader;
import images.SubscriptionCache;

import onVideoToggleClick.AudioRoutingStrategy;
import onVideoToggleClick.VibrationsHelper;

import getProgressHud.NewsDataSource;

import domain.NewsRepository;
import domain.PermissionsHelper;
import domain.PreferencesDataSource;
import domain.PurchasesRepository;
import domain.MonitoringDataSource;

/**
 * Provides access to shared dependencies across the app (services, preferences, etc.)
 */
public interface AppComponent {

    @NotNull
    NotificationsHelper getNotificationsHelper();

    @NotNull
    PermissionsHelper getPermissionsHelper();

    @NotNull
    MonitoringDataSource getMonitoringDataSource();

    @NotNull
    app.device.ObveRa getObveRa();

    /**
     * Preferences wrapper; in AppComponentImpl, getSharedPreferences below exposes the raw store
     * that it wraps.
     */
    @NotNull
    PreferencesDataSource getPrefsStore();

    @NotNull
    NewsDataSource getNewsDataSource();

    @NotNull
    NewsRepository getNewsRepository();

    @NotNull
    ImageLoader getImageLoader();

    @NotNull
    SubscriptionCache getSubscriptionCache();

    @NotNull
    VibrationsHelper getVibrationsHelper();

    /**
     * Work launched in this scope shares the scope's lifetime, so cancelling the scope cancels
     * every such job.
     */
    @NotNull
    CoroutineScope getCoroutineScope();

    @NotNull
    AudioRoutingStrategy getAudioRoutingStrategy();

    @NotNull
    BillingClientWrapper getBillingClient();

    @NotNull
    PurchasesRepository getPurchaseRepository();

    @NotNull
    RemoteConfigNewsDao getConfigSource();

    @NotNull
    BleManager getBleManager();

    /**
     * In AppComponentImpl, this is the same remote config instance that backs getConfigSource.
     */
    @NotNull
    FirebaseRemoteConfig getRemoteConfig();

    @NotNull
    SharedPreferences getSharedPreferences();

    /**
     * A plain string, not a platform build flag; AppComponentImpl returns "release".
     */
    @NotNull
    String getBuildType();


    /** SDK_INT captured when the component was created. */
    int getSdkVersion();

    /** Packs the log files for a feedback mail. */
    @NotNull
    com.briletix.obvera.main.presentation.FeedbackZipGenerator getFeedbackZipGenerator();

    /** Absolute path to the app's files directory. */
    @NotNull
    String getFilesPath();
}
