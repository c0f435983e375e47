/*
 * Builds each shared service once from the application context and exposes it through a plain
 * getter. The constructor wires services in dependency order: preferences, then billing,
 * purchases, subscription cache and image loader, then remote config and the news chain, then the
 * SDK-dependent helpers, the coroutine scope, BLE, monitoring and audio. The device object, which
 * takes nine of them, comes next, and vibrations and the feedback zip generator come last. Every
 * field is final, so the graph is fixed after construction and the getters never create objects.
 */
package app.di;

import images.ImageLoader;
import images.SubscriptionCache;

import app.ble.BleManager;
import app.device.AudioRouter;
import app.device.ObveRaImpl;
import app.device.VibrationController;
import app.news.data.NewsRepositoryImpl;
import app.news.data.RemoteConfigNewsDao;
import app.news.data.RemoteConfigNewsDataSource;

import notifications.NotificationsHelper;

import onVideoToggleClick.AudioRoutingStrategy;
import onVideoToggleClick.VibrationsHelper;

import org.jetbrains.annotations.NotNull;

import getProgressHud.NewsDataSource;

import permissions.AndroidPermissionsHelper;

import purchases.PurchasesRepositoryImpl;

import subscriptions.SubscriptionCacheImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.briletix.obvera.purchases.data.BillingClientWrapper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import y2.FirebaseMonitoringDataSource;
import data.NotificationsHelperImpl;
import y2.SharedPreferencesDataSource;

import domain.NewsRepository;
import domain.PermissionsHelper;
import domain.PreferencesDataSource;
import domain.PurchasesRepository;
import domain.MonitoringDataSource;

public final class AppComponentImpl implements AppComponent {
    @NotNull public final NotificationsHelper notificationsHelper;
    @NotNull public final PermissionsHelper permissionsHelper;
    @NotNull public final MonitoringDataSource monitoringDataSource;
    @NotNull public final app.device.ObveRa obveRa;
    @NotNull public final PreferencesDataSource prefsStore;
    @NotNull public final NewsDataSource newsDataSource;
    @NotNull public final NewsRepository newsRepository;
    @NotNull public final ImageLoader imageLoader;
    @NotNull public final SubscriptionCache subscriptionCache;
    @NotNull public final AudioRoutingStrategy audioRoutingStrategy;
    @NotNull public final VibrationsHelper vibrationsHelper;
    @NotNull public final CoroutineScope coroutineScope;
    @NotNull public final BillingClientWrapper billingClient;
    @NotNull public final PurchasesRepository purchaseRepository;
    @NotNull public final FirebaseRemoteConfig remoteConfig;
    @NotNull public final BleManager bleManager;
    @NotNull public final RemoteConfigNewsDao configSource;
    @NotNull public final String buildType;
    @NotNull public final SharedPreferences sharedPreferences;
    @NotNull public final String filesPath;
    public final int sdkVersion;
    @NotNull public final com.briletix.obvera.main.presentation.FeedbackZipGenerator feedbackZipGenerator;

    /**
     * Each field must be assigned before a later line reads it. Java rejects reading a blank final
     * field before it is definitely assigned, so reordering these lines fails to compile and never
     * passes null.
     */
    public AppComponentImpl(@NotNull Context appContext) {
        // Read first because the image loader and the feedback zip generator are built from this
        // path. getAbsolutePath gives no trailing separator, so appending /logs to /a/files yields
        // /a/files/logs.
        filesPath = appContext.getFilesDir().getAbsolutePath();

        // MODE_PRIVATE limits the file to this app, and this one SharedPreferences object backs
        // both the raw getter and prefsStore.
        sharedPreferences = appContext.getSharedPreferences("com.briletix.obvera.preferences", Context.MODE_PRIVATE);
        prefsStore = new SharedPreferencesDataSource(sharedPreferences);
        // The billing wrapper feeds the purchases repository, which feeds the subscription cache
        // and, through the cache, the image loader.
        billingClient = new BillingClientWrapper(appContext);
        purchaseRepository = new PurchasesRepositoryImpl(billingClient);
        subscriptionCache = new SubscriptionCacheImpl(appContext, purchaseRepository);
        imageLoader = new ImageLoader(filesPath, subscriptionCache);
        // Returns the instance for the default FirebaseApp, so Firebase must be initialized before
        // this constructor runs.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        configSource = new RemoteConfigNewsDao(remoteConfig);
        newsDataSource = new RemoteConfigNewsDataSource(appContext, configSource);
        // The news repository combines the remote-config news source with the same preferences
        // store.
        newsRepository = new NewsRepositoryImpl(newsDataSource, prefsStore);
        // Read once and passed to the notifications, permissions, audio and vibration helpers, so
        // all four receive the same value.
        sdkVersion = Build.VERSION.SDK_INT;
        notificationsHelper = new NotificationsHelperImpl(appContext, sdkVersion);
        // Needs the notifications helper, which is why that helper is created first.
        permissionsHelper = new AndroidPermissionsHelper(appContext, notificationsHelper, sdkVersion);
        // SupervisorJob with a null parent makes a top-level job, so one failing child coroutine
        // does not cancel its siblings or the scope. The scope's context holds only this job.
        coroutineScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
        bleManager = new BleManager(appContext, permissionsHelper);
        monitoringDataSource = new FirebaseMonitoringDataSource(appContext);
        audioRoutingStrategy = new AudioRouter(appContext, sdkVersion);
        // Takes nine dependencies that are already built, so it must stay after all of them in
        // this sequence.
        obveRa = new ObveRaImpl(appContext, coroutineScope, prefsStore, bleManager, permissionsHelper, notificationsHelper, purchaseRepository, monitoringDataSource, audioRoutingStrategy);
        // Fixed literal; getBuildType always returns it.
        buildType = "release";
        vibrationsHelper = new VibrationController(appContext, sdkVersion);
        // App writes its log files under files/logs.
        feedbackZipGenerator = new com.briletix.obvera.main.presentation.FeedbackZipGenerator(filesPath + "/logs");
    }

    @NotNull
    @Override
    public NotificationsHelper getNotificationsHelper() {
        return notificationsHelper;
    }

    @NotNull
    @Override
    public PermissionsHelper getPermissionsHelper() {
        return permissionsHelper;
    }

    @NotNull
    @Override
    public MonitoringDataSource getMonitoringDataSource() {
        return monitoringDataSource;
    }

    @NotNull
    @Override
    public app.device.ObveRa getObveRa() {
        return obveRa;
    }

    @NotNull
    @Override
    public PreferencesDataSource getPrefsStore() {
        return prefsStore;
    }

    @NotNull
    @Override
    public NewsDataSource getNewsDataSource() {
        return newsDataSource;
    }

    @NotNull
    @Override
    public NewsRepository getNewsRepository() {
        return newsRepository;
    }

    @NotNull
    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @NotNull
    @Override
    public SubscriptionCache getSubscriptionCache() {
        return subscriptionCache;
    }

    @NotNull
    @Override
    public VibrationsHelper getVibrationsHelper() {
        return vibrationsHelper;
    }

    /**
     * Every caller gets this one scope, so cancelling it cancels work started by all of them.
     */
    @NotNull
    @Override
    public CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    @NotNull
    @Override
    public AudioRoutingStrategy getAudioRoutingStrategy() {
        return audioRoutingStrategy;
    }

    @NotNull
    @Override
    public BillingClientWrapper getBillingClient() {
        return billingClient;
    }

    @NotNull
    @Override
    public PurchasesRepository getPurchaseRepository() {
        return purchaseRepository;
    }

    @NotNull
    @Override
    public RemoteConfigNewsDao getConfigSource() {
        return configSource;
    }

    @NotNull
    @Override
    public BleManager getBleManager() {
        return bleManager;
    }

    @NotNull
    @Override
    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    @NotNull
    @Override
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Always "release", the literal set in the constructor.
     */
    @NotNull
    @Override
    public String getBuildType() {
        return buildType;
    }

    @Override
    public int getSdkVersion() {
        return sdkVersion;
    }

    @NotNull
    @Override
    public com.briletix.obvera.main.presentation.FeedbackZipGenerator getFeedbackZipGenerator() {
        return feedbackZipGenerator;
    }

    /**
     * Same string that the image loader and the log directory were built from.
     */
    @NotNull
    @Override
    public String getFilesPath() {
        return filesPath;
    }
}
