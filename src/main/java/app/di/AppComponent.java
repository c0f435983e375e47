package app.di;

import nullness.NotNull;

import app.news.data.RemoteConfigNewsDao;

import android.content.SharedPreferences;

import app.ble.BleManager;

import com.briletix.obvera.purchases.data.BillingClientWrapper;

import coroutines.CoroutineScope;

import config.RemoteConfig;

import notifications.NotificationsHelper;

import images.ImageLoader;
import images.SubscriptionCache;

import monitor.AudioRouteProvider;
import monitor.VibrationsHelper;

import newsapi.NewsDataSource;

import domain.NewsRepository;
import domain.PermissionsHelper;
import domain.PreferencesDataSource;
import domain.PurchasesRepository;
import domain.RetryScheduler;

/**
 * Provides access to shared dependencies across the app (services, preferences, etc.)
 */
public interface AppComponent {

    /**
     * In AppComponentImpl every getter returns a final field set once in the constructor, so
     * repeated calls return the same shared instance.
     */
    @NotNull
    NotificationsHelper getSensorMonitor();

    @NotNull
    PermissionsHelper getAlertRepository();

    @NotNull
    RetryScheduler getNotificationHelper();

    @NotNull
    monitor.StreamingClient getAlertManager();

    @NotNull
    PreferencesDataSource getPrefsStore();

    @NotNull
    NewsDataSource getSyncManager();

    @NotNull
    NewsRepository getDataSyncer();

    @NotNull
    ImageLoader getImageLoader();

    @NotNull
    SubscriptionCache getSubscriptionCache();

    @NotNull
    VibrationsHelper getSettingsProvider();

    @NotNull
    CoroutineScope getCoroutineScope();

    @NotNull
    AudioRouteProvider getCameraRegistry();

    @NotNull
    BillingClientWrapper getBillingClient();

    @NotNull
    PurchasesRepository getPurchaseRepository();

    @NotNull
    RemoteConfigNewsDao getConfigSource();

    @NotNull
    BleManager getStreamSession();

    @NotNull
    RemoteConfig getRemoteConfig();

    /**
     * Backed by the private preferences file opened at construction; the same instance also backs
     * getPrefsStore.
     */
    @NotNull
    SharedPreferences getSharedPreferences2();

    /**
     * AppComponentImpl always returns the literal "release" here.
     */
    @NotNull
    String getBuildType();


    /** SDK_INT captured when the component was created. */
    int getSdkVersion();

    /** Absolute path to the app's files directory. */
    @NotNull
    String getFilesPath();
}
