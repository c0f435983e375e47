/*
 * Carries whether requested modules are available plus an integer status code, and flattens both
 * into a field-tagged parcel. writeToParcel emits field 1 and then field 2 inside an object
 * header. ModuleAvailabilityResponseCreator reads the same ids back and feeds them to the
 * two-argument constructor, so the ids here and in the creator must stay in step.
 */
package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Response object for module availability. */
@Class(creator = "ModuleAvailabilityResponseCreator")
public class ModuleAvailabilityResponse extends BaseParcelable {
  /** Module availability */
  @Retention(RetentionPolicy.CLASS)
  public @interface AvailabilityStatus {
    /**
     * Values 0 to 2 are plain int constants; the int field can hold any int, since neither the
     * constructor nor the reader checks the range.
     */
    int UNKNOWN = 0;
    int AVAILABLE = 1;
    int UNAVAILABLE = 2;
  }

  @Field(id = 1, getter = "areModulesAvailable")
  public final boolean available;

  @Field(id = 2, getter = "getAvailabilityStatus")
  public final int availabilityStatus;

  @KeepForSdk
  @Constructor
  public ModuleAvailabilityResponse(
      @Param(id = 1) boolean available,
      @Param(id = 2) int availabilityStatus) {
    this.available = available;
    this.availabilityStatus = availabilityStatus;
  }

  public @AvailabilityStatus int getAvailabilityStatus() {
    return availabilityStatus;
  }

  public boolean getAvailable() {
    return available;
  }

  @NonNull
  public static final Parcelable.Creator<ModuleAvailabilityResponse> CREATOR = new ModuleAvailabilityResponseCreator();
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(dest);
    // The boolean goes out as an int, 1 for true and 0 for false, which the reader's readBoolean
    // turns back into a boolean.
    int available = getAvailable() ? 1 : 0;
    // Field id 1 with a size of 4, matching the four bytes that writeInt adds next.
    ParcelWriter.writeHeader(dest, 1, 4);
    dest.writeInt(available);
    int status = getAvailabilityStatus();
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(status);
    // Closing the header records the object's total length, which the creator uses as its read
    // limit.
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
