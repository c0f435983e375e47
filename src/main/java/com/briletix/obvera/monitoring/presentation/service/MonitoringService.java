/*
 * Keeps monitoring alive as a foreground service with an ongoing notification. Intents built by
 * the companion carry a start or stop action, and onStartCommand sends them to startMonitoring,
 * with the unit type read from the extras, or to stopMonitoring. The running flag turns repeated
 * starts into no-ops, and the foreground service type depends on the unit type. Removing the app's
 * task stops the service and ends the process.
 */
package com.briletix.obvera.monitoring.presentation.service;

import com.briletix.obvera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.briletix.obvera.App;

import y2.ApiLevels;

import domain.PermissionsHelper;
import model.UnitType;

import logging.Logger;

import java.util.Objects;

public final class MonitoringService extends Service {

    /**
     * Set by the first startMonitoring and cleared by stopMonitoring; it belongs to this instance,
     * so a recreated service starts at false.
     */
    public boolean running = false;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A sticky restart may deliver a null intent; the action is then null and nothing happens,
        // the same as for any unknown action.
        String action = Objects.nonNull(intent) ? intent.getAction() : null;

        if (action != null) {
            switch (action) {
                case ACTION_START:
                    // Holds the enum name written by createStartIntent; valueOf throws
                    // IllegalArgumentException on any other text, and a missing extra skips
                    // starting.
                    String unitType = intent.getStringExtra("unitType");
                    if (unitType != null)
                        startMonitoring(UnitType.valueOf(unitType));
                    break;
                case ACTION_STOP:
                    stopMonitoring();
                    break;
            }
        }

        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(@Nullable Intent rootIntent) {

        // Newer SDK levels take the STOP_FOREGROUND_REMOVE flag; older ones use the boolean
        // overload, where true also removes the notification.
        if (ApiLevels.supportsStopForegroundFlags(App.Companion.getAppModule().getSdkVersion()))
            stopForeground(STOP_FOREGROUND_REMOVE);
        else
            stopForeground(true);

        stopSelf();
        super.onTaskRemoved(rootIntent);
        System.exit(0);
    }

    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        return null;
    }

    public final void startMonitoring(@NotNull UnitType unitType) {
        // A second start while running is ignored, so the first call's notification and service
        // type stay, even when another unit type is requested.
        if (running)
            return;

        Logger.i("Starting monitoring service (" + unitType + ")");

        running = true;

        PackageManager pm = getPackageManager();
        // Null when the package has no launch intent; the flags are then skipped.
        Intent intent = pm.getLaunchIntentForPackage(getPackageName());
        if (intent != null)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Ongoing notification shown while monitoring runs; tapping it opens the app.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "monitoringChannel");
        notificationBuilder.setContentTitle(getString(R.string.monitoring_notification_title));
        notificationBuilder.setContentText(getString(R.string.monitoring_notification_text));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification monitoringNotification = notificationBuilder.build();

        if (ApiLevels.supportsForegroundServiceType(App.Companion.getAppModule().getSdkVersion())) {
            int foregroundServiceType = 0;

            // Example: BABY_UNIT with camera permission but no available camera gives MICROPHONE
            // alone; with both it gives MICROPHONE | CAMERA. A unit type matching neither case
            // keeps 0.
            switch (unitType) {
                case PARENT_UNIT:
                    foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
                    break;
                case BABY_UNIT:
                    PermissionsHelper permissionsHelper = App.Companion.getAppModule().getPermissionsHelper();

                    if (permissionsHelper.hasCameraPermission() && permissionsHelper.isCameraAvailable())
                        foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE | ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
                    else
                        foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                    break;
            }

            // Both branches use notification id 1001, so the same notification is shown whichever
            // call runs.
            startForeground(1001, monitoringNotification, foregroundServiceType);
        } else
            startForeground(1001, monitoringNotification);
    }

    public final void stopMonitoring() {
        Logger.i("Stopping monitoring service");
        // The flag is cleared so that a start intent reaching this instance before it is destroyed
        // passes the guard again.
        stopSelf();
        running = false;
    }

    @NotNull
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final Intent createStartIntent(@NotNull Context context, @NotNull UnitType unitType) {
            Intent intent = new Intent(context, MonitoringService.class);
            intent.setAction(ACTION_START);
            intent.putExtra("unitType", unitType.name());
            return intent;
        }

        @NotNull
        public final Intent createStopIntent(@NotNull Context context) {
            Intent intent = new Intent(context, MonitoringService.class);
            intent.setAction(ACTION_STOP);
            return intent;
        }
    }

    @NotNull
    public static final String ACTION_START = "actionStart";

    @NotNull
    public static final String ACTION_STOP = "actionStop";
}
