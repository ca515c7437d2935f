/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding. Output length rounds up to the next full
 * 16-byte block: 20 bytes become 32, and 16 become 32.
 */
package base.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class Encryptor {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
