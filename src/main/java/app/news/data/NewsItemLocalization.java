/*
 * Pairs a non-null title and message as one value, with field-wise equals and hashCode and a copy
 * that builds a new instance.
 */
package app.news.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NewsItemLocalization {

    @NotNull
    public final String title;

    @NotNull
    public final String message;

    /**
     * Rejects a null title or message through Intrinsics.checkNotNullParameter before storing
     * either.
     */
    public NewsItemLocalization(@NotNull String title, @NotNull String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
    }

    @NotNull public final String getTitle() { return this.title; }
    @NotNull public final String getMessage() { return this.message; }

    /**
     * component1 and component2 give title then message for Kotlin destructuring.
     */
    @NotNull public final String component1() { return this.title; }

    @NotNull public final String component2() { return this.message; }

    @NotNull
    public final NewsItemLocalization copy(@NotNull String title, @NotNull String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        return new NewsItemLocalization(title, message);
    }

    @Override
    @NotNull
    public String toString() {
        return "NewsItemLocalization(title=" + this.title + ", message=" + this.message + ")";
    }

    /**
     * Example: title "a" and message "b" give 97 * 31 + 98 = 3105.
     */
    @Override
    public int hashCode() {
        int result = this.title.hashCode();
        return result * 31 + this.message.hashCode();
    }

    /**
     * Equal only when both title and message are equal; an instance of another class is never
     * equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof NewsItemLocalization)) return false;
        NewsItemLocalization o = (NewsItemLocalization) other;
        if (!Intrinsics.areEqual(this.title, o.title)) return false;
        return Intrinsics.areEqual(this.message, o.message);
    }
}
