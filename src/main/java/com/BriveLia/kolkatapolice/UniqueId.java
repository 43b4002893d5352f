/*
 * Builds a device identifier by reading the unique-ID property of a MediaDrm instance, hashing it
 * with SHA-256 and hex-encoding the digest. The MediaDrm object is opened and released within each
 * call, so no state carries over between calls.
 */
package com.BriveLia.kolkatapolice;

import android.media.MediaDrm;
import android.os.Build;

import java.security.MessageDigest;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

public class UniqueId {


    public static String getUniqueID() {

        // The two longs are the high and low 64 bits of the DRM scheme UUID passed to the MediaDrm
        // constructor.
        UUID MY_UUID_WIDEVINE = new UUID(-1301668207276963122L, -6645017420763422227L);

        MediaDrm mWidevineMediaDrm = null;
        try {
            mWidevineMediaDrm = new MediaDrm(MY_UUID_WIDEVINE);
            byte[] widevineId = mWidevineMediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(widevineId);
            byte[] widivineIdBytes = md.digest();
            // The 32-byte digest becomes 64 lowercase hex characters.
            return String.valueOf(Hex.encodeHex(widivineIdBytes));
        } catch (Exception ex) {
            // Any failure returns null instead of an identifier, including an unsupported scheme,
            // a missing property or an unavailable digest.
            return null;
        } finally {
            // The session is freed on success and on failure alike. API 28 and later use close();
            // older versions use release().
            if (mWidevineMediaDrm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mWidevineMediaDrm.close();
                } else {
                    mWidevineMediaDrm.release();
                }
            }
        }
    }
}
