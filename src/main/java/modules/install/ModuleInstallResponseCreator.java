/*
 * Turns a parcel back into a ModuleInstallResponse by reading fields up to the object's declared
 * end: id 1 as the session id, id 2 as the unregister flag.
 */
package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {

  
public ModuleInstallResponseCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int end = SafeParcelReader.validateObjectHeader(in);
  // Absent fields keep these defaults, so an empty object gives session 0, which hasNoSession
  // treats as no session, and false for the flag.
  int sessionId  =  0;
  boolean shouldUnregisterListener = false;
  while (in.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(in);
    // Unknown ids are skipped.
    switch (SafeParcelReader.getFieldId(header)) {
      case 1: {
  sessionId  =  SafeParcelReader.readInt( in, header);
        break;
      }
      case 2: {
  shouldUnregisterListener  =  SafeParcelReader.readBoolean( in, header);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, header);
        break;
      }
    }
  }
  SafeParcelReader.ensureAtEnd(in, end);
    return new ModuleInstallResponse(sessionId , shouldUnregisterListener);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallResponse[size];
    }

    
}
