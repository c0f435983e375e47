package modules.install;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import app.parcel.ParcelWriter;
import app.parcel.ParcelableMeta.ConstructorParam;
import app.parcel.ParcelableMeta.ParcelableClass;
import app.parcel.ParcelableMeta.ParcelableConstructor;
import app.parcel.ParcelableMeta.ParcelableField;

import annotation.NonNull;
import annotation.Nullable;

import keep.KeepAnnotation;

/** Response object for module install intent. */
@ParcelableClass(creator = "ModuleInstallIntentResponseCreator")
public class ModuleInstallIntentResponse extends BaseParcelable {
  /**
   * Null is allowed. If field 1 is absent from the parcel, the creator also leaves it null.
   */
  @ParcelableField(id = 1, getter = "getPendingIntent")
  @Nullable
  public final PendingIntent pendingIntent;

  @KeepAnnotation
  @ParcelableConstructor
  public ModuleInstallIntentResponse(@ConstructorParam(id = 1) @Nullable PendingIntent pendingIntent) {
    super(0);
    this.pendingIntent = pendingIntent;
  }

  @Nullable
  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  @NonNull
  public static final Parcelable.Creator<ModuleInstallIntentResponse> CREATOR = new ModuleInstallIntentResponseCreator(0);
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = ParcelWriter.beginObjectHeader(dest, 20293);
    // The caller's flags are forwarded, so the nested PendingIntent is written under the same
    // parcel flags as this object.
    ParcelWriter.writeParcelable(dest, 1, getPendingIntent(), flags, false);
    ParcelWriter.endObjectHeader(dest, header);
  }
}
