/*
 * Success continuation that casts the previous task's result to a Map and returns a task already
 * completed with null, so the chain continues with no value. INSTANCE can serve every caller
 * because the class keeps no state.
 */
package app.services;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class MapDiscardTransform implements SuccessContinuation {
    public static final MapDiscardTransform INSTANCE = new MapDiscardTransform();

    public MapDiscardTransform() {
    }

    @Override
    public final Task then(Object obj) {
        Map map = (Map) obj;
        int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        return Tasks.forResult(null);
    }
}
