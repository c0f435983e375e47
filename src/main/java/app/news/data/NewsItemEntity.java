/*
 * Models one news item as a value object: an id, an optional os string, a list of app strings, a
 * date string, a startup flag and a map from string keys to NewsItemLocalization. Every field is
 * final and set by the constructor, and copy returns a new instance rather than changing this one.
 * equals and hashCode both cover all six fields, so equal entities hash alike. The list and map
 * are held by reference, so changes made to them elsewhere show through this entity.
 */
package app.news.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class NewsItemEntity {

    @NotNull
    public final String id;

    /**
     * The only field that may be null; no check guards it.
     */
    @Nullable
    public final String os;

    @NotNull
    public final List<String> apps;

    @NotNull
    public final String date;

    public final boolean startup;

    @NotNull
    public final HashMap<String, NewsItemLocalization> localizations;

    /**
     * Stores each argument as passed; Intrinsics.checkNotNullParameter throws, naming the
     * parameter, when id, apps, date or localizations is null.
     */
    public NewsItemEntity(@NotNull String id, @Nullable String os, @NotNull List<String> apps,
                          @NotNull String date, boolean startup,
                          @NotNull HashMap<String, NewsItemLocalization> localizations) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(apps, "apps");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(localizations, "localizations");
        this.id = id;
        this.os = os;
        this.apps = apps;
        this.date = date;
        this.startup = startup;
        this.localizations = localizations;
    }

    /**
     * component1 through component6 follow constructor order, which Kotlin destructuring of this
     * class relies on.
     */
    @NotNull public final String component1() { return this.id; }

    @Nullable public final String component2() { return this.os; }

    @NotNull public final List<String> component3() { return this.apps; }

    @NotNull public final String component4() { return this.date; }

    public final boolean component5() { return this.startup; }

    @NotNull public final HashMap<String, NewsItemLocalization> component6() { return this.localizations; }

    /**
     * Takes all six values with no defaults, so it behaves as the constructor; passing the current
     * fields yields an equal but separate entity.
     */
    @NotNull
    public final NewsItemEntity copy(@NotNull String id, @Nullable String os, @NotNull List<String> apps,
                                     @NotNull String date, boolean startup,
                                     @NotNull HashMap<String, NewsItemLocalization> localizations) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(apps, "apps");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(localizations, "localizations");
        return new NewsItemEntity(id, os, apps, date, startup, localizations);
    }

    @NotNull public final List<String> getAppList() { return this.apps; }
    @NotNull public final String getDateText() { return this.date; }

    @Override
    @NotNull
    public String toString() {
        return "NewsItemEntity(id=" + this.id + ", os=" + this.os + ", apps=" + this.apps +
                ", date=" + this.date + ", startup=" + this.startup +
                ", localizations=" + this.localizations + ")";
    }

    /**
     * Folds the fields in constructor order with the usual multiply-by-31 scheme, wrapping on int
     * overflow.
     */
    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31;
        // A null os adds 0, which matches equals, where two null os values compare equal.
        result += this.os == null ? 0 : this.os.hashCode();
        result = result * 31;
        result = result + this.apps.hashCode();
        result = result * 31;
        result = result + this.date.hashCode();
        result = result * 31;
        // Boolean.hashCode adds 1231 for true and 1237 for false.
        result = result + java.lang.Boolean.hashCode(this.startup);
        result = result * 31;
        result = result + this.localizations.hashCode();
        return result;
    }

    /**
     * Checks fields in declaration order and stops at the first mismatch; Intrinsics.areEqual
     * treats two nulls as equal and otherwise calls equals.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof NewsItemEntity)) return false;
        NewsItemEntity o = (NewsItemEntity) other;
        if (!Intrinsics.areEqual(this.id, o.id)) return false;
        if (!Intrinsics.areEqual(this.os, o.os)) return false;
        if (!Intrinsics.areEqual(this.apps, o.apps)) return false;
        if (!Intrinsics.areEqual(this.date, o.date)) return false;
        if (this.startup != o.startup) return false;
        return Intrinsics.areEqual(this.localizations, o.localizations);
    }

    /**
     * These four getters return the same fields as component1, component6, component2 and
     * component5.
     */
    @NotNull public final String getEntryId() { return this.id; }
    @NotNull public final HashMap<String, NewsItemLocalization> getLocalizations() { return this.localizations; }
    @Nullable public final String getOsValue() { return this.os; }
    public final boolean isStartup() { return this.startup; }
}
