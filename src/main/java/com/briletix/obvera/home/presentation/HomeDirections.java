/*
 * Builds the NavDirections objects for the three navigation actions that leave the home
 * destination, for use with the Navigation component. The shared Actions object has one factory
 * per action. The baby unit and parent unit actions carry only a resource action id. The
 * permissions action wraps a non-null unit type string in ActionNavHomeToPermissionsFragment,
 * which hands it to the destination as a Bundle argument under the key "unitType". Because that
 * class compares by value, two directions built from equal strings are interchangeable.
 */
package com.briletix.obvera.home.presentation;

import com.briletix.obvera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;


public final class HomeDirections {
    /**
     * Shared Actions object; Actions holds no state, so one object serves every caller.
     */
    @NotNull
    public static final HomeDirections.Actions actions = new HomeDirections.Actions(0);

    public static final class Actions {
        public Actions() {
        }

        /**
         * The int argument is unused; this builds the same stateless object as the no-argument
         * constructor and is the one used for the shared field.
         */
        public Actions(int ignored) {
        }

        @NotNull
        public final NavDirections actionHomeToBabyUnit() {
            return new ActionOnlyNavDirections(R.id.action_nav_home_to_babyUnit);
        }

        @NotNull
        public final NavDirections actionHomeToParentUnit() {
            return new ActionOnlyNavDirections(R.id.action_nav_home_to_parentUnit);
        }

        @NotNull
        public final NavDirections actionHomeToPermissions(@NotNull String unitType) {
            // Only null is rejected; the string is passed on unchanged, with no check of its
            // content.
            Intrinsics.checkNotNullParameter(unitType, "unitType");
            return new ActionNavHomeToPermissionsFragment(unitType);
        }
    }

    public static final class ActionNavHomeToPermissionsFragment implements NavDirections {
        @NotNull
        public final String unitType;
        /**
         * Set at construction to the home-to-permissions action id, so every instance reports the
         * same action whatever its unitType.
         */
        public final int actionId;

        public ActionNavHomeToPermissionsFragment(@NotNull String unitType) {
            Intrinsics.checkNotNullParameter(unitType, "unitType");
            this.unitType = unitType;
            this.actionId = R.id.action_nav_home_to_permissions;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @NotNull
        public final String getUnitType() {
            return this.unitType;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes a caller makes to the returned
            // arguments never reach this object or later calls.
            Bundle result = new Bundle();
            result.putString("unitType", this.unitType);
            return result;
        }

        @NotNull
        public final String component1() {
            return this.unitType;
        }

        @NotNull
        public final HomeDirections.ActionNavHomeToPermissionsFragment copy(@NotNull String unitType) {
            Intrinsics.checkNotNullParameter(unitType, "unitType");
            return new HomeDirections.ActionNavHomeToPermissionsFragment(unitType);
        }

        @NotNull
        @Override
        public String toString() {
            return "ActionNavHomeToPermissionsFragment(unitType=" + this.unitType + ")";
        }

        @Override
        public int hashCode() {
            return this.unitType.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof HomeDirections.ActionNavHomeToPermissionsFragment)) {
                return false;
            } else {
                HomeDirections.ActionNavHomeToPermissionsFragment that = (HomeDirections.ActionNavHomeToPermissionsFragment)other;
                // Only unitType is compared because actionId is the same for every instance; equal
                // strings therefore mean equal directions, matching hashCode.
                return Intrinsics.areEqual(this.unitType, that.unitType);
            }
        }
    }
}
