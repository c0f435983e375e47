/*
 * Exposes the fragment operations other code may call, in plain values and opaque handles. The
 * activity, resources and view come back as HostTarget, and the target and parent fragments as
 * further FragmentHandles, so callers never touch Fragment types.
 */
package app.fragmenthost;

import android.content.Intent;
import android.os.Bundle;

/** A fragment as other code sees it, through handles rather than the fragment itself. */
public interface FragmentHandle {
    boolean getRetainInstance();
    void setUserVisibleHint(boolean userVisibleHint);
    FragmentHandle getTargetHost();
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
    HostTarget getActivityHost();
    HostTarget getResourcesHost();
    boolean isInLayout();
    boolean isAdded();
    boolean isUserVisible();
    boolean isHidden();
    int getTargetRequestCode();
    HostTarget getViewHost();
    /**
     * The view passed here is a HostTarget of the kind getViewHost returns, and
     * unregisterContextMenu takes the same kind.
     */
    void registerContextMenu(HostTarget view);
    boolean isResumed();
    boolean isVisible();
    boolean isDetached();
    void setHasOptionsMenu(boolean hasMenu);
    int getId();
    FragmentHandle getParentHost();
    boolean isRemoving();
    void setRetainInstance(boolean retain);
    void setMenuVisibility(boolean menuVisible);
    Bundle getArguments();
    String getTag();
    void unregisterContextMenu(HostTarget view);

    /** Base of the implementations. */
    abstract class Stub implements FragmentHandle {
    }
}
