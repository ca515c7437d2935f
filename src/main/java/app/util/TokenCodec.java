/*
 * Builds an encrypted, URL-safe Base64 access token from the app id and user credentials, and
 * decodes tokens that come paired with a time string.
 */
package app.util;

import android.util.Base64;

import base.config.AppConstants;
import base.crypto.Decryptor;
import base.crypto.Encryptor;
import base.crypto.TextCodec;

import com.bravatro.wodejishi.application.App;

/**
 * How To Obtain Token
 */
public class TokenCodec {
    public static String encryptToken() {
        String encryptedToken = null;
        try {
            // The fields are joined with ^, as in appId^userId^accessKey.
            String originToken = AppConstants.appId + "^" + App.userId() + "^" + App.user().getAccessKey();
            byte[] encrypt = Encryptor.encrypt(originToken.getBytes(), getKey());
            // URL_SAFE with NO_WRAP keeps the token on one line and usable inside URLs.
            byte[] response = Base64.encode(encrypt, Base64.URL_SAFE | Base64.NO_WRAP); // base64 编码
            encryptedToken = new String(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when building or encrypting throws.
        return encryptedToken;
    }

    public static byte[] getKey() {
        String pwd = "";
        byte[] key = Base64.decode(pwd.getBytes(), Base64.URL_SAFE);
        return key;
    }

    public static String decryptToken(String token, String timeStr) {
        // timeStr and token are joined with an underscore and passed through TextCodec before
        // decryption; the resulting bytes become a String in the platform default charset.
        String s = TextCodec.encode("" + timeStr + "_" + token);
        byte[] decrypt = Decryptor.decrypt(s, false);
        return new String(decrypt);
    }
}
