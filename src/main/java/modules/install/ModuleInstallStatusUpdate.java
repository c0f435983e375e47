/*
 * Describes one progress report for an install session: session id, state, optional byte counts
 * and an error code, all parcelled as tagged fields 1 to 5. The constructor also derives a
 * Progress from the two byte counts, and Progress itself is not written to the parcel.
 * ModuleInstallStatusUpdateCreator passes the counts back through the same constructor, so
 * Progress is rebuilt after each read. Objects of this type are what
 * StatusUpdateListener.onStateUpdate receives.
 */
package modules.install;

import com.google.android.gms.common.internal.Preconditions;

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
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Status update object of module install. */
@Class(creator = "ModuleInstallStatusUpdateCreator")
public class ModuleInstallStatusUpdate extends BaseParcelable {
  /** Module installation state. */
  @Retention(RetentionPolicy.CLASS)
  public @interface InstallState {
    /**
     * States run from 0 to 7; the int field is not range-checked, and a parcel missing field 2
     * reads back as UNKNOWN.
     */
    int UNKNOWN = 0;
    int PENDING = 1;
    int DOWNLOADING = 2;
    int DOWNLOADED = 3;
    int INSTALLING = 4;
    int INSTALLED = 5;
    int FAILED = 6;
    int CANCELED = 7;
  }

  /** Class for installation progress. */
  public static class Progress {
    public final long bytesDownloaded;
    public final long totalBytesToDownload;

    /** Constructor for progress. */
    public Progress(long bytesDownloaded, long totalBytesToDownload) {
      // A zero total is rejected here; the outer constructor never reaches this with zero because
      // it skips building Progress in that case.
      Preconditions.checkNotZero(totalBytesToDownload);
      this.bytesDownloaded = bytesDownloaded;
      this.totalBytesToDownload = totalBytesToDownload;
    }

    public long getBytesDownloaded() {
      return bytesDownloaded;
    }

    public long getTotalBytesToDownload() {
      return totalBytesToDownload;
    }
  }

  @Field(id = 1, getter = "getSessionId")
  public final int sessionId;

  @Field(id = 2, getter = "getInstallState")
  @InstallState
  public final int installState;

  /**
   * Boxed so that an unknown count can be null; a null count also means field 3 is left out of the
   * parcel.
   */
  @Field(id = 3, getter = "getBytesDownloaded")
  @Nullable
  public final Long bytesDownloaded;

  @Field(id = 4, getter = "getTotalBytesToDownload")
  @Nullable
  public final Long totalBytesToDownload;

  @Field(id = 5, getter = "getErrorCode")
  public final int errorCode;

  /**
   * Derived only, and not one of the parcel fields.
   */
  @Nullable public final Progress progress;

  @KeepForSdk
  @Constructor
  public ModuleInstallStatusUpdate(
      @Param(id = 1) int sessionId,
      @Param(id = 2) @InstallState int installState,
      @Param(id = 3) @Nullable Long bytesDownloaded,
      @Param(id = 4) @Nullable Long totalBytesToDownload,
      @Param(id = 5) int errorCode) {
    this.sessionId = sessionId;
    this.installState = installState;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.errorCode = errorCode;
    // For example, 50 of 200 bytes gives Progress(50, 200), while a missing count or a total of 0
    // gives null, so callers of getProgress must handle null.
    this.progress =
        (bytesDownloaded == null || totalBytesToDownload == null || totalBytesToDownload == 0)
            ? null
            : new Progress(bytesDownloaded, totalBytesToDownload);
  }

  public @InstallState int getInstallState() {
    return installState;
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Nullable
  public Progress getProgress() {
    return progress;
  }

  public int getSessionId() {
    return sessionId;
  }

  @NonNull
  public static final Parcelable.Creator<ModuleInstallStatusUpdate> CREATOR = new ModuleInstallStatusUpdateCreator();
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(dest);
    int sessionId = getSessionId();
    ParcelWriter.writeHeader(dest, 1, 4);
    dest.writeInt(sessionId);
    int state = getInstallState();
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(state);
    // With the false flag a null count is not written at all, and the reader keeps its null
    // default for that id.
    SafeParcelWriter.writeLongObject(dest, 3, bytesDownloaded, false);
    SafeParcelWriter.writeLongObject(dest, 4, totalBytesToDownload, false);
    int errorCode = getErrorCode();
    ParcelWriter.writeHeader(dest, 5, 4);
    dest.writeInt(errorCode);
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
