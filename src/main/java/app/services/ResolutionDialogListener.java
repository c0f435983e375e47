/*
 * Dialog click listener that starts the resolution flow for a Google Play services error code. A
 * click dismisses the dialog and asks GoogleApiAvailability for a resolution PendingIntent for the
 * stored activity and error code. When one exists, its IntentSender is launched through the given
 * ActivityResultLauncher, whose registered callback receives the outcome.
 */
package app.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ResolutionDialogListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int errorCode;

    public final ActivityResultLauncher<IntentSenderRequest>
            activityResultLauncher;

    public final GoogleApiAvailability googleApiAvailability;

    public ResolutionDialogListener(
            GoogleApiAvailability googleApiAvailability,
            Activity activity,
            int errorCode,
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher) {
        this.googleApiAvailability = googleApiAvailability;
        this.activity = activity;
        this.errorCode = errorCode;
        this.activityResultLauncher = activityResultLauncher;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Request code 0 is passed. A null result means the error has no resolution, and the click
        // then only closes the dialog.
        PendingIntent pendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(activity, errorCode, 0);
        if (pendingIntent == null) {
            return;
        }
        // ActivityResultLauncher takes an IntentSender only when it is wrapped in an
        // IntentSenderRequest, so the PendingIntent's sender is wrapped first.
        IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
        activityResultLauncher.launch(request);
    }
}
