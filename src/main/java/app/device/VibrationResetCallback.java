/*
 * A no-argument Kotlin callback that clears its controller's vibrating flag, so that the next
 * vibrate call runs, and returns Unit.
 */
package app.device;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VibrationResetCallback implements Function0<Unit> {
    public final VibrationController owner;

    public VibrationResetCallback(VibrationController owner) {
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        this.owner.vibrating = false;
        return Unit.INSTANCE;
    }
}
