/*
 * Success continuation that casts the previous task's result to a Map and returns a task already
 * completed with null. The map's contents do not affect the outcome, and a result that is not a
 * Map fails the cast with ClassCastException.
 */
package app.services;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class EmptyMapTransform implements SuccessContinuation {

    public static final EmptyMapTransform EMPTY_MAP_TRANSFORM = new EmptyMapTransform();

    public EmptyMapTransform() {
    }

    @Override
    public final Task then(Object obj) {

        Map map = (Map) obj;

        int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

        return Tasks.forResult(null);

    }
}
