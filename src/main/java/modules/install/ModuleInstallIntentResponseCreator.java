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
  final int n = SafeParcelReader.validateObjectHeader(in);
  // Stays null when field 1 is absent, which the response accepts.
  PendingIntent parcelable = null ;
  while (in.dataPosition() < n) {
    int i = in.readInt();
    // Only the low 16 bits of the header int select the field. Any other id is skipped, so extra
    // fields do not break reading.
    switch ((char) i) {
      case 1: {
  parcelable  =  SafeParcelReader.createParcelable( in, i,  PendingIntent.CREATOR);
        break;
      }
      default: {
        SafeParcelReader. skipUnknownField( in, i);
        break;
      }
    }
  }
  SafeParcelReader.ensureAtEnd(in, n);
    return new ModuleInstallIntentResponse(parcelable);
    }
    

  @Override
  public final Object[] newArray(int size) {
    return new ModuleInstallIntentResponse[size];
    }

  public ModuleInstallIntentResponseCreator(int unused) {}
    
}
