/*
 * Implements ModuleInstallApi on a play-services ModuleInstallClient. Each call forwards its
 * arguments and, through onSuccessTask, maps a successful result into this package's response
 * type, so a failed task stays failed with the client's exception. StatusUpdateListeners are
 * wrapped by adapter, which startInstall and registerListener share, so one listener maps to one
 * play-services listener whichever path registered it. registerListener works below the client's
 * public methods: it casts the client to GoogleApi and builds the remote register and unregister
 * calls itself.
 */
package app.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zad;
import com.google.android.gms.common.moduleinstall.internal.zaf;
import com.google.android.gms.common.moduleinstall.internal.zag;
import com.google.android.gms.common.moduleinstall.internal.zaz;
import com.google.android.gms.internal.base.zav;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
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
    // The play-services listener made for each of ours, so that the service knows each of ours by one key.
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
        // Only the PendingIntent of the client's response is carried over.
        return client.getInstallModulesIntent(apis).onSuccessTask(
                r -> Tasks.forResult(new ModuleInstallIntentResponse(r.getPendingIntent())));
    }

    @NonNull
    @Override
    public Task<ModuleInstallResponse> startInstall(@NonNull ModuleInstallRequest request) {
        com.google.android.gms.common.moduleinstall.ModuleInstallRequest.Builder builder =
                com.google.android.gms.common.moduleinstall.ModuleInstallRequest.newBuilder();
        for (OptionalModuleApi api : request.getApis()) builder.addApi(api);
        // The listener gets the same adapter here as in registerListener, through the shared map.
        if (request.getListener() != null) {
            InstallStatusListener listener = adapter(request.getListener());
            // With no executor, the builder's one-argument setListener is used, which leaves
            // delivery to the builder's default.
            if (request.getExecutor() != null) builder.setListener(listener, request.getExecutor());
            else builder.setListener(listener);
        }
        // Only the session id and the already-installed flag reach the ModuleInstallResponse.
        return client.installModules(builder.build()).onSuccessTask(
                r -> Tasks.forResult(new ModuleInstallResponse(r.getSessionId(), r.areModulesAlreadyInstalled())));
    }

    @NonNull
    @Override
    public Task<Void> deferredInstall(@NonNull OptionalModuleApi... apis) {
        return client.deferredInstall(apis);
    }

    @NonNull
    @Override
    public Task<Void> deferredUninstall(@NonNull OptionalModuleApi... apis) {
        // Backed by the client's releaseModules, and the client's Task is returned unchanged.
        return client.releaseModules(apis);
    }

    @NonNull
    @Override
    public Task<ModuleAvailabilityResponse> getAvailability(@NonNull OptionalModuleApi... apis) {
        // Copies both the availability flag and the availability status code exactly as the client
        // reports them.
        return client.areModulesAvailable(apis).onSuccessTask(
                r -> Tasks.forResult(
                        new ModuleAvailabilityResponse(r.areModulesAvailable(), r.getAvailabilityStatus())));
    }

    /**
     * Passes the listener to the service the way the client's installModules does, with a request for no
     * module; true once the service has it. The client's unregisterListener takes it back.
     */
    @NonNull
    @Override
    public Task<Boolean> registerListener(@NonNull StatusUpdateListener listener) {
        // The client from ModuleInstall.getClient must be a GoogleApi, or this cast throws
        // ClassCastException.
        GoogleApi<?> api = (GoogleApi<?>) client;
        // The holder carries the adapter, tagged with InstallStatusListener's simple name, and
        // ties the registration below to it.
        ListenerHolder<InstallStatusListener> holder =
                api.registerListener(adapter(listener), InstallStatusListener.class.getSimpleName());
        // The callback object the service gets: each update it receives goes to the adapter
        // through the holder, not by a direct call.
        zag binder = new zag() {
            @Override
            public void zab(com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate update) {
                holder.notifyListener(new ListenerHolder.Notifier<InstallStatusListener>() {
                    @Override
                    public void notifyListener(@NonNull InstallStatusListener l) { l.onInstallStatusUpdated(update); }

                    // A failed delivery is dropped without notice.
                    @Override
                    public void onNotifyListenerFailed() { }
                });
            }
        };
        // Registration call: sends the feature request and the binder through zag. Of the four
        // callbacks, only zad settles the task, with null on a success status or an ApiException
        // otherwise.
        RemoteCall<zaz, TaskCompletionSource<Void>> register = (service, registered) -> ((zaf) service.getService())
                .zag(new zad() {
                    @Override
                    public void zab(Status status) { }

                    @Override
                    public void zac(Status status, com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse r) { }

                    @Override
                    public void zad(Status status, com.google.android.gms.common.moduleinstall.ModuleInstallResponse r) {
                        // A task that is already settled stays as it is, so a repeated callback
                        // has no effect.
                        TaskUtil.trySetResultOrApiException(status, null, registered);
                    }

                    @Override
                    public void zae(Status status, com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse r) { }
                }, new ApiFeatureRequest(Collections.emptyList(), false, null, null), binder);
        // Unregistration call: hands the same binder to zai, so it names the registration made
        // above; a success status settles the task with true.
        RemoteCall<zaz, TaskCompletionSource<Boolean>> unregister = (service, removed) -> ((zaf) service.getService())
                .zai(new IStatusCallback.Stub() {
                    @Override
                    public void onResult(Status status) { TaskUtil.trySetResultOrApiException(status, true, removed); }
                }, binder);
        // setFeatures passes zav.zaa as the registration's required features. A successful
        // registration's Void result becomes true, and a failure stays a failure.
        return api.doRegisterEventListener(RegistrationMethods.<zaz, InstallStatusListener>builder().withHolder(holder)
                        .register(register).unregister(unregister).setFeatures(zav.zaa).build())
                .onSuccessTask(registered -> Tasks.forResult(true));
    }

    /**
     * Returns one adapter per listener object and makes it on first use. Identity, not equals,
     * decides which listeners are the same, and the lock keeps two threads from making two
     * adapters for one listener.
     */
    private InstallStatusListener adapter(StatusUpdateListener listener) {
        synchronized (listeners) {
            InstallStatusListener adapter = listeners.get(listener);
            if (adapter == null) {
                // Without progress info, both byte counts are null rather than zero; for example,
                // such an update gives the session id, the state, null, null and the error code.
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
