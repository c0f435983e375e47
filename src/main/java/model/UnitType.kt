/*
 * PermissionsHelper takes one of these two values to decide which unit's permissions it checks.
 */
package model

/** The role a phone plays: the baby unit sends audio and video, the parent unit watches. */
enum class UnitType {
    BABY_UNIT,
    PARENT_UNIT
}
