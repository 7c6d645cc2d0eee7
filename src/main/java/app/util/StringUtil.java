/*
 * String helpers: hex encoding and MD5, phone and email pattern checks, masking, a gender code,
 * clipboard copy and unread-count text. md5 passes its digest to toHexString. isValidPhone chooses
 * isMobileNumber or isHkPhone by country prefix. copyToClipboard confirms the copy through
 * ToastUtil.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {

    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        final StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a signed byte into 0 to 255. Values below 16 get a leading
            // zero, so every byte becomes two lowercase hex digits: -1 gives "ff" and 10 gives
            // "0a".
            int value = b & 0xff;
            if (value < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(value));
        }
        return buffer.toString();
    }

    public static String getGenderCode(String gender) {
        // Only the exact string 女 yields "2". Anything else, null included, yields "1".
        return "女".equals(gender) ? "2" : "1";
    }

    public static boolean isMobileNumber(String mobiles) throws PatternSyntaxException {
        // Matches eleven digits: a 1, then a digit from 3 to 9, then nine more. A null argument
        // makes matcher throw NullPointerException.
        String regular = "^1[3-9]\\d{9}$";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        try {
            // The local part must start with a letter or digit and have at least one more allowed
            // character. The last domain label must be two or more lowercase letters.
            String regex = "^[a-z0-9A-Z]+[-|a-z0-9A-Z._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
            return false;
        }
    }

    public static boolean isHkPhone(String phoneNum) throws
            PatternSyntaxException {
        // Matches eight digits whose first digit is 5, 6, 8 or 9. A null argument throws as in
        // isMobileNumber.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    public static String md5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes = null;
        // 生成一个MD5加密计算摘要
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            secretBytes = md.digest(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
            return "";
        }
        // An MD5 digest is 16 bytes, so the result is 32 hex characters.
        return toHexString(secretBytes);
    }

    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String maskString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int len = str.length();
        if (len <= 5) {
            return str;
        }
        // Keeps the first three and last two characters and stars the rest; for example,
        // "abcdefgh" gives "abc***gh".
        StringBuilder sb = new StringBuilder();
        sb.append(str, 0, 3);
        for (int i = 3; i < len - 2; i++) {
            sb.append("*");
        }
        sb.append(str, len - 2, len);
        return sb.toString();
    }

    public static boolean isValidPhone(String phone, String countryNum) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryNum)) {
            return false;
        }
        try {
            // Only the 0086 and 00852 prefixes are checked against a pattern. Any other non-empty
            // prefix accepts any non-empty phone.
            if ("0086".equals(countryNum)) {
                return StringUtil.isMobileNumber(phone);
            }
            if ("00852".equals(countryNum)) {
                return StringUtil.isHkPhone(phone);
            }
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
            return false;
        }
        return true;
    }

    public static void copyToClipboard(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) DFApp.getInstance().getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(cd);
        ToastUtil.showShortToast(R.string.copy_success);
    }

    public static String getUnreadCountText(Context context, int count) {
        // Counts above 99 show a fixed resource string. Zero and negative counts show nothing.
        if (count > 99) {
            return context.getString(R.string.message_unread_count_too_many);
        }
        return (count > 0) ? String.valueOf(count) : "";
    }

}
