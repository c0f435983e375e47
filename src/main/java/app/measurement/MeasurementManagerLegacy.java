package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;

import annotation.RequiresExtension;
import annotation.RestrictTo;
import nullness.NotNull;
import runtime.Intrinsics;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
@RequiresExtension(
        extension = 1000000,
        version = 5
)
@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class MeasurementManagerLegacy extends MeasurementManagerCompat {

    public MeasurementManagerLegacy(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getSystemService returns null when this service is absent on the device, so the check
        // below throws before the cast and super call.
        Object mm = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(mm, "context.getSystemService…ementManager::class.java)");
        super((MeasurementManager) mm);
    }
}
