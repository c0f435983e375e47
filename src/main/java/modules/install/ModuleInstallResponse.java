/*
 * Holds the session id of an install request and whether the caller should drop its listener, and
 * writes both as tagged int fields 1 and 2. ModuleInstallResponseCreator reads those ids back into
 * the two-argument constructor; the one-argument constructor fills the flag with false.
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

/** Module install API response. */
@Class(creator = "ModuleInstallResponseCreator")
public class ModuleInstallResponse extends BaseParcelable {

  @Field(id = 1, getter = "getSessionId")
  public final int sessionId;

  @Field(id = 2, getter = "getShouldUnregisterListener", defaultValue = "false")
  public final boolean shouldUnregisterListener;

  @KeepForSdk
  public ModuleInstallResponse(int sessionId) {
    this(sessionId, /* shouldUnregisterListener= */ false);
  }

  @Constructor
  public ModuleInstallResponse(
      @Param(id = 1) int sessionId,
      @Param(id = 2) boolean shouldUnregisterListener) {
    this.sessionId = sessionId;
    this.shouldUnregisterListener = shouldUnregisterListener;
  }

  public int getSessionId() {
    return sessionId;
  }

  /**
   * A session id of 0 counts as no session; a parcel that lacks field 1 is read back with id 0, so
   * it also reports no session.
   */
  public boolean hasNoSession() {
    return sessionId == 0;
  }

  public final boolean getShouldUnregisterListener() {
    return shouldUnregisterListener;
  }

  @NonNull
  public static final Parcelable.Creator<ModuleInstallResponse> CREATOR = new ModuleInstallResponseCreator();
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(dest);
    int sessionId = getSessionId();
    // Size 4 matches the single int written next.
    ParcelWriter.writeHeader(dest, 1, 4);
    dest.writeInt(sessionId);
    // The flag is written as an int, 1 or 0, under id 2, matching the reader's readBoolean.
    int unregister = shouldUnregisterListener ? 1 : 0;
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(unregister);
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
