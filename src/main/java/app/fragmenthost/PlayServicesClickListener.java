/*
 * Starts the stored intent from the stored context on every click, whichever view was clicked.
 */
package app.fragmenthost;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Starts the Play services resolution intent when the fallback view's button is tapped. */
final class PlayServicesClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;

    PlayServicesClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // Adds no flags, so an intent started from a non-Activity context must already carry
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }
}
