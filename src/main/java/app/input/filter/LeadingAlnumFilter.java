/*
 * Keeps only ASCII letters and digits from each edit while preserving spans on what stays; it
 * scans past leading alphanumerics so a fully valid edit passes unchanged.
 */
package app.input.filter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class LeadingAlnumFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //先跳过前面的数字和字母
        int findStart = start;
        while (findStart < end) {
            if (!isAlphanumeric(source.charAt(findStart))) {
                break;
            }
            findStart++;
        }

        // Null keeps the edit as typed.
        if (findStart == end) {
            //这次输入的根本没有特殊字符
            return null;
        }

        //输入的长度
        int sourceLen = end - start;

        //如果只是一个字符，直接过滤
        if (sourceLen == 1) {
            // A lone invalid character becomes an empty replacement.
            return "";
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source, start, end);

        int filterLen = findStart - start;
        int removeIndex = sourceLen - 1;
        // Walks backwards so deletions don't shift unvisited indexes; e.g. "ab-c!" gives filterLen
        // 2, deletes index 4 then 2, leaving "abc".
        for (; removeIndex >= filterLen; removeIndex--) {
            if (isAlphanumeric(source.charAt(start + removeIndex))) {
                continue;
            }
            //删除
            spannableStringBuilder.delete(removeIndex, removeIndex + 1);
        }

        return spannableStringBuilder;
    }

    private boolean isAlphanumeric(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
