/*
 * View helpers: showing and hiding the soft keyboard, fitting a string into a TextView of a given
 * maximum width, and building the customer-service phone line with number spans. To fit text,
 * setAutoSizeText shrinks the font step by step first. It then passes the text to
 * setEllipsizedText, which cuts off with "..." whatever still does not fit at the final size.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.widget.text.TelSpan;

public class ViewUtil {

    public static void hideKeyboard(Context context, View view) {
        if(view == null){
            return;
        }
        // A null context or a missing service throws inside the try; the exception is printed, not
        // rethrown.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(Context context, View view) {
        if(view == null){
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sets maxWidth on the view, so the view's width limit matches the width the text is
     * measured against.
     */
    public static void setEllipsizedText(String fullText, TextView tv, int maxWidth) {
        if (TextUtils.isEmpty(fullText)) {
            tv.setText("");
            return;
        }
        //把View的最大宽度传进来
        tv.setMaxWidth(maxWidth);
        //最大宽度，去掉左右padding的距离
        int resultWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight();
        //获取TextView上的字体与该字体大小。
        TextPaint tvPaint = tv.getPaint();
        //计算真实需要显示的字体宽度
        int fullTextWidth = (int) tvPaint.measureText(fullText);
        //是否需要添加省略号
        if (fullTextWidth > resultWidth) {
            //获取省略号占用的显示宽度
            String ellipsize = "...";
            float charWidth = tvPaint.measureText(ellipsize);
            //从0开始，将字符的宽度不断累加到一个变量中，直到变量的值大于（文本需要显示的宽度）-（省略号宽度）
            int ellipSizeWidth = (int) (resultWidth - charWidth);
            //存放字符所占宽度的数组
            float widths[] = new float[fullText.length()];
            tvPaint.getTextWidths(fullText, widths);
            int ellipSizeTextWidth = 0;
            int ellipEnd = 0;
            // Worked example: an available width of 100 and "..." at 12 give a budget of 88. With
            // characters 10 wide the sum runs 0, 10, ..., 80; the ninth character makes 90, and
            // the loop stops with ellipEnd 9.
            while (ellipSizeTextWidth <= ellipSizeWidth && ellipEnd < fullText.length()) {
                ellipSizeTextWidth += widths[ellipEnd];
                ellipEnd++;
            }
            // The last character added is the one that pushed the sum past the budget, so it is
            // dropped. In the example, ellipEnd 9 becomes 8, giving 80 plus 12 for the dots, which
            // fits in 100.
            if (ellipEnd > 0) {
                ellipEnd--;
            }
            //实际要显示的字符串
            String ellipSizeText = fullText.substring(0, ellipEnd);
            ellipSizeText += ellipsize;
            tv.setText(ellipSizeText);
        } else {
            tv.setText(fullText);
        }
    }

    public static void setAutoSizeText(String fullText, TextView tv, int maxWidth, int maxTextSize, int minTextSize, int stepSize) {
        if (TextUtils.isEmpty(fullText)) {
            tv.setText("");
            return;
        }
        //把View的最大宽度传进来
        tv.setMaxWidth(maxWidth);
        //最大宽度，去掉左右padding的距离
        int resultWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight();
        //获取TextView上的字体与该字体大小。
        TextPaint tvPaint = tv.getPaint();
        //计算真实需要显示的字体宽度
        int fullTextWidth = (int) tvPaint.measureText(fullText);
        //是否需要添加省略号
        if (fullTextWidth > resultWidth) {
            // The first width check uses the view's current size, not maxTextSize. For example,
            // with max 18, min 12 and step 2, it measures at 16, 14 and 12. If the text still does
            // not fit, it stops at 12 and sets 12.
            int tempSize = maxTextSize;
            // 每次先判断是否已放得下或下一档会低于最小字号，再减小字号
            while (true) {
                if (fullTextWidth <= resultWidth || tempSize - stepSize < minTextSize) {
                    break;
                }
                tempSize = tempSize - stepSize;
                // This sets the size on the view's own paint, so each pass measures the text as
                // the view would draw it at tempSize.
                tvPaint.setTextSize(DisplayUtil.spToPx(tv.getContext(), (tempSize)));
                fullTextWidth = (int) tvPaint.measureText(fullText);
            }
            // The final size is applied in sp. If maxTextSize is already below minTextSize, e.g.
            // 10 and 12, the loop exits at once and 12 is used.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (tempSize >= minTextSize ? tempSize : minTextSize));
            // The text can still be too wide at the smallest size. It is then cut with "..."
            // measured at the new size.
            setEllipsizedText(fullText, tv, maxWidth);
        } else {
            tv.setText(fullText);
        }
    }

    public static SpannableStringBuilder buildCustomerServiceTel(Context context){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(context.getString(R.string.customer_service_tel_title1));
        String tel1 = context.getString(R.string.customer_service_tel_1);
        // start is taken before appending, so each TelSpan covers only the number and not its
        // title. EXCLUSIVE_EXCLUSIVE keeps the spaces appended next from joining the span.
        int start = ssb.length();
        ssb.append(tel1);
        ssb.setSpan(new TelSpan(tel1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append("  ");
        ssb.append(context.getString(R.string.customer_service_tel_title2));
        String tel2 = context.getString(R.string.customer_service_tel_2);
        start = ssb.length();
        ssb.append(tel2);
        ssb.setSpan(new TelSpan(tel2), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;

    }

}
