/*
 * Picks the message and the button label for a ConnectionResult availability code from
 * play-services' string resources. Each message is formatted with the app's label, while the
 * button labels take no argument. Both methods are static and keep no state.
 */
package app.fragmenthost;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/** The texts play-services-base shows for a Play services availability code. */
final class ConnectionErrorMessages {

    private ConnectionErrorMessages() {}

    static String getErrorMessage(Context context, int code) {
        // The app's label from its manifest, resolved through the package manager, is the format
        // argument of every message below.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        switch (code) {
            case ConnectionResult.SERVICE_MISSING:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_install_text, appName);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_update_text, appName);
            case ConnectionResult.SERVICE_DISABLED:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_enable_text, appName);
            case ConnectionResult.SERVICE_UPDATING:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_updating_text, appName);
            case ConnectionResult.SERVICE_INVALID:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_unsupported_text, appName);
            // Any other code, such as SUCCESS or SIGN_IN_REQUIRED, gets the unknown-issue text,
            // which comes from the common module's resources rather than base's.
            default:
                return context.getString(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue, appName);
        }
    }

    /**
     * Only missing, outdated and disabled services get an action label. For example,
     * SERVICE_UPDATING gets the updating message from getErrorMessage but the platform's plain OK
     * here, and so does SERVICE_INVALID.
     */
    static String getErrorDialogButtonMessage(Context context, int code) {
        switch (code) {
            case ConnectionResult.SERVICE_MISSING:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_install_button);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_update_button);
            case ConnectionResult.SERVICE_DISABLED:
                return context.getString(com.google.android.gms.base.R.string.common_google_play_services_enable_button);
            default:
                return context.getString(android.R.string.ok);
        }
    }
}
