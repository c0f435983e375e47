package app.device;

import P8.a_2;

import r8.U0_2;

public final class VibrationResetCallback implements a_2 {
    public final VibrationController owner;

    public VibrationResetCallback(VibrationController owner) {
        this.owner = owner;
    }

    @Override
    public final Object m() {
        // Clears the flag so the next vibrate call is accepted.
        this.owner.vibrating = false;
        return U0_2.a;
    }
}
