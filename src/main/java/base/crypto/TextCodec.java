/*
 * Turns text into single-line Base64 of its UTF-8 bytes; NO_WRAP keeps line breaks out.
 */
package base.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 文本转 Base64
 */
public class TextCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
