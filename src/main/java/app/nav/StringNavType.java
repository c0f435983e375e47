/*
 * NavType for String arguments that reads and writes nothing itself. put leaves the Bundle
 * unchanged, get returns null for every key, parseValue returns the literal text "null" whatever
 * it is given, and getName reports "unknown". The constructors differ only in the nullableAllowed
 * flag passed to NavType, which is false for INSTANCE and for the no-argument constructor.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavType;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringNavType extends NavType<String> {

    @NotNull
    public static final StringNavType INSTANCE = new StringNavType(false);

    public StringNavType() {
        super(false);
    }

    @Override
    @Nullable
    public String get(@NotNull Bundle bundle, @NotNull String key) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    @NotNull
    public String getName() {
        return "unknown";
    }

    @Override
    @NotNull
    public String parseValue(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return "null";
    }

    @Override
    public void put(@NotNull Bundle bundle, @NotNull String key, @NotNull String value) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    public StringNavType(boolean nullableAllowed) {
        super(nullableAllowed);
    }
}
