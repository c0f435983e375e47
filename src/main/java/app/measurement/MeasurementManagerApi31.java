/*
 * Supplies the compat base class with the platform MeasurementManager obtained from
 * MeasurementManager.get, on devices meeting the extension requirement in the annotation.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.RequiresExtension;
import androidx.annotation.RestrictTo;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
@RequiresExtension(
        extension = 31,
        version = 9
)
@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class MeasurementManagerApi31 extends MeasurementManagerCompat {
    public MeasurementManagerApi31(@NotNull Context context) {
        super(managerOf(context));
    }

    // javac 17 allows no statement before super(), so the checks run here.
    private static MeasurementManager managerOf(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Both checks throw with their message on a null context or a null manager, so the base
        // class is never constructed with null.
        MeasurementManager mm = MeasurementManager.get(context);
        Intrinsics.checkNotNullExpressionValue(mm, "get(context)");
        return mm;
    }
}
