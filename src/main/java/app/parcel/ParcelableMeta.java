package app.parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/** The parcelable contract with its field annotations, as play-services-basement gives it. */
public interface ParcelableMeta extends SafeParcelable {
}
