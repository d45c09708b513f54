/*
 * Static text helpers for an Android UI: null, blank and ASCII checks, length estimates,
 * truncation with ellipses, random alphanumeric strings and link handling. splitTextWithLink finds
 * URL-like runs with a regex and wraps those containing an inner dot in HTML anchors.
 * customUrlSpan swaps the URL spans of a Spanned text for spans that call a listener. The width
 * helpers measure or break text with a Paint to fit a pixel width and line count.
 */
package com.vallenix.engine.common.util;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String nullString = "null";
    public static final String SPACE = " ";
    /**
     * Digits appear twice among these 72 characters, so each digit is twice as likely to be drawn
     * as each letter.
     */
    private static char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz"
            + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
    private static Random randGen = new Random();

    private static final Pattern httpPattern = Pattern.compile("((http|https)(://))?([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*)(\\.([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*))*((:\\d+)?)(/([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*))*(\\.?([a-zA-Z_0-9])*)(\\?)?((([a-zA-Z_0-9]*%)*([a-zA-Z_0-9]*\\?)*([a-zA-Z_0-9]*:)*([a-zA-Z_0-9]*\\+)*([a-zA-Z_0-9]*\\.)*([a-zA-Z_0-9]*&)*([a-zA-Z_0-9]*;)*([a-zA-Z_0-9]*-)*([a-zA-Z_0-9]*=)*([a-zA-Z_0-9]*%)*([a-zA-Z_0-9]*\\?)*([a-zA-Z_0-9]*:)*([a-zA-Z_0-9]*\\+)*([a-zA-Z_0-9]*\\.)*([a-zA-Z_0-9]*&)*([a-zA-Z_0-9]*-)*([a-zA-Z_0-9]*=)*)*([a-zA-Z_0-9]*)*)", Pattern.CASE_INSENSITIVE);

    /**
     * 是否为空或者""
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Unlike isEmpty, this also treats a string made only of whitespace, such as "  \t", as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        final int length = str.length();
        if (length == 0) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNullOrNullString(String val) {
        // Matches the literal text "null" in any case, so "NULL" also gives true.
        return val == null || val.equalsIgnoreCase(nullString);
    }

    /**
     * 计算字符长度, 英文1个字符, 中文按2个字符计算
     *
     * @param str
     * @return
     */
    public static int charLength(String str) {
        if (isEmpty(str)) {
            return 0;
        }

        char[] chars = str.toCharArray();

        int length = 0;
        for (char c : chars) {
            // ASCII characters count 1 and all others 2, so "ab中" gives 1 + 1 + 2 = 4.
            if (c >= 0x0000 && c <= 0x007F) {
                length++;
            } else {
                length += 2;
            }

        }

        return length;
    }

    /**
     * 限制长度
     *
     * @param input
     * @param length
     * @return
     */
    public static String forceEllipsizeEnd(String input, int length) {
        // input must be non-null and length non-negative. ("abcdef", 3) gives "abc...", and a
        // string no longer than length comes back unchanged.
        if (input.length() > length) {
            return input.substring(0, length) + "...";
        }

        return input;
    }

    /**
     * 根据view的宽度估算能显示的文字
     *
     * @param input
     * @param viewWidth
     * @param hanziWidth 估算出的每个字的平均宽度
     * @return
     */
    public static String forceEllipsizeEnd(String input, float viewWidth, float hanziWidth) {
        input = input.trim();
        // Counts how many average-width characters fit: viewWidth 100 and hanziWidth 12 give
        // floor(8.33) = 8. A trimmed input longer than 8 is then cut to 7 characters plus "...".
        int length = (int) Math.floor(viewWidth / hanziWidth);
        if (input.length() > length) {
            // 刚超过了规定的长度，减一位
            return forceEllipsizeEnd(input, Math.max(length - 1, 0));
        }
        return input;
    }

    public static String randomNumberLetterString(int length) {
        // Zero or negative lengths return null rather than an empty string.
        if (length <= 0) {
            return null;
        }

        char[] str = new char[length];
        for (int idx = 0; idx < length; ++idx) {
            str[idx] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(str);
    }

    public static List<Pair<String, Boolean>> splitTextWithLink(String text) {
        List<Pair<String, Boolean>> segList = new LinkedList<Pair<String, Boolean>>();
        Matcher matcher = httpPattern.matcher(text);
        int offset = 0;
        //check all occurance
        while (matcher.find()) {
            // The text before each match is added as a plain segment even when empty, so plain
            // text and matches alternate, ending with the trailing text added after the loop.
            segList.add(new Pair<String, Boolean>(text.substring(offset, matcher.start()), false));
            offset = matcher.end();
            String parsedLink = matcher.group();
            if (parsedLink.contains(".") && !parsedLink.startsWith(".") && !parsedLink.endsWith(".")) {
                StringBuilder builder = new StringBuilder();
                builder.append("<a href=\"");
                String subLink = parsedLink.toLowerCase();
                if (!subLink.startsWith("http://") && !subLink.startsWith("https://")) {
                    builder.append("http://");
                }
                builder.append(matcher.group());
                builder.append("\">");
                builder.append(matcher.group());
                builder.append("</a>");
                segList.add(new Pair<String, Boolean>(builder.toString(), true));
            } else {
                segList.add(new Pair<String, Boolean>(parsedLink, false));
            }
        }
        segList.add(new Pair<String, Boolean>(text.substring(offset), false));
        return segList;
    }

    public interface OnUrlClickedListener {
        void onUrlClicked(String url);
    }

    /**
     * Click handler that passes its stored URL to the listener; with a null listener, clicks do
     * nothing.
     */
    static class CustomUrlSpan extends ClickableSpan {
        private String url;
        private OnUrlClickedListener onUrlClickedListener;

        CustomUrlSpan(String url, OnUrlClickedListener onUrlClickedListener) {
            this.url = url;
            this.onUrlClickedListener = onUrlClickedListener;
        }

        @Override
        public void onClick(View widget) {
            if (onUrlClickedListener != null) {
                onUrlClickedListener.onUrlClicked(url);
            }
        }
    }

    public static Spannable customUrlSpan(Spanned spanned, OnUrlClickedListener listener) {
        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Every span of the copy is cleared, not only links, so other styling is dropped. Each
        // original URLSpan is then replaced by a CustomUrlSpan over the same range, read from the
        // untouched input.
        builder.clearSpans();
        for (URLSpan span : spans) {
            CustomUrlSpan urlSpan = new CustomUrlSpan(span.getURL(), listener);
            builder.setSpan(urlSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 获取textview 某段字符串 显示占的长度，如果显示的文字不全有换行之类的情况，返回的数值也比全部显示 少
     *
     * @param view text所属的textview
     * @param text 需要测量的字符串
     * @return 字符串在textview中占的像素长度
     */
    public static int getTextDisplayWidth(TextView view, CharSequence text) {
        // Measures the whole sequence as one unwrapped line with the view's paint, so the view's
        // width and line breaks play no part.
        return (int) view.getPaint().measureText(text, 0, text.length());
    }

    /**
     * 获取可最大显示宽度文字的最大显示数字
     *
     * @param maxTextWidth  能显示文字的总宽度
     * @param maxLineNumber 最大行数
     * @param paint         入参的字符串所用的字体
     * @param text          准备显示的字符串
     * @return 满足ellipsize count可以完美显示的字符串
     */
    public static CharSequence getTextByMaxWidth(int maxTextWidth, int maxLineNumber, Paint paint, String text) {
        int nTextStringStartIdx = 0;

        StringBuilder stringBuilder = new StringBuilder();
        int textLength;
        String textString = text;

        int nMLinesLoopCnt = 0;
        // Each of the first maxLineNumber - 1 lines takes as many characters as breakText fits in
        // maxTextWidth and drops them from textString. If a line holds everything left, the text
        // is returned without an ellipsis.
        while (nMLinesLoopCnt < (maxLineNumber - 1)) {

            textLength = paint.breakText(textString, nTextStringStartIdx, textString.length(), true, maxTextWidth, null);
            stringBuilder.append(textString.substring(nTextStringStartIdx, nTextStringStartIdx + textLength));


            // 已全部显示，直接返回
            if (textLength >= textString.length()) {
                return stringBuilder.toString();
            }

            textString = textString.substring(nTextStringStartIdx + textLength, textString.length());
            ++nMLinesLoopCnt;
        }

        // 最后一行，是否需要补充省略号
        String remainStringAppend = "\u2026" + String.valueOf(textString);
        // The ellipsis is measured in front of the remainder, so its width counts in the fit. If
        // the remainder does not fully fit, the fitted count minus 2 (minus 1 for one line) of its
        // characters precede a trailing ellipsis: 10 fitting with 3 lines keeps 8. With fewer than
        // 2 fitting, only the ellipsis is added; otherwise the whole remainder is appended.
        int remainDisplayTextLength = paint.breakText(remainStringAppend, nTextStringStartIdx, remainStringAppend.length(), true, maxTextWidth, null);

        // 显示后多填充一个"..."，还没到结尾的位置
        if (remainDisplayTextLength < remainStringAppend.length()) {
            // 需要再显示一个数字，才能满足的话，补上一个省略号
            if (remainDisplayTextLength >= 2) {
                stringBuilder.append(textString.substring(nTextStringStartIdx, remainDisplayTextLength - (maxLineNumber > 1 ? 2 : 1)));
            }
            stringBuilder.append("\u2026");
        } else {
            stringBuilder.append(textString);
        }

        return stringBuilder.toString();
    }

    public static boolean isAllAscii(@NonNull String txt) {
        // Null, empty and whitespace-only strings count as all ASCII; otherwise any char above 127
        // gives false.
        if (!isNotBlank(txt)) {
            return true;
        }
        for (int i = 0; i < txt.length(); i++) {
            char ch = txt.charAt(i);
            if (ch <= 127) {
                continue;
            }
            return false;
        }
        return true;
    }
}
