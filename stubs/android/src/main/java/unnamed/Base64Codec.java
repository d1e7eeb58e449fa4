package unnamed;

import android.util.Base64;

/** Stands in for the billing library's Base64 helper, on Android's Base64. */
public final class Base64Codec {

    public static byte[] decode(String s) throws Base64DecodeException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodeException(e.getMessage());
        }
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
