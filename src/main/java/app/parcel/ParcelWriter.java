package app.parcel;

import android.os.Parcel;

/**
 * Writes the field layout that play-services-basement's SafeParcelReader reads: an int header per
 * field holding its id in the low 16 bits and its size in the high 16 bits, or 0xFFFF there and the
 * size in the next int.
 */
public final class ParcelWriter {

    private ParcelWriter() {}

    /** Starts the object with a header of the given id; returns the position its size counts from. */
    public static int beginObjectHeader(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Writes the object's size, now that all its fields are written, into its header. */
    public static void finishObjectHeader(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeHeader(Parcel dest, int id, int size) {
        if (size >= 0xFFFF) {
            dest.writeInt(0xFFFF0000 | id);
            dest.writeInt(size);
        } else {
            dest.writeInt((size << 16) | id);
        }
    }
}
