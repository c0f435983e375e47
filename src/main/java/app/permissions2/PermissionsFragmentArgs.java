/*
 * Navigation arguments for the permissions screen, holding one required, non-null string under the
 * key "unitType". The factory reads it from a Bundle or a SavedStateHandle and rejects both a
 * missing key and a null value. toBundle and toSavedStateHandle write the same key back. The
 * static fromBundle and fromSavedStateHandle on the outer class forward to the Companion factory.
 */
package app.permissions2;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;


public final class PermissionsFragmentArgs implements NavArgs {

    @NotNull
    public final String unitType;

    @NotNull
    public static final PermissionsFragmentArgsFactory Companion = new PermissionsFragmentArgsFactory();

    public static final class PermissionsFragmentArgsFactory {
        public PermissionsFragmentArgsFactory() {
        }

        @JvmStatic
        @NotNull
        public final PermissionsFragmentArgs fromBundle(@NotNull Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the bundle's class loader to this class's loader before reading any value from
            // it.
            bundle.setClassLoader(PermissionsFragmentArgs.class.getClassLoader());
            // Presence and nullness are checked separately. A bundle with no "unitType" key fails
            // here; a bundle that has the key but maps it to null passes here and fails below with
            // the second message.
            if (!bundle.containsKey("unitType")) {
                throw new IllegalArgumentException("Required argument \"unitType\" is missing and does not have an android:defaultValue");
            }
            // getString also yields null when the key holds a non-String value, and that case
            // reaches the null-value exception.
            String string = bundle.getString("unitType");
            if (string != null) {
                return new PermissionsFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"unitType\" is marked as non-null but was passed a null value.");
        }

        @JvmStatic
        @NotNull
        public final PermissionsFragmentArgs fromSavedStateHandle(@NotNull SavedStateHandle savedStateHandle) {
            Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
            if (!savedStateHandle.contains("unitType")) {
                throw new IllegalArgumentException("Required argument \"unitType\" is missing and does not have an android:defaultValue");
            }
            // A non-String value stored under the key throws ClassCastException here rather than
            // one of the argument errors.
            String str = (String) savedStateHandle.get("unitType");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"unitType\" is marked as non-null but was passed a null value");
            }
            return new PermissionsFragmentArgs(str);
        }

    }

    public PermissionsFragmentArgs(@NotNull String unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        this.unitType = unitType;
    }

    @NotNull
    public final String getUnitType() {
        return this.unitType;
    }

    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("unitType", this.unitType);
        return bundle;
    }

    @NotNull
    public final SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        savedStateHandle.set("unitType", this.unitType);
        return savedStateHandle;
    }

    @JvmStatic
    @NotNull
    public static final PermissionsFragmentArgs fromBundle(@NotNull Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashing depend on unitType alone.
        return obj instanceof PermissionsFragmentArgs && Intrinsics.areEqual(this.unitType, ((PermissionsFragmentArgs) obj).unitType);
    }

    @Override
    public int hashCode() {
        return this.unitType.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "PermissionsFragmentArgs(unitType=" + this.unitType + ")";
    }

    @JvmStatic
    @NotNull
    public static final PermissionsFragmentArgs fromSavedStateHandle(@NotNull SavedStateHandle savedStateHandle) {
        return Companion.fromSavedStateHandle(savedStateHandle);
    }

    @NotNull
    public final PermissionsFragmentArgs copy(@NotNull String unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        return new PermissionsFragmentArgs(unitType);
    }

    @NotNull
    public final String getUnitTypeValue() {
        return this.unitType;
    }
}
