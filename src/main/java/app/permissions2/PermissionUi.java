/*
 * Immutable value describing one permission row: its id, a drawable and two string resource ids,
 * and whether the permission is required. Equality and hashing cover all five fields, so list
 * diffing treats a change to any of them as changed content.
 */
package app.permissions2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUi {

    /**
     * Identity key: the adapter's diff callback treats two items with equal ids as the same row.
     */
    @NotNull
    public final String id;

    public final int imageRes;

    public final int titleRes;

    public final int descriptionRes;

    /**
     * When true, the row's title gets the required-permission suffix appended.
     */
    public final boolean isRequired;

    public PermissionUi(@NotNull String id, @DrawableRes int imageRes, @StringRes int titleRes, @StringRes int descriptionRes, boolean isRequired) {
        // A null id throws immediately, so id is never null and hashCode can call it without a
        // check.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.isRequired = isRequired;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    public final boolean isRequired() {
        return this.isRequired;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionUi)) {
            return false;
        }
        PermissionUi permissionUi = (PermissionUi) obj;
        // The id is compared by value and the four other fields directly. Equality therefore
        // changes whenever any one field differs, including the flag alone.
        return Intrinsics.areEqual(this.id, permissionUi.id) && this.imageRes == permissionUi.imageRes && this.titleRes == permissionUi.titleRes && this.descriptionRes == permissionUi.descriptionRes && this.isRequired == permissionUi.isRequired;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, so equal objects hash equally.
        return (((((((this.id.hashCode() * 31) + this.imageRes) * 31) + this.titleRes) * 31) + this.descriptionRes) * 31) + Boolean.hashCode(this.isRequired);
    }

    @Override
    @NotNull
    public String toString() {
        return "PermissionUi(id=" + this.id + ", imageRes=" + this.imageRes + ", titleRes=" + this.titleRes + ", descriptionRes=" + this.descriptionRes + ", isRequired=" + this.isRequired + ")";
    }

    @NotNull
    public final PermissionUi copy(@NotNull String id, @DrawableRes int imageRes, @StringRes int titleRes, @StringRes int descriptionRes, boolean isRequired) {
        Intrinsics.checkNotNullParameter(id, "id");
        return new PermissionUi(id, imageRes, titleRes, descriptionRes, isRequired);
    }

    /**
     * This getter and the four after it return the same fields as the plain getters above.
     */
    public final int getDescriptionResId() {
        return this.descriptionRes;
    }

    @NotNull
    public final String getPermissionId() {
        return this.id;
    }

    public final boolean isRequiredFlag() {
        return this.isRequired;
    }

    public final int getImageResId() {
        return this.imageRes;
    }

    public final int getTitleResId() {
        return this.titleRes;
    }
}
