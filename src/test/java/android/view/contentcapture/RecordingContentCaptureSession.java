/*
 * Overrides every session hook for tests, most of them as no-ops. The view-appeared,
 * view-disappeared, text-change and tree-event hooks each append a readable line to events. Tests
 * can drive views and then compare events in order.
 */
package android.view.contentcapture;

import android.content.ComponentName;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.autofill.AutofillId;
import java.util.ArrayList;
import java.util.List;

/** A content-capture session that records what it is told; in the framework's package, as its hooks are package-private. */
public class RecordingContentCaptureSession extends ContentCaptureSession {
    /**
     * Lines are appended in call order, for example "tree start", "appeared Hello", "text Hi",
     * "tree end". Nothing here clears the list.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Returning this here and from newChild keeps every notification on this one object and its
     * list.
     */
    ContentCaptureSession getMainCaptureSession() { return this; }
    void start(IBinder token, IBinder shareable, ComponentName component, int flags) {}
    boolean isDisabled() { return false; }
    boolean setDisabled(boolean disabled) { return false; }
    ContentCaptureSession newChild(ContentCaptureContext context) { return this; }
    void flush(int reason) {}
    void updateContentCaptureContext(ContentCaptureContext context) {}
    void onDestroy() {}
    /**
     * An appeared event records the node's text, but a disappeared event records only the virtual
     * child id.
     */
    void internalNotifyViewAppeared(int sessionId, ViewNode.ViewStructureImpl node) { events.add("appeared " + node.getNode().getText()); }
    void internalNotifyViewDisappeared(int sessionId, AutofillId id) { events.add("disappeared " + id.getVirtualChildLongId()); }
    void internalNotifyViewTextChanged(int sessionId, AutofillId id, CharSequence text) { events.add("text " + text); }
    void internalNotifyViewInsetsChanged(int sessionId, Insets insets) {}
    void internalNotifyViewTreeEvent(int sessionId, boolean started) { events.add(started ? "tree start" : "tree end"); }
    void internalNotifySessionResumed() {}
    void internalNotifySessionPaused() {}
    void internalNotifyChildSessionStarted(int parentId, int childId, ContentCaptureContext context) {}
    void internalNotifyChildSessionFinished(int parentId, int childId) {}
    void internalNotifyContextUpdated(int sessionId, ContentCaptureContext context) {}
    public void notifyWindowBoundsChanged(int sessionId, Rect bounds) {}
    public void notifyContentCaptureEvents(SparseArray<ArrayList<Object>> events) {}
}
