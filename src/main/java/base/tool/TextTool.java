/*
 * String checks that accept null; they delegate to TextUtils, except isValid, which also rejects
 * blank text.
 */
package base.tool;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class TextTool {

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** 非空且不只是空白 */
    public static boolean isValid(String text) {
        // A string of only spaces, such as "  ", trims to length 0 and is not valid.
        return text != null && text.trim().length() > 0;
    }
}
