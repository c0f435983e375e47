/*
 * Declares the parent screen's events as one interface with ten final classes. Nine are field-less
 * markers and one, OnPairingCodeChanged, carries a non-null pairing-code string. The markers
 * follow the BabyEvent pattern: a shared INSTANCE, a public constructor, equality by class and one
 * fixed hash per class. OnPairingCodeChanged is compared by value instead, equal when its codes
 * match and hashed from the code, and new copies come from copyWithPairingCode or its mask-driven
 * variant.
 */
package com.briletix.obvera.monitoring.presentation.parent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public interface ParentEvent {

    final class OnPairingCodeChanged implements ParentEvent {
        /**
         * Public and final, so callers may read it directly as well as through either getter, but
         * cannot replace it after construction.
         */
        public final @NotNull String pairingCode;

        public OnPairingCodeChanged(@NotNull String pairingCode) {
            // Kotlin's runtime null check throws before the field is assigned, so every
            // constructed event holds a non-null code; an empty string is still accepted.
            Intrinsics.checkNotNullParameter(pairingCode, "pairingCode");
            this.pairingCode = pairingCode;
        }

        // Copies the event; bit 1 of mask keeps the current pairing code
        public static OnPairingCodeChanged copyWithPairingCodeDefault(OnPairingCodeChanged event, String pairingCode, int mask, Object unused) {
            // Only the lowest bit of mask is read: mask 1 or 3 keeps event.pairingCode and ignores
            // the argument, while mask 0 or 2 uses the argument; the last parameter is never read.
            // The chosen value is then null-checked, so a null argument passes only when that bit
            // is set.
            return event.copyWithPairingCode((mask & 1) != 0 ? event.pairingCode : pairingCode);
        }

        public final @NotNull OnPairingCodeChanged copyWithPairingCode(@NotNull String pairingCode) {
            Intrinsics.checkNotNullParameter(pairingCode, "pairingCode");
            // The field is final, so a change of code always means a new event; the source event
            // is left as it was.
            return new OnPairingCodeChanged(pairingCode);
        }

        public final @NotNull String getPairingCode() {
            return pairingCode;
        }

        /**
         * Returns the same field as getPairingCode, so the two getters always agree.
         */
        public final @NotNull String getCode() {
            return pairingCode;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnPairingCodeChanged)) return false;
            OnPairingCodeChanged that = (OnPairingCodeChanged) other;
            // Compares string content, so two events built from "1234" are equal; areEqual would
            // also treat two nulls as equal, though the constructor keeps the field non-null.
            if (!Intrinsics.areEqual(pairingCode, that.pairingCode)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the string's content hash, so events equal under equals hash alike; it would
            // throw on a null field, which the constructor rules out.
            return pairingCode.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            // The text embeds the code itself, e.g. OnPairingCodeChanged(pairingCode=1234) for
            // "1234", so anything that prints the event prints the code.
            return "OnPairingCodeChanged(pairingCode=" + pairingCode + ')';
        }
    }

    final class OnTalkToBabyClicked implements ParentEvent {
        /**
         * A marker like the BabyEvent classes: any instance equals INSTANCE and returns the one
         * fixed hash below.
         */
        public static final @NotNull OnTalkToBabyClicked INSTANCE = new OnTalkToBabyClicked();

        public OnTalkToBabyClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnTalkToBabyClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -824823795;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnTalkToBabyClicked";
        }
    }

    /**
     * A distinct type from BabyEvent.OnTurnOnOffVideoClicked with its own hash; the two never
     * compare equal, though their toString text is identical.
     */
    final class OnTurnOnOffVideoClicked implements ParentEvent {
        public static final @NotNull OnTurnOnOffVideoClicked INSTANCE = new OnTurnOnOffVideoClicked();

        public OnTurnOnOffVideoClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnTurnOnOffVideoClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1345834562;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnTurnOnOffVideoClicked";
        }
    }

    /**
     * Same marker pattern; the class name is shared with BabyEvent.OnRadarClicked, but the hash
     * and type are not.
     */
    final class OnRadarClicked implements ParentEvent {
        public static final @NotNull OnRadarClicked INSTANCE = new OnRadarClicked();

        public OnRadarClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnRadarClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -271579138;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnRadarClicked";
        }
    }

    final class OnStopMonitoringClicked implements ParentEvent {
        public static final @NotNull OnStopMonitoringClicked INSTANCE = new OnStopMonitoringClicked();

        public OnStopMonitoringClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnStopMonitoringClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 132545984;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnStopMonitoringClicked";
        }
    }

    /**
     * Equality is by class alone, so a handler matching on it cannot tell which error dialog was
     * closed.
     */
    final class OnCloseErrorDialogClicked implements ParentEvent {
        public static final @NotNull OnCloseErrorDialogClicked INSTANCE = new OnCloseErrorDialogClicked();

        public OnCloseErrorDialogClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnCloseErrorDialogClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1464544558;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseErrorDialogClicked";
        }
    }

    final class OnBuyClicked implements ParentEvent {
        public static final @NotNull OnBuyClicked INSTANCE = new OnBuyClicked();

        public OnBuyClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnBuyClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1998256062;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnBuyClicked";
        }
    }

    /**
     * Carries no code, unlike OnPairingCodeChanged, so every submission is equal to INSTANCE
     * whatever was typed.
     */
    final class OnPairingCodeSubmitted implements ParentEvent {
        public static final @NotNull OnPairingCodeSubmitted INSTANCE = new OnPairingCodeSubmitted();

        public OnPairingCodeSubmitted() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnPairingCodeSubmitted)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1038035869;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnPairingCodeSubmitted";
        }
    }

    /**
     * Same stateless pattern; there is no BabyEvent class of this name.
     */
    final class OnCloseRedeemPopupClicked implements ParentEvent {
        public static final @NotNull OnCloseRedeemPopupClicked INSTANCE = new OnCloseRedeemPopupClicked();

        public OnCloseRedeemPopupClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnCloseRedeemPopupClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1015210030;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseRedeemPopupClicked";
        }
    }

    /**
     * As with every marker here, a new instance compares equal to INSTANCE and shares its fixed
     * hash.
     */
    final class OnCloseTerminateDialogClicked implements ParentEvent {
        public static final @NotNull OnCloseTerminateDialogClicked INSTANCE = new OnCloseTerminateDialogClicked();

        public OnCloseTerminateDialogClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnCloseTerminateDialogClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -2073433703;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseTerminateDialogClicked";
        }
    }
}
