package app.services;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import I3.A_2;
import I3.d1_2;
import I3.s0_2;

import Y3.d_2;
import Y3.f_2;

/**
 * Certificate compared by byte content. The hash comes only from the bytes given to the
 * constructor.
 */
public abstract class SignatureCertificate extends d1_2 {
    public final int bytesHash;

    public SignatureCertificate(byte[] bytes) {
        A_2.a(bytes.length == 25);
        // The hash may cover only a prefix of getBytes(), but equal certificates always share it.
        this.bytesHash = Arrays.hashCode(bytes);
    }

    public static byte[] stringToLatin1Bytes(String str) {
        try {
            // ISO-8859-1 gives one byte per char and chars above 255 become '?'. Java always
            // supports this charset.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public final int c() {
        return this.bytesHash;
    }

    @Override
    public final d_2 d() {
        byte[] bytes = this.getBytes();
        return new f_2<>(bytes);
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (object != null && object instanceof s0_2) {
            try {
                s0_2 certificate = (s0_2) object;
                // Cheap hash check first. Full bytes are fetched and compared only when the hashes
                // match.
                if (certificate.c() != this.bytesHash) {
                    return false;
                }
                d_2 wrapper = certificate.d();
                if (wrapper != null) {
                    byte[] unwrap = (byte[]) f_2.x(wrapper);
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
        return this.bytesHash;
    }
}
