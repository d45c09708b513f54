package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each append makes the appended text the current range
 * (start..end), extendRange widens it back over the piece appended before, and color/addSpan
 * style the current range.
 */
public final class SpannableBuilder {
    public final SpannableStringBuilder spannable = new SpannableStringBuilder();
    public int start;
    public int end;
    private int previousStart;

    public static SpannableBuilder create() {
        return new SpannableBuilder();
    }

    public SpannableBuilder append(CharSequence text) {
        previousStart = start;
        start = spannable.length();
        spannable.append(text == null ? "" : text);
        end = spannable.length();
        return this;
    }

    public SpannableBuilder extendRange() {
        start = previousStart;
        return this;
    }

    public SpannableBuilder color(int color) {
        return addSpan(new ForegroundColorSpan(color));
    }

    /** The color of the last appended text, under the name the quiz sheets call. */
    public SpannableBuilder setColor(int color) {
        return color(color);
    }

    /** Starts a new line. */
    public SpannableBuilder newLine() {
        return append("\n");
    }

    public SpannableBuilder addSpan(Object span) {
        if (start < end) {
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return spannable;
    }
}
