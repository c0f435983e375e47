/*
 * Reads a ModuleInstallStatusUpdate from a parcel, matching field ids 1 to 5 to the values the
 * writer emits and skipping any others, up to the end the object header declares.
 */
package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {

  
public ModuleInstallStatusUpdateCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int end = SafeParcelReader.validateObjectHeader(in);
  // Missing fields keep these starting values: 0 for the ints, which for installState is UNKNOWN,
  // and null for the counts, which leaves the rebuilt progress null.
  int sessionId  =  0;
  int installState  =  0;
  int errorCode  =  0;
  Long bytesDownloaded  =  null ;
  Long totalBytesToDownload  =  null ;
  while (in.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(in);
    switch (SafeParcelReader.getFieldId(header)) {
      case 1: {
  sessionId  =  SafeParcelReader.readInt( in, header);
        break;
      }
      case 2: {
  installState  =  SafeParcelReader.readInt( in, header);
        break;
      }
      case 3: {
  bytesDownloaded  =  SafeParcelReader.readLongObject( in, header);
        break;
      }
      case 4: {
  totalBytesToDownload  =  SafeParcelReader.readLongObject( in, header);
        break;
      }
      case 5: {
  errorCode  =  SafeParcelReader.readInt( in, header);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, header);
        break;
      }
    }
  }
  // Throws when the reading position did not land exactly on the declared end.
  SafeParcelReader.ensureAtEnd(in, end);
    // Arguments follow the constructor order, not the read order. errorCode is field 5 and goes
    // last.
    return new ModuleInstallStatusUpdate(sessionId, installState, bytesDownloaded, totalBytesToDownload, errorCode);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallStatusUpdate[size];
    }

    
}
