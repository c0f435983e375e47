package com.briletix.obvera.monitoring.presentation.baby;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

public final class BabyIcons {

    public static final @NotNull BabyIconSet Companion = new BabyIconSet();

    /**
     * This is a single shared holder. Each getter call builds a new ActionOnlyNavDirections, so
     * results are never the same object.
     */
    public static final class BabyIconSet {

        public BabyIconSet() {}

        // Directions built from raw navigation action resource ids
        public final @NotNull NavDirections getFirstIcon() {
            return new ActionOnlyNavDirections(2131230772);
        }

        public final @NotNull NavDirections getSecondIcon() {
            return new ActionOnlyNavDirections(2131230773);
        }
    }
}
