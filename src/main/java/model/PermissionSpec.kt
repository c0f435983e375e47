package model

/** A permission a unit asks for; required ones must be granted before it can monitor. */
data class PermissionSpec(
    @JvmField val permission: String,
    @JvmField val unit: UnitType,
    @JvmField val required: Boolean
)
