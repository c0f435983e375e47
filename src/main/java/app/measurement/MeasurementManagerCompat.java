/*
 * Subclasses get the platform manager once, at construction, and keep it final, so all their calls
 * reach that one instance.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;

/** Base of the measurement managers: holds the platform manager their calls go to. */
public abstract class MeasurementManagerCompat {
    protected final MeasurementManager measurementManager;

    protected MeasurementManagerCompat(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }
}
