/*
 * Wraps an optional PendingIntent in a parcel that holds at most one tagged field, id 1.
 * writeToParcel and ModuleInstallIntentResponseCreator must agree on that id; the creator restores
 * the intent through PendingIntent.CREATOR and passes it to the one-argument constructor.
 */
package modules.install;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Response object for module install intent. */
@Class(creator = "ModuleInstallIntentResponseCreator")
public class ModuleInstallIntentResponse extends BaseParcelable {
  /**
   * May be null; when it is, the writer's false flag leaves field 1 out entirely, and the reader
   * then keeps its null default.
   */
  @Field(id = 1, getter = "getPendingIntent")
  @Nullable
  public final PendingIntent pendingIntent;

  @KeepForSdk
  @Constructor
  public ModuleInstallIntentResponse(@Param(id = 1) @Nullable PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Nullable
  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  @NonNull
  public static final Parcelable.Creator<ModuleInstallIntentResponse> CREATOR = new ModuleInstallIntentResponseCreator();
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(dest);
    // The flags argument is handed on to the PendingIntent's own flattening.
    SafeParcelWriter.writeParcelable(dest, 1, getPendingIntent(), flags, false);
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
