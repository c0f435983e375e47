package app.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.IdentityHashMap;
import java.util.Map;

import modules.install.ModuleAvailabilityResponse;
import modules.install.ModuleInstallApi;
import modules.install.ModuleInstallIntentResponse;
import modules.install.ModuleInstallRequest;
import modules.install.ModuleInstallResponse;
import modules.install.ModuleInstallStatusUpdate;
import modules.install.StatusUpdateListener;

/**
 * ModuleInstallApi on play-services-base's module install client, which talks to the Play services
 * app; its results are turned into this package's response types.
 */
public final class ModuleInstallApiImpl implements ModuleInstallApi {

    private final ModuleInstallClient client;
    // The play-services listener registered for each of ours, so that it can be unregistered.
    private final Map<StatusUpdateListener, InstallStatusListener> listeners = new IdentityHashMap<>();

    public ModuleInstallApiImpl(@NonNull Activity activity) {
        this.client = ModuleInstall.getClient(activity);
    }

    public ModuleInstallApiImpl(@NonNull Context context) {
        this.client = ModuleInstall.getClient(context);
    }

    @NonNull
    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        return client.getApiKey();
    }

    @NonNull
    @Override
    public Task<ModuleInstallIntentResponse> getInstallIntent(@NonNull OptionalModuleApi... apis) {
        return client.getInstallModulesIntent(apis).onSuccessTask(
                r -> Tasks.forResult(new ModuleInstallIntentResponse(r.getPendingIntent())));
    }

    @NonNull
    @Override
    public Task<ModuleInstallResponse> startInstall(@NonNull ModuleInstallRequest request) {
        com.google.android.gms.common.moduleinstall.ModuleInstallRequest.Builder builder =
                com.google.android.gms.common.moduleinstall.ModuleInstallRequest.newBuilder();
        for (OptionalModuleApi api : request.getApis()) builder.addApi(api);
        if (request.getListener() != null) {
            InstallStatusListener listener = adapter(request.getListener());
            if (request.getExecutor() != null) builder.setListener(listener, request.getExecutor());
            else builder.setListener(listener);
        }
        return client.installModules(builder.build()).onSuccessTask(
                r -> Tasks.forResult(new ModuleInstallResponse(r.getSessionId())));
    }

    @NonNull
    @Override
    public Task<Void> deferredInstall(@NonNull OptionalModuleApi... apis) {
        return client.deferredInstall(apis);
    }

    @NonNull
    @Override
    public Task<Void> deferredUninstall(@NonNull OptionalModuleApi... apis) {
        return client.releaseModules(apis);
    }

    @NonNull
    @Override
    public Task<ModuleAvailabilityResponse> getAvailability(@NonNull OptionalModuleApi... apis) {
        return client.areModulesAvailable(apis).onSuccessTask(
                r -> Tasks.forResult(
                        new ModuleAvailabilityResponse(r.areModulesAvailable(), r.getAvailabilityStatus())));
    }

    /** Unregisters the listener; false when it was not registered. */
    @NonNull
    @Override
    public Task<Boolean> registerListener(@NonNull StatusUpdateListener listener) {
        InstallStatusListener registered;
        synchronized (listeners) {
            registered = listeners.remove(listener);
        }
        if (registered == null) return Tasks.forResult(false);
        return client.unregisterListener(registered);
    }

    private InstallStatusListener adapter(StatusUpdateListener listener) {
        synchronized (listeners) {
            InstallStatusListener adapter = listeners.get(listener);
            if (adapter == null) {
                adapter = update -> listener.onStateUpdate(new ModuleInstallStatusUpdate(
                        update.getSessionId(), update.getInstallState(),
                        update.getProgressInfo() == null ? null : update.getProgressInfo().getBytesDownloaded(),
                        update.getProgressInfo() == null ? null : update.getProgressInfo().getTotalBytesToDownload(),
                        update.getErrorCode()));
                listeners.put(listener, adapter);
            }
            return adapter;
        }
    }
}
