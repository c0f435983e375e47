/*
 * Text that is either a literal string or a string resource with format arguments, and becomes a
 * final String only when resolve receives a Context. resolve checks the concrete subtype: a
 * DynamicString returns its value, and a ResourceString first resolves any argument that is itself
 * a UiText, then formats the resource with the results. Both subtypes define value equality, so
 * two texts built from the same inputs compare equal.
 */
package app.flow.lifecycle;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class UiText {

    public UiText() {
    }

    @NotNull
    public final String resolve(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Dispatch is by instanceof, and any subclass other than these two falls through to the
        // throw below.
        if (this instanceof DynamicString) {
            return ((DynamicString) this).value;
        } else if (this instanceof ResourceString) {
            ResourceString resourceString = (ResourceString) this;
            Object[] args = resourceString.args;
            Collection<Object> resolvedArgs = new ArrayList<>(args.length);
            for (Object arg : args) {
                // Nested texts are resolved before formatting
                if (arg instanceof UiText) {
                    // Recursion lets a resource take another text as an argument. For example,
                    // args (DynamicString "Ann", 3) become ("Ann", 3) before formatting, and
                    // arguments that are not UiText pass through unchanged.
                    arg = ((UiText) arg).resolve(context);
                }
                resolvedArgs.add(arg);
            }
            Object[] array = resolvedArgs.toArray(new Object[0]);
            // getString formats with String.format rules, so the resolved arguments must match the
            // resource's placeholders in count and type, or formatting throws.
            String str = context.getString(resourceString.resId, array);
            Intrinsics.checkNotNull(str);
            return str;
        }

        // Reached only by a UiText subclass other than DynamicString or ResourceString, which the
        // public base constructor allows.
        throw new NoWhenBranchMatchedException();
    }

    public static final class DynamicString
            extends UiText {

        @NotNull
        public final String value;

        public DynamicString(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.value = value;
        }

        @NotNull
        public final String getText() {
            return value;
        }

        @NotNull
        public final UiText.DynamicString copy(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            return new DynamicString(value);
        }


        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;

            if (!(other instanceof DynamicString)) return false;

            DynamicString otherDynamicString = (DynamicString) other;

            if (!(Intrinsics.areEqual(value,
                    otherDynamicString.value))) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }


        @Override
        @NotNull
        public String toString() {
            return "DynamicString(value=" + value + ")";
        }

    }


    public static final class ResourceString extends UiText {

        public final int resId;

        @NotNull
        public final Object[] args;

        public ResourceString(@StringRes int id, @NotNull Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            this.resId = id;
            this.args = args;
        }

        @NotNull
        public final Object[] getArgs() {
            return args;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;

            if (!(other instanceof ResourceString)) return false;

            ResourceString otherResourceString = (ResourceString) other;

            if (resId != otherResourceString.resId) return false;

            // Arrays.equals compares elements with their own equals, so nested DynamicString and
            // ResourceString arguments compare by value.
            if (!Arrays.equals(args, otherResourceString.args)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // For example, resId 5 with no args gives 1 for the empty array plus 5 * 31, so 156.
            // Equal instances share resId and element-wise equal args, so they hash alike.
            return Arrays.hashCode(args) + resId * 31;
        }
    }
}
