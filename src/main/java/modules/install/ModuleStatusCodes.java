package modules.install;

import com.google.android.gms.common.api.CommonStatusCodes;

import androidx.annotation.NonNull;

/** Status codes returned by the module install API. */
public final class ModuleStatusCodes extends CommonStatusCodes {

  public ModuleStatusCodes() {
    super();
  }

  public static final int SUCCESS = 0;

  public static final int UNKNOWN_MODULE = 46000;

  public static final int NOT_ALLOWED_MODULE = 46001;

  public static final int MODULE_NOT_FOUND = 46002;

  public static final int INSUFFICIENT_STORAGE = 46003;

  /**
   * Gets the status message for this status code.
   *
   * @param statusCode the status code for which to retrieve the message.
   * @return the status message.
   */
  @NonNull
  public static String getStatusMessage(int statusCode) {
    // Only the four module-specific codes are named here. Every other code, SUCCESS included,
    // falls through to the base class lookup.
    switch (statusCode) {
      case UNKNOWN_MODULE:
        return "UNKNOWN_MODULE";
      case NOT_ALLOWED_MODULE:
        return "NOT_ALLOWED_MODULE";
      case MODULE_NOT_FOUND:
        return "MODULE_NOT_FOUND";
      case INSUFFICIENT_STORAGE:
        return "INSUFFICIENT_STORAGE";
    }
    return CommonStatusCodes.getStatusCodeString(statusCode);
  }
}
