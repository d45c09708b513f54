/*
 * Builds lesson chapter views in code and shows lesson images. For each child chapter, addChapters
 * appends a bold title with a dot drawable to the given LinearLayout. If the chapter has
 * description lines, it adds a boxed, full-width text block joining them line by line. loadImage
 * shows a cached bitmap at once, or fetches it asynchronously and shows the ImageView once the
 * result arrives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Chapter;

import java.util.List;

public final class ChapterViews {
    public static void addChapters(LinearLayout parent, Chapter chapter) {
        List<Chapter> chapters = chapter.getChildren();
        // A chapter without children adds nothing. The parent is never cleared, so calling this
        // twice appends the same views twice.
        if (CollectionUtils2.isCollectionEmpty(chapters)) {
            return;
        }
        for (Chapter c : chapters) {
            // 增加一个二级标题
            TextView textView = new TextView(parent.getContext());
            textView.setText(c.getName());
            textView.setTextColor(AppHelper.getAppResources().getColor(R.color.lesson_text_002));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            // The drawable goes on the start side, so the dot sits left of the title in
            // left-to-right layouts and right of it in right-to-left ones.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.lesson_shape_unit_dot, 0, 0, 0);
            textView.setCompoundDrawablePadding(SpacingConstants.marginSmall);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Titles wrap their text and are indented by the large margin, with 13 dp below each
            // one.
            layoutParams.leftMargin = SpacingConstants.marginLarge;
            layoutParams.bottomMargin = ViewUtils4.dpToPx(13);
            parent.addView(textView, layoutParams);


            List<String> descList = c.getDesc();
            // A null or empty list skips the box entirely. Example: ["a", "b"] becomes the
            // two-line text "a\nb".
            if (descList != null && descList.size() != 0) {
                String desc = StringUtils.join(descList, "\n");
                // 增加一个三级标题
                TextView descView = new TextView(parent.getContext());
                descView.setText(desc);
                descView.setTextColor(AppHelper.getAppResources().getColor(R.color.lesson_text_006));
                descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                descView.setBackgroundResource(R.drawable.lesson_shape_bg_unit_content);
                descView.setPadding(SpacingConstants.marginMedium, ViewUtils4.dpToPx(14), SpacingConstants.marginMedium, ViewUtils4.dpToPx(14));
                // Adds 1 dp between lines, with the multiplier kept at 1.
                descView.setLineSpacing(ViewUtils4.dpToPx(1), 1f);

                // The background spans the row width; the height wraps.
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                descParams.leftMargin = SpacingConstants.marginLarge;
                descParams.rightMargin = SpacingConstants.marginLarge;
                descParams.bottomMargin = SpacingConstants.marginLarge;
                parent.addView(descView, descParams);
            }
        }
    }

    public static void loadImage(final ImageView ivImage, final String imageUrl) {
        // A null or empty URL leaves the ImageView untouched, including its current visibility.
        if (StringUtils.isNotEmpty(imageUrl)) {
            Bitmap cached = BitmapLoader2.getInstance().loadCached(imageUrl);
            // On a cache miss, the view becomes visible only when the async load answers. On a hit
            // it is shown right away.
            if (cached == null) {
                BitmapLoader2.getInstance().loadBitmapAsync(imageUrl, new BitmapCallback() {
                    @Override
                    public void onResult(@Nullable Bitmap result) {
                        super.onResult(result);
                        ivImage.setImageBitmap(result);
                        ivImage.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                ivImage.setImageBitmap(cached);
                ivImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
