/*
 * One-off signals from the news view model; Refresh is the only one.
 */
package viewmodel

sealed interface NewsEvent {
    /** The news were marked seen: counts shown elsewhere must be read again. */
    data object Refresh : NewsEvent
}
