package app.flow.lifecycle;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nViewExt.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ViewExt.kt\ncom/sampledev/obvera/core/presentation/ViewExtKt\n+ 2 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,18:1\n254#2,2:19\n275#2,2:21\n296#2,2:23\n*S KotlinDebug\n*F\n+ 1 ViewExt.kt\ncom/sampledev/obvera/core/presentation/ViewExtKt\n*L\n9#1:19,2\n13#1:21,2\n17#1:23,2\n*E\n"})
public final class ViewVisibilityKt {

    // GONE hides the view and gives up its layout space, so siblings can take that space.
    public static final void makeGone(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    // INVISIBLE hides the view but keeps its space in the layout, so siblings stay where they are.
    public static final void makeInvisible(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.INVISIBLE);
    }

    public static final void makeVisible(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

}
