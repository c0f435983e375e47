package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {

  
public ModuleInstallResponseCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int n = SafeParcelReader.validateObjectHeader(in);
  // Missing fields give session id 0, which hasNoSession reports as true, and false for
  // unregistering.
  int id  =  0;
  boolean z1 = false;
  while (in.dataPosition() < n) {
    int i = in.readInt();
    // The field id is the low 16 bits of the header int. Unknown ids are skipped.
    switch ((char) i) {
      case 1: {
  id  =  SafeParcelReader.readInt( in, i);
        break;
      }
      case 2: {
  z1  =  SafeParcelReader.readBoolean( in, i);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, i);
        break;
      }
    }
  }
  SafeParcelReader.ensureAtEnd(in, n);
    return new ModuleInstallResponse(id , z1);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallResponse[size];
    }

  public ModuleInstallResponseCreator(int unused) {}
    
}
