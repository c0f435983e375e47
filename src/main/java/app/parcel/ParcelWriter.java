/*
 * Builds SafeParcel field headers in either form the reader accepts.
 */
package app.parcel;

import android.os.Parcel;

/**
 * Writes a field header as play-services-basement's SafeParcelReader reads it (SafeParcelWriter
 * keeps its own private): the id in the low 16 bits and the size in the high 16 bits, or 0xFFFF
 * there and the size in the next int.
 */
public final class ParcelWriter {

    private ParcelWriter() {}

    public static void writeHeader(Parcel dest, int id, int size) {
        // 0xFFFF in the top half marks the long form, so sizes from 0xFFFF up take it; id 3 with
        // size 16 writes the single int 0x00100003.
        if (size >= 0xFFFF) {
            dest.writeInt(0xFFFF0000 | id);
            dest.writeInt(size);
        } else {
            dest.writeInt((size << 16) | id);
        }
    }
}
