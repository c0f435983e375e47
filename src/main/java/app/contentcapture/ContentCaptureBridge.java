/*
 * Wraps a content-capture session and its host view so callers can report virtual views, text
 * changes, and views appearing or disappearing without checking the platform version themselves.
 * Every public instance method tests Build.VERSION.SDK_INT at run time and forwards to a static
 * nested helper whose class is annotated with the level it needs. Below API 29 the calls do
 * nothing or return null. On API 29 to 33, batch appear and disappear events are sent between two
 * root structures built from the host view, whose extras carry the appearing and appeared flags.
 * The session is stored as Object and cast back inside each guarded branch.
 */
package app.contentcapture;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewStructureCompat;

import java.util.Objects;

import java.util.List;

/**
 * Cross-version bridge for the Android content-capture API surface.
 *
 * <p>The class wraps a {@link ContentCaptureSession} and the associated
 * host {@link View}. Below API level {@code 29} the methods do nothing
 * or return {@code null}.
 */
public class ContentCaptureBridge {

    /**
     * Only the constructor sets this, and it accepts only a ContentCaptureSession, so the field
     * always holds one. Every use casts it back, and only inside a branch that has already checked
     * for API 29 or higher.
     */
    public final Object session;
    /**
     * Host view. Its autofill id is the parent for virtual child ids, and the root marker
     * structures are built from it.
     */
    public final View view;

    /**
     * Extras flag set to true on the opening root structure that comes before a batch on API 29 to
     * 33.
     */
    public static final String TREAT_AS_VIEW_TREE_APPEARING_KEY =
            "TREAT_AS_VIEW_TREE_APPEARING";
    /**
     * Extras flag set to true on the closing root structure that comes after the batch.
     */
    public static final String TREAT_AS_VIEW_TREE_APPEARED_KEY =
            "TREAT_AS_VIEW_TREE_APPEARED";

    /**
     * Keeps both references as given; nothing is checked here beyond the annotations.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public ContentCaptureBridge(@NonNull ContentCaptureSession session,
                                @NonNull View view) {
        this.session = session;
        this.view = view;
    }

    /**
     * Factory.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @NonNull
    public static ContentCaptureBridge create(
            @NonNull ContentCaptureSession session,
            @NonNull View view) {
        return new ContentCaptureBridge(session, view);
    }

    /**
     * @return {@code null} before API 29.
     */
    @Nullable
    public AutofillId createAutofillId(long id) {
        // Below API 29 the session is never touched and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The new id combines the host view's autofill id with the caller's virtual id.
            // Objects.requireNonNull throws NullPointerException if the host view has no autofill
            // id yet.
            return ContentCaptureApi.newAutofillId(
                    (ContentCaptureSession) session,
                    Objects.requireNonNull(
                            ViewCompat.getAutofillId(view)).toAutofillId(),
                    id);
        }
        return null;
    }

    /**
     * @return {@code null} before API 29.
     */
    @Nullable
    public ViewStructureCompat createVirtualViewStructure(
            @NonNull AutofillId id, long virtualId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ViewStructure structure = ContentCaptureApi.newVirtualViewStructure(
                    (ContentCaptureSession) session, id, virtualId);
            // Wraps the platform structure in the androidx compat type, so callers handle one type
            // at every level.
            return ViewStructureCompat.toViewStructureCompat(structure);
        }
        return null;
    }

    public void notifyTextChanged(@NonNull AutofillId id, @Nullable CharSequence text) {
        // Below API 29 the text change is dropped without any signal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureApi.notifyViewTextChanged(
                    (ContentCaptureSession) session, id, text);
        }
    }

    /**
     * Notify ContentCaptureSession that the given {@link View}s are now
     * visible on the screen.
     *
     * @param views The {@link List} of {@link ViewStructure} that
     *              represent the Views that have appeared
     */
    public void notifyViewsAppeared(
            @NonNull final List<ViewStructure> views) {
        // From API 34 the whole list goes to the session in one call, with no root markers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewsAppearedApi34.notifyViewsAppeared(
                    (ContentCaptureSession) session, views);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The structures are reported between two root view structures
            // that mark the start and the end of the appearing view tree.
            final ViewStructure root =
                    ContentCaptureApi.newViewStructure(
                            (ContentCaptureSession) session, this.view);
            ViewStructureExtrasApi.getExtras(root).putBoolean(
                    TREAT_AS_VIEW_TREE_APPEARING_KEY, true);

            // Order matters here. The opening marker is sent first, then each structure in list
            // order, then the closing marker. An empty list still sends both markers.
            ContentCaptureApi.notifyViewAppeared(
                    (ContentCaptureSession) session, root);
            for (int i = 0; i < views.size(); i++) {
                ContentCaptureApi.notifyViewAppeared(
                        (ContentCaptureSession) session, views.get(i));
            }
            // A second, separate structure is built for the closing marker rather than reusing
            // root.
            final ViewStructure rootEnd =
                    ContentCaptureApi.newViewStructure(
                            (ContentCaptureSession) session, this.view);
            ViewStructureExtrasApi.getExtras(rootEnd).putBoolean(
                    TREAT_AS_VIEW_TREE_APPEARED_KEY, true);
            ContentCaptureApi.notifyViewAppeared(
                    (ContentCaptureSession) session, rootEnd);
        }
    }

    public void notifyViewsDisappeared(@NonNull long[] viewIds) {
        // From API 34 the ids go straight to the session under the host view's autofill id.
        // requireNonNull throws if that id is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ContentCaptureApi.notifyViewsDisappeared(
                    (ContentCaptureSession) session,
                    Objects.requireNonNull(
                            ViewCompat.getAutofillId(view)).toAutofillId(),
                    viewIds);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uses the same bracketing as notifyViewsAppeared. For ids {5, 7} the session receives
            // appeared(opening root), then disappeared(host, {5, 7}), then appeared(closing root).
            final ViewStructure root = ContentCaptureApi.newViewStructure(
                    (ContentCaptureSession) session, this.view);
            ViewStructureExtrasApi.getExtras(root).putBoolean(
                    TREAT_AS_VIEW_TREE_APPEARING_KEY, true);
            ContentCaptureApi.notifyViewAppeared(
                    (ContentCaptureSession) session, root);

            ContentCaptureApi.notifyViewsDisappeared(
                    (ContentCaptureSession) session,
                    Objects.requireNonNull(
                            ViewCompat.getAutofillId(view)).toAutofillId(),
                    viewIds);

            final ViewStructure rootEnd = ContentCaptureApi.newViewStructure(
                    (ContentCaptureSession) session, this.view);
            ViewStructureExtrasApi.getExtras(rootEnd).putBoolean(
                    TREAT_AS_VIEW_TREE_APPEARED_KEY, true);
            ContentCaptureApi.notifyViewAppeared(
                    (ContentCaptureSession) session, rootEnd);
        }
    }

    /**
     * Valid only from API 29, where the stored object is known to be a ContentCaptureSession.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @NonNull
    public ContentCaptureSession getSession() {
        return (ContentCaptureSession) session;
    }

    // ------------------------------------------------------------
    // API-level specific helpers.
    // ------------------------------------------------------------

    @RequiresApi(Build.VERSION_CODES.Q)
    public static class ContentCaptureApi {
        /**
         * Each helper is a single call on the session. Keeping the platform calls in this
         * Q-annotated class means they are reached only from branches that have already checked
         * the level.
         */
        @DoNotInline
        public static AutofillId newAutofillId(ContentCaptureSession session,
                                               AutofillId hostId, long virtualChildId) {
            return session.newAutofillId(hostId, virtualChildId);
        }

        @DoNotInline
        public static ViewStructure newViewStructure(ContentCaptureSession session, View view) {
            return session.newViewStructure(view);
        }

        @DoNotInline
        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session,
                                                            AutofillId parentId, long virtualChildId) {
            return session.newVirtualViewStructure(parentId, virtualChildId);
        }

        @DoNotInline
        public static void notifyViewAppeared(ContentCaptureSession session,
                                              ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        @DoNotInline
        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id,
                                                 CharSequence text) {
            session.notifyViewTextChanged(id, text);
        }

        @DoNotInline
        public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId hostId,
                                                  long[] virtualIds) {
            session.notifyViewsDisappeared(hostId, virtualIds);
        }
    }

    /**
     * Reached only from the UPSIDE_DOWN_CAKE check in notifyViewsAppeared.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public static class ViewsAppearedApi34 {
        @DoNotInline
        public static void notifyViewsAppeared(ContentCaptureSession session,
                                               List<ViewStructure> views) {
            session.notifyViewsAppeared(views);
        }
    }

    /**
     * Needs API 23, which every caller exceeds because it is used only inside API 29 branches.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static class ViewStructureExtrasApi {
        @DoNotInline
        public static Bundle getExtras(ViewStructure structure) {
            return structure.getExtras();
        }
    }
}
