/*
 * Moves call audio to the device's built-in loudspeaker. When ApiLevels reports
 * communication-device support for the stored mode, it sets the first built-in speaker among the
 * available communication devices as the communication device. Otherwise it turns speakerphone on.
 */
package app.device;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Iterator;

import onVideoToggleClick.AudioRoutingStrategy;

import y2.ApiLevels;

public final class AudioRouter implements AudioRoutingStrategy {
    public final int mode;
    public final AudioManager audioManager;

    public AudioRouter(Context context, int mode) {
        this.mode = mode;
        this.audioManager = context.getSystemService(AudioManager.class);
    }

    @Override
    public void routeAudio() {
        if (ApiLevels.supportsCommunicationDevices(this.mode)) {
            Iterator<AudioDeviceInfo> iterator = this.audioManager.getAvailableCommunicationDevices().iterator();
            AudioDeviceInfo speaker;
            // Pick the first built-in speaker
            do {
                // If the list runs out with no speaker, speaker becomes null.
                if (!iterator.hasNext()) {
                    speaker = null;
                    break;
                }
                speaker = iterator.next();
            } while (speaker.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);

            // When no built-in speaker is listed, the communication device is left as it was. This
            // branch does not fall back to speakerphone.
            if (speaker != null) {
                this.audioManager.setCommunicationDevice(speaker);
            }
        } else {
            this.audioManager.setSpeakerphoneOn(true);
        }
    }
}
