package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {

  
public ModuleInstallStatusUpdateCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int n = SafeParcelReader.validateObjectHeader(in);
  int id  =  0;
  int id2  =  0;
  int id3  =  0;
  // The counts stay null when absent, and the constructed update then has no Progress.
  Long longObject  =  null ;
  Long longObject2  =  null ;
  while (in.dataPosition() < n) {
    int i = in.readInt();
    // The field id is the low 16 bits of the header int.
    switch ((char) i) {
      case 1: {
  id  =  SafeParcelReader.readInt( in, i);
        break;
      }
      case 2: {
  id2  =  SafeParcelReader.readInt( in, i);
        break;
      }
      case 3: {
  longObject  =  SafeParcelReader.readLongObject( in, i);
        break;
      }
      case 4: {
  longObject2  =  SafeParcelReader.readLongObject( in, i);
        break;
      }
      case 5: {
  id3  =  SafeParcelReader.readInt( in, i);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, i);
        break;
      }
    }
  }
  SafeParcelReader.ensureAtEnd(in, n);
    // Arguments follow the constructor order, not the read order. id3 is field 5, the error code,
    // and goes last.
    return new ModuleInstallStatusUpdate(id, id2, longObject, longObject2, id3);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallStatusUpdate[size];
    }

  public ModuleInstallStatusUpdateCreator(int unused) {}
    
}
