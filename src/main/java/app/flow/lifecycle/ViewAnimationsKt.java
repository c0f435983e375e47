/*
 * Fade helpers that drive a view's alpha with its ViewPropertyAnimator over a fixed 500 ms. fadeIn
 * animates to fully opaque. fadeOut animates to fully transparent, then runs an optional callback
 * through invokeIfNotNull. Neither helper changes visibility, so a GONE view stays GONE while its
 * alpha changes.
 */
package app.flow.lifecycle;

import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewAnimationsKt {

    private static final long DEFAULT_DURATION_MS = 500L;

    public static final void fadeIn(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // Starting a new alpha animation on this animator cancels any alpha animation still
        // running on the same view.
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(DEFAULT_DURATION_MS);
        animator.alpha(1f);
        animator.start();
    }

    public static final void fadeOut(
            @NotNull View view,
            @Nullable Function0<Unit> onEnd
    ) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(DEFAULT_DURATION_MS);
        animator.alpha(0f);
        // The end action runs only when the animation finishes normally, so onEnd is skipped if
        // the fade is cancelled or replaced.
        animator.withEndAction(() -> invokeIfNotNull(onEnd));
        animator.start();
    }

    /**
     * Accepts null so that fadeOut callers can omit the end action.
     */
    public static final void invokeIfNotNull(Function0 onEnd) {
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
