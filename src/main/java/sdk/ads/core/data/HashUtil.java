/*
 * Turns a string into the lowercase hexadecimal text of its message digest, with the algorithm
 * name and the charset both taken from StringTable.
 */
package sdk.ads.core.data;

import strings.codec.table.StringTable;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String hexDigest(String key) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String hash = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringTable.decode(""));

            messageDigest.update(key.getBytes(StringTable.decode("")));

            byte[] digest = messageDigest.digest();

            StringBuffer hexString = new StringBuffer();


            // Single hex digits get a prefix so every byte takes two characters
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff" and
                // not "ffffffff"; a byte of 10 gives "a", which gets the prefix.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    hexString.append(StringTable.decode("")).append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            hash = hexString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
        return hash;
    }



}
