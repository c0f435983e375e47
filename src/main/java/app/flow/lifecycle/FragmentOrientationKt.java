/*
 * Helpers that pin the hosting activity's screen orientation to portrait or release it. Both go
 * through requireActivity, so calling them on a fragment that is not attached to an activity
 * throws IllegalStateException instead of doing nothing.
 */
package app.flow.lifecycle;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentOrientationKt {

    @SuppressLint("SourceLockedOrientationActivity")
    public static final void lockOrientationPortrait(@NotNull Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // The request applies to the whole activity, so it stays in force after this fragment goes
        // away until unlockOrientation or another call changes it.
        fragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static final void unlockOrientation(@NotNull Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // UNSPECIFIED hands the orientation choice back to the system instead of forcing another
        // fixed orientation.
        fragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
