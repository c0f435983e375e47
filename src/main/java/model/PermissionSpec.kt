package model

/** A permission a unit asks for; required ones must be granted before it can monitor. */
data class PermissionSpec(
    @JvmField val permissionId: String,
    @JvmField val unit: UnitType,
    @JvmField val isRequired: Boolean
)
