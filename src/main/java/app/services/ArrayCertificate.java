/*
 * Certificate backed by an array supplied by the caller, with the base-class hash taken from the
 * array's first 25 bytes.
 */
package app.services;

import java.util.Arrays;

public final class ArrayCertificate extends SignatureCertificate {

    /**
     * Kept as passed, not copied, and getBytes returns this same array.
     */
    public final byte[] bytes;

    public ArrayCertificate(byte[] bytes) {
        // copyOfRange pads with zeros when the array is shorter than 25, so the superclass length
        // check passes for any non-null array. A 40-byte array hashes its first 25 bytes, while
        // getBytes returns all 40.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }
}
