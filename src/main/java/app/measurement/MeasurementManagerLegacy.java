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
        extension = 1000000,
        version = 5
)
@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class MeasurementManagerLegacy extends MeasurementManagerCompat {

    public MeasurementManagerLegacy(@NotNull Context context) {
        super(managerOf(context));
    }

    // javac 17 allows no statement before super(), so the checks run here.
    private static MeasurementManager managerOf(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getSystemService returns null when this service is absent on the device, so the check
        // below throws before the cast and the base class receives it.
        Object mm = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(mm, "context.getSystemService…ementManager::class.java)");
        return (MeasurementManager) mm;
    }
}
