package app.flow.lifecycle;

import Pa.b_2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logs each lifecycle callback with tag as a prefix, so you can trace transitions per screen.
 */
public class LoggingFragment extends Fragment {

    @NotNull
    public final String tag;

    public LoggingFragment(@NotNull String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override
    public void m1(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // savedInstanceState is null on first creation and non-null on restore, and the log line
        // shows which case happened.
        b_2.i(tag + " onViewCreated (savedInstanceState: " + savedInstanceState + ")");
    }

    @Override
    public void U0() {
        b_2.i(tag + " onDestroyView");
        f0 = true;
    }

    @Override
    public void k1() {
        b_2.i(tag + " onStart");
        f0 = true;
    }

    @Override
    public void i1() {
        b_2.i(tag + " onResume");
        f0 = true;
    }

    @Override
    public void d1() {
        b_2.i(tag + " onPause");
        f0 = true;
    }

    @Override
    public void l1() {
        b_2.i(tag + " onStop");
        f0 = true;
    }
}
