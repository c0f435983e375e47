/*
 * Builds a DynamicString with no characters. Each call allocates a new instance, but all results
 * are equal under DynamicString.equals.
 */
package app.flow.lifecycle;

import org.jetbrains.annotations.NotNull;

public final class UiTextFactoryKt {
    @NotNull
    public static final UiText empty() {
        return new UiText.DynamicString("");
    }
}
