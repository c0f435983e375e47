/*
 * Rebuilds a ModuleAvailabilityResponse from a parcel by walking tagged fields up to the end the
 * object header declares, assigning ids 1 and 2 and skipping any others.
 */
package modules.install;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {

  
public ModuleAvailabilityResponseCreator() {

  }


  @Override
  public final Object createFromParcel(Parcel in) {
  final int end = SafeParcelReader.validateObjectHeader(in);
  // Defaults apply when a field is absent: a parcel with no field 1 yields available false, and
  // one with no field 2 yields status 0, which is UNKNOWN.
  boolean available = false;
  int availabilityStatus  =  0;
  while (in.dataPosition() < end) {
    int header = SafeParcelReader.readHeader(in);
    // Unknown ids are skipped.
    switch (SafeParcelReader.getFieldId(header)) {
      case 1: {
  available  =  SafeParcelReader.readBoolean( in, header);
        break;
      }
      case 2: {
  availabilityStatus  =  SafeParcelReader.readInt( in, header);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, header);
        break;
      }
    }
  }
  SafeParcelReader.ensureAtEnd(in, end);
    return new ModuleAvailabilityResponse(available, availabilityStatus );
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleAvailabilityResponse[size];
    }

    
}
