/*
 * Rebuilds each edit from only its ASCII letters and digits; an all-invalid edit becomes an empty
 * replacement that rejects it, and an empty source returns null.
 */
package app.input.filter.alnum;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入字符过滤器，只能是数字、字母，当用户输入其他字符时过滤掉它们
 */
public class PasswordCharFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char tmp = source.charAt(i);
            if ((tmp >= '0' && tmp <= '9') || (tmp >= 'a' && tmp <= 'z') || (tmp >= 'A' && tmp <= 'Z')) {
                stringBuilder.append(tmp);
            }
        }

        // The result is a plain String, so any spans on the source are not carried over.
        return stringBuilder.toString();
    }
}
