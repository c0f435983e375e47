/*
 * Holds four immutable options (caller product id, data owner product id, processing reason and a
 * user-data flag) and writes them to a Parcel in the safe-parcel layout. Instances come from the
 * Builder, from toBuilder copies, or from the annotated constructor. DEFAULT is built from the
 * same values the Builder starts with. equals and hashCode compare all four fields, so equal
 * option sets are interchangeable.
 */
package app.compliance;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.parcel.BaseParcelable;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.parcel.ParcelableMeta;

import java.util.Arrays;

@Keep
@ParcelableMeta.Class(creator = "ComplianceOptionsCreator")
public final class ComplianceOptions extends BaseParcelable {

    /**
     * Assigned in the static block below. Its values equal a fresh Builder's defaults, so
     * DEFAULT.equals(newBuilder().build()) is true.
     */
    @NonNull
    public static final ComplianceOptions DEFAULT;

    @NonNull
    public static final Parcelable.Creator<ComplianceOptions> CREATOR = new ComplianceOptionsCreator();

    static {
        DEFAULT = new Builder()
            .setCallerProductId(-1)
            .setDataOwnerProductId(-1)
            .setProcessingReason(0)
            .setUserData(true)
            .build();
    }

    @ParcelableMeta.Field(id = 1,
        getter = "getCallerProductId")
    public final int callerProductId;

    @ParcelableMeta.Field(id = 2,
        getter = "getDataOwnerProductId")
    public final int dataOwnerProductId;

    @ParcelableMeta.Field(id = 3,
        getter = "getProcessingReason")
    public final int processingReason;

    /**
     * Written to the parcel as a four-byte int, 1 for true and 0 for false.
     */
    @ParcelableMeta.Field(id = 4,
        getter = "isUserData",
        defaultValue = "true")
    public final boolean userData;

    @ParcelableMeta.Constructor
    public ComplianceOptions(
        @ParcelableMeta.Param(id = 1) final int callerProductId,
        @ParcelableMeta.Param(id = 2) final int dataOwnerProductId,
        @ParcelableMeta.Param(id = 3) final int processingReason,
        @ParcelableMeta.Param(id = 4) final boolean userData
    ) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.userData = userData;
    }

    @Keep
    @NonNull
    public static final Builder newBuilder(@NonNull final Context context) {
        return new Builder();
    }

    @Keep
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all four fields, so toBuilder().build() equals this instance, and changing the
     * returned builder leaves this one unchanged.
     */
    @Keep
    @NonNull
    public Builder toBuilder() {
        return new Builder()
            .setCallerProductId(callerProductId)
            .setDataOwnerProductId(dataOwnerProductId)
            .setProcessingReason(processingReason)
            .setUserData(userData);
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        // instanceof is false for null, so null gives false. The class is final, so no subclass
        // can make the comparison asymmetric.
        if (!(o instanceof ComplianceOptions)) return false;
        final ComplianceOptions that = (ComplianceOptions) o;
        return callerProductId == that.callerProductId &&
               dataOwnerProductId == that.dataOwnerProductId &&
               processingReason == that.processingReason &&
               userData == that.userData;
    }

    @Override
    public final int hashCode() {
        // Boxes the four fields into an array in the same order equals compares them, so equal
        // instances get equal hashes.
        return Arrays.hashCode(
            new Object[]{
                callerProductId,
                dataOwnerProductId,
                processingReason,
                userData
            }
        );
    }

    @Override
    @NonNull
    public final String toString() {
        // The label for the flag is isUserData, not the field name. For DEFAULT the result is
        // ComplianceOptions{callerProductId=-1, dataOwnerProductId=-1, processingReason=0,
        // isUserData=true}.
        final StringBuilder builder = new StringBuilder("ComplianceOptions{");
        builder
            .append("callerProductId=").append(callerProductId).append(", ")
            .append("dataOwnerProductId=").append(dataOwnerProductId).append(", ")
            .append("processingReason=").append(processingReason).append(", ")
            .append("isUserData=").append(userData);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // beginObjectHeader writes the object header and returns its position. finishObjectHeader
        // later fills in the total length from that position, so every field must be written
        // between the two calls.
        final int start = SafeParcelWriter.beginObjectHeader(dest);
        // Each field: a header with its id and a size of 4 bytes, then the value.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(callerProductId);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(dataOwnerProductId);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(processingReason);
        ParcelWriter.writeHeader(dest, 4, 4);
        // The boolean is written as an int so that its declared size of 4 matches the other
        // fields.
        dest.writeInt(userData ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * Builder class for {@link ComplianceOptions} objects.
     */
    @Keep
    public static final class Builder {

        /**
         * These starting values match DEFAULT. The fields are public, so they can be set directly
         * as well as through the chained setters.
         */
        public int callerProductId = -1;
        public int dataOwnerProductId = -1;
        public int processingReason = 0;
        public boolean userData = true;

        @Keep
        @NonNull
        public ComplianceOptions build() {
            // Reads the fields at call time, so the builder can be changed and built again, and
            // each call returns a new instance.
            return new ComplianceOptions(
                callerProductId,
                dataOwnerProductId,
                processingReason,
                userData
            );
        }

        /**
         * No range check is made; any int is stored as given. Like every setter here, it returns
         * this so that calls can be chained.
         */
        @Keep
        @NonNull
        public Builder setCallerProductId(final int callerProductId) {
            this.callerProductId = callerProductId;
            return this;
        }

        @Keep
        @NonNull
        public Builder setDataOwnerProductId(final int dataOwnerProductId) {
            this.dataOwnerProductId = dataOwnerProductId;
            return this;
        }

        @Keep
        @NonNull
        public Builder setUserData(final boolean userData) {
            this.userData = userData;
            return this;
        }

        @Keep
        @NonNull
        public Builder setProcessingReason(final int processingReason) {
            this.processingReason = processingReason;
            return this;
        }
    }
}
