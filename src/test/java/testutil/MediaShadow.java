/*
 * Describes every data source no test has described to Robolectric's player as 400 ms of media
 * with no preparation delay, before the base class sets the source.
 */
package testutil;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's player plays only the media a test describes; this host's player takes any media
 * as a short sound, as a device would play the app's raw files. Registered in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class MediaShadow extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        // A description that a test added itself is kept.
        if (ShadowMediaPlayer.getMediaInfo(dataSource) == null) {
            ShadowMediaPlayer.addMediaInfo(dataSource, new MediaInfo(400, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
