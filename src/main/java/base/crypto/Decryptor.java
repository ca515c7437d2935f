/*
 * Decodes Base64 text to bytes, using the URL-safe alphabet when urlSafe is true.
 */
package base.crypto;

import android.util.Base64;

/**
 * Base64 文本还原为字节
 */
public class Decryptor {

    public static byte[] decrypt(String text, boolean urlSafe) {
        return Base64.decode(text, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
    }
}
