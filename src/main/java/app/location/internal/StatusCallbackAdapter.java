/*
 * Turns a service status reply into an operation's result: onResult passes the reply's Status to
 * the ResultHolder, which for the location ops here is the op itself. release does nothing.
 */
package app.location.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class StatusCallbackAdapter extends ResultCallbackBase {
    public final BaseImplementation.ResultHolder<Status> holder;

    public StatusCallbackAdapter(BaseImplementation.ResultHolder<Status> holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(StatusResult result) {
        this.holder.setResult(result.status);
    }

    @Override
    public final void release() {
    }
}
