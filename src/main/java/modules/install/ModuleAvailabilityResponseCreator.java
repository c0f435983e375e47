package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {

  
public ModuleAvailabilityResponseCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int n = SafeParcelReader.validateObjectHeader(in);
  // Fields missing from the parcel default to false and to 0, which is UNKNOWN.
  boolean z1 = false;
  int id  =  0;
  while (in.dataPosition() < n) {
    int i = in.readInt();
    // The cast keeps only the low 16 bits of the header int, and those bits are the field id.
    // Unknown ids are skipped.
    switch ((char) i) {
      case 1: {
  z1  =  SafeParcelReader.readBoolean( in, i);
        break;
      }
      case 2: {
  id  =  SafeParcelReader.readInt( in, i);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, i);
        break;
      }
    }
  }
  // Leaves the parcel positioned at the end of this object.
  SafeParcelReader.ensureAtEnd(in, n);
    return new ModuleAvailabilityResponse(z1, id );
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleAvailabilityResponse[size];
    }

  public ModuleAvailabilityResponseCreator(int unused) {}
    
}
