/*
 * Navigation actions from the baby unit screen to the two purchase screens, each an argument-free
 * NavDirections around a generated action id.
 */
package com.briletix.obvera.monitoring.presentation.baby;

import com.briletix.obvera.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

public final class BabyUnitDirections {

    /**
     * This is the one instance callers use; Actions has no fields, so sharing it carries no state.
     */
    public static final @NotNull Actions Companion = new Actions();

    /**
     * This is a single shared holder. Each getter call builds a new ActionOnlyNavDirections, so
     * results are never the same object.
     */
    public static final class Actions {

        public Actions() {}

        // Directions built from navigation action ids
        public final @NotNull NavDirections actionToNewPurchases() {
            return new ActionOnlyNavDirections(R.id.action_babyUnit_to_newPurchases);
        }

        public final @NotNull NavDirections actionToPurchases() {
            return new ActionOnlyNavDirections(R.id.action_babyUnit_to_purchases);
        }
    }
}
