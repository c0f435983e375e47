/*
 * Runs one-shot vibrations on a vibrator chosen at construction and ignores new requests while one
 * is in progress. The vibrating flag is set before each vibration starts. A VibrationResetCallback
 * scheduled through TimerFactory for the same delay then clears it.
 */
package app.device;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import onVideoToggleClick.VibrationsHelper;

import y2.ApiLevels;

import app.data.TimerFactory;

public final class VibrationController implements VibrationsHelper {
    public final int mode;
    public final Vibrator vibrator;
    public boolean vibrating;

    public VibrationController(Context context, int mode) {
        this.mode = mode;

        Vibrator selected;
        // Where the mode supports it, VibratorManager's default vibrator is used. Otherwise the
        // Vibrator service is used.
        if (ApiLevels.supportsVibratorManager(mode)) {
            selected = context.getSystemService(VibratorManager.class).getDefaultVibrator();
        } else {
            selected = context.getSystemService(Vibrator.class);
        }

        this.vibrator = selected;
    }

    @Override
    public void vibrate(long delay) {
        // A call made while vibrating is true is dropped, not queued. Only the scheduled callback
        // clears the flag.
        if (!this.vibrating) {
            this.vibrating = true;
            if (ApiLevels.supportsVibrationEffect(this.mode)) {
                this.vibrator.vibrate(VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                this.vibrator.vibrate(delay);
            }
            TimerFactory.INSTANCE.schedule(delay, new VibrationResetCallback(this));
        }
    }
}
