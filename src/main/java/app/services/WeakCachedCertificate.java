/*
 * Certificate whose bytes the subclass computes lazily and which are cached through a weak
 * reference. The garbage collector may clear that reference, and the next getBytes then computes
 * the bytes again.
 */
package app.services;

import java.lang.ref.WeakReference;

public abstract class WeakCachedCertificate extends SignatureCertificate {
    /**
     * Shared sentinel whose get always returns null, so the first getBytes call computes the
     * bytes.
     */
    public static final WeakReference EMPTY = new WeakReference<>(null);

    public WeakReference cachedBytes = EMPTY;

    public WeakCachedCertificate(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getBytes() {
        // Locking on the instance means concurrent first calls compute the bytes once and receive
        // the same cached array.
        synchronized (this) {
            byte[] cached = (byte[]) this.cachedBytes.get();
            if (cached == null) {
                cached = this.computeBytes();
                this.cachedBytes = new WeakReference<>(cached);
            }
            return cached;
        }
    }
}
