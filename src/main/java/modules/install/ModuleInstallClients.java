package modules.install;

import app.internal.ModuleInstallApiImpl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/** Static util class to get {@link ModuleInstallApi} client. */
public final class ModuleInstallClients {

  /** Returns a {@link ModuleInstallApi} for the given {@code activity}. */
  @NonNull
  public static ModuleInstallApi forActivity(@NonNull Activity activity) {
    // Each call builds a new client. Nothing here caches or shares instances between calls.
    return new ModuleInstallApiImpl(activity);
  }

  /** Returns a {@link ModuleInstallApi} for the given {@code context}. */
  @NonNull
  public static ModuleInstallApi forContext(@NonNull Context context) {
    return new ModuleInstallApiImpl(context);
  }
}
