package modules.install;

import app.compliance.ComplianceApi;
import app.compliance.ComplianceClient;
import app.compliance.ComplianceService;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import annotation.NonNull;

import tasks.Task;

/**
 * Entry point for module installation. You can acquire an instance of this API by calling {@link
 * ModuleInstallClients#forActivity(Activity)} or {@link ModuleInstallClients#forContext(Context)}.
 */
public interface ModuleInstallApi extends ComplianceClient<ComplianceService.Options.ComplianceOptions> {

  /** Gets the install intent for requesting installation of the given {@code apis}. */
  @NonNull
  Task<ModuleInstallIntentResponse> getInstallIntent(@NonNull ComplianceApi... apis);

  /** Requests the installation described by the given {@code request}. */
  @ResultIgnorabilityUnspecified
  @NonNull
  Task<ModuleInstallResponse> startInstall(@NonNull ModuleInstallRequest request);

  /** Defers the installation for the given {@code apis}. */
  @NonNull
  Task<Void> deferredInstall(@NonNull ComplianceApi... apis);

  /** Defers the uninstallation for the given {@code apis}. */
  @NonNull
  Task<Void> deferredUninstall(@NonNull ComplianceApi... apis);

  /** Gets the availabilities of the given {@code apis}. */
  @NonNull
  Task<ModuleAvailabilityResponse> getAvailability(@NonNull ComplianceApi... apis);

  /** Passes the given {@code listener} to the service. */
  @ResultIgnorabilityUnspecified
  @NonNull
  Task<Boolean> registerListener(@NonNull StatusUpdateListener listener);
}
