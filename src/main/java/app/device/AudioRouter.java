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
        // The mode value passed to the constructor decides which routing API is used.
        if (ApiLevels.supportsCommunicationDevices(this.mode)) {
            Iterator iterator = this.audioManager.getAvailableCommunicationDevices().iterator();
            Object candidate;
            // Pick the first device of type 2 (built-in speaker)
            do {
                // If the list runs out with no speaker, candidate becomes null.
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (((AudioDeviceInfo) candidate).getType() != 2);

            AudioDeviceInfo speaker = (AudioDeviceInfo) candidate;
            // With no speaker in the list, routing is left as it was.
            if (speaker != null) {
                this.audioManager.setCommunicationDevice(speaker);
            }
        } else {
            // On the other path, speaker output is set through the speakerphone flag.
            this.audioManager.setSpeakerphoneOn(true);
        }
    }
}
