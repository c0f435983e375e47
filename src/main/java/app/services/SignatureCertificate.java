/*
 * Base certificate that compares by byte content against any zzz instance. The constructor hashes
 * a 25-byte array once, zzc returns that hash, and zzd wraps the subclass's getBytes in an
 * ObjectWrapper. equals compares hashes first, then unwraps the other side's bytes and compares
 * them element-wise, and it treats a RemoteException from the other side as not equal.
 */
package app.services;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzy;
import com.google.android.gms.common.internal.zzz;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class SignatureCertificate extends zzy {
    public final int bytesHash;

    public SignatureCertificate(byte[] bytes) {
        // checkArgument throws IllegalArgumentException unless exactly 25 bytes are given. The
        // hash covers only these bytes, which need not be what getBytes later returns.
        Preconditions.checkArgument(bytes.length == 25);
        this.bytesHash = Arrays.hashCode(bytes);
    }

    public static byte[] stringToLatin1Bytes(String str) {
        try {
            // ISO-8859-1 turns each char below 256 into one byte, and every Java platform must
            // support this charset, so the AssertionError path is not expected to run.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public final int zzc() {
        return this.bytesHash;
    }

    @Override
    public final IObjectWrapper zzd() {
        byte[] bytes = this.getBytes();
        return ObjectWrapper.wrap(bytes);
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (object != null && object instanceof zzz) {
            try {
                zzz certificate = (zzz) object;
                // The cheap hash check runs first, so most unequal certificates are rejected
                // without fetching their bytes.
                if (certificate.zzc() != this.bytesHash) {
                    return false;
                }
                IObjectWrapper wrapper = certificate.zzd();
                if (wrapper != null) {
                    // The unwrapped object is cast to byte[], and a wrapper that holds another
                    // type throws ClassCastException, which is not caught here.
                    byte[] unwrap = (byte[]) ObjectWrapper.unwrap(wrapper);
                    return Arrays.equals(this.getBytes(), unwrap);
                }
                return false;
            } catch (RemoteException exception) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", exception);
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returning the value that equals compares keeps two equal SignatureCertificates at the
        // same hash code.
        return this.bytesHash;
    }
}
