package app.parcel;

/**
 * Base implementation whose {@code describeContents} always returns 0.
 */
public abstract class BaseParcelable implements ParcelableMeta {

    public BaseParcelable() {}

    @Override
    public final int describeContents() {
        return 0;
    }

}
