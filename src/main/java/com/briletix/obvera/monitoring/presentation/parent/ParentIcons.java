package com.briletix.obvera.monitoring.presentation.parent;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

public final class ParentIcons {

    /**
     * This is a single shared holder. Each getter call builds a new ActionOnlyNavDirections, so
     * results are never the same object.
     */
    public static final @NotNull ParentIconSet Companion = new ParentIconSet();

    public static final class ParentIconSet {

        public ParentIconSet() {}

        // Directions built from raw navigation action resource ids
        public final @NotNull NavDirections getFirstIcon() {
            return new ActionOnlyNavDirections(2131230795);
        }

        public final @NotNull NavDirections getSecondIcon() {
            return new ActionOnlyNavDirections(2131230796);
        }
    }
}
