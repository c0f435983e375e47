package modules.install;

import androidx.annotation.NonNull;

/** Listener for Module Install status updates. */
public interface StatusUpdateListener {
  /**
   * Handles state update.
   *
   * @param update the {@link ModuleInstallStatusUpdate}.
   */
  void onStateUpdate(@NonNull ModuleInstallStatusUpdate update);
}
