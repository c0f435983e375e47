package app.obvera.baby

/** What the baby unit screen is told to do. */
sealed interface BabyUnitEvent {
    /** Monitoring stopped: leave the screen. */
    data object Stopped : BabyUnitEvent

    /** Buy for a user who already owns a plan: the plans screen. */
    data object PremiumStart : BabyUnitEvent

    /** Buy for a free user: the paywall. */
    data object FreeStart : BabyUnitEvent
}
