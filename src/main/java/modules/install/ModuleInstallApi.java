package modules.install;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.HasApiKey;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Entry point for module installation. You can acquire an instance of this API by calling {@link
 * ModuleInstallClients#forActivity(Activity)} or {@link ModuleInstallClients#forContext(Context)}.
 */
public interface ModuleInstallApi extends HasApiKey<Api.ApiOptions.NoOptions> {

  /** Gets the install intent for requesting installation of the given {@code apis}. */
  @NonNull
  Task<ModuleInstallIntentResponse> getInstallIntent(@NonNull OptionalModuleApi... apis);

  /** Requests the installation described by the given {@code request}. */
  @ResultIgnorabilityUnspecified
  @NonNull
  Task<ModuleInstallResponse> startInstall(@NonNull ModuleInstallRequest request);

  /** Defers the installation for the given {@code apis}. */
  @NonNull
  Task<Void> deferredInstall(@NonNull OptionalModuleApi... apis);

  /** Defers the uninstallation for the given {@code apis}. */
  @NonNull
  Task<Void> deferredUninstall(@NonNull OptionalModuleApi... apis);

  /** Gets the availabilities of the given {@code apis}. */
  @NonNull
  Task<ModuleAvailabilityResponse> getAvailability(@NonNull OptionalModuleApi... apis);

  /** Passes the given {@code listener} to the service. */
  @ResultIgnorabilityUnspecified
  @NonNull
  Task<Boolean> registerListener(@NonNull StatusUpdateListener listener);
}
