/*
 * InputFilter that keeps only CJK characters U+4E00 to U+9FA5, ASCII letters and digits,
 * underscore and space from inserted text. It returns null when every character is allowed, which
 * tells Android to accept the input unchanged; otherwise it returns the input with disallowed
 * characters removed.
 */
package app.usercenter.filter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SafeTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int index = start;
        for (; index < end; index++) {
            if (!isAllowedChar(source.charAt(index))) {
                break;
            }
        }
        if (index == end) {
            // All characters are valid.
            return null;
        }

        // A single disallowed character is rejected by replacing it with nothing.
        if (end - start == 1) {
            return "";
        }

        // Copies the inserted range with its spans. Deleting from the end backward keeps the
        // indices of characters not yet checked valid, and the loop stops at the first bad index
        // because earlier characters already passed. For example, "a#b!" with start 0 and end 4
        // gives index 1; the loop deletes '!', keeps 'b', deletes '#', and returns "ab".
        SpannableStringBuilder builder = new SpannableStringBuilder(source, start, end);
        for (int i = end - start - 1; i >= index - start; i--) {
            if (!isAllowedChar(source.charAt(start + i))) {
                builder.delete(i, i + 1);
            }
        }

        return builder;
    }

    private boolean isAllowedChar(char c) {
        return (c >= '\u4E00' && c <= '\u9FA5') ||
                (c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                (c == '_') ||
                (c == ' ');
    }
}
