/*
 * Immutable holder that keeps the name and the two zzag values passed to its constructor as public
 * final fields.
 */
package app.services;

import com.google.android.gms.common.zzaa;
import com.google.android.gms.internal.common.zzag;

public final class ConnectionInfo {
    public final String name;
    public final zzag first;
    public final zzag second;

    public ConnectionInfo(String name, long value, zzag first, zzag second, zzaa options) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
