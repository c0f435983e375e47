/*
 * Checked exception that carries an Intent which can resolve the reported problem.
 */
package app.services;

import android.content.Intent;

import androidx.annotation.NonNull;

public class ResolutionException extends Exception {
    public final Intent intent;

    public ResolutionException(@NonNull String message, @NonNull Intent resolution) {
        super(message);
        this.intent = resolution;
    }

    @NonNull
    public Intent getIntent() {
        // Returns a new Intent built from the stored one, so changes made by the caller do not
        // reach the exception's own Intent.
        return new Intent(intent);
    }
}
