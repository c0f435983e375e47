/*
 * Reads a ModuleInstallIntentResponse back from a parcel, taking field 1 as a PendingIntent and
 * stopping at the end the object header declares.
 */
package modules.install;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {

  
public ModuleInstallIntentResponseCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int end = SafeParcelReader.validateObjectHeader(in);
  // Stays null when the parcel holds no field 1, which is what the writer produces for a null
  // intent.
  PendingIntent pendingIntent = null ;
  while (in.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(in);
    // Any other id is skipped, so extra fields do not break reading.
    switch (SafeParcelReader.getFieldId(header)) {
      case 1: {
  pendingIntent  =  SafeParcelReader.createParcelable( in, header,  PendingIntent.CREATOR);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, header);
        break;
      }
    }
  }
  // Fails if reading did not stop exactly at the declared end, rather than returning a half-read
  // object.
  SafeParcelReader.ensureAtEnd(in, end);
    return new ModuleInstallIntentResponse(pendingIntent);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallIntentResponse[size];
    }

    
}
