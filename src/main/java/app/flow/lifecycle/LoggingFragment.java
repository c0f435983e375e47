/*
 * Fragment base class that writes a Timber info line, prefixed with the tag given to its
 * constructor, for view creation, view destruction, start, resume, pause and stop. Subclasses keep
 * the logging by calling super when they override these callbacks.
 */
package app.flow.lifecycle;

import timber.log.Timber;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoggingFragment extends Fragment {

    /**
     * Prefix for every log line, set once in the constructor and never null.
     */
    @NotNull
    public final String tag;

    public LoggingFragment(@NotNull String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // String concatenation prints the saved state, so a fresh creation logs "null" and a
        // restore logs the Bundle's toString.
        Timber.i(tag + " onViewCreated (savedInstanceState: " + savedInstanceState + ")");
    }

    @Override
    public void onDestroyView() {
        // Each of these callbacks logs before calling super, so the line appears before the base
        // Fragment does its own handling.
        Timber.i(tag + " onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Timber.i(tag + " onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Timber.i(tag + " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Timber.i(tag + " onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Timber.i(tag + " onStop");
        super.onStop();
    }
}
