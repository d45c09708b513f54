/*
 * Wraps a root view so its children can be updated by id in chained calls, with each setter
 * returning this. findView returns null for a null root or an unknown id, and the setters that use
 * it skip a null view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    private View rootView;

    private ViewHolder(View view)
    {
        this.rootView = view;
    }

    public static ViewHolder of(View view)
    {
        return new ViewHolder(view);
    }

    public final ViewHolder setText(int resId, CharSequence text)
    {
        ViewUtils.setTextById(this.rootView, resId, text);

        return this;
    }

    public final ViewHolder setTextWithColor(int resId, CharSequence textText, int textColor)
    {
        // The colour is set only when setTextById returned a TextView.
        TextView textView = ViewUtils.setTextById(this.rootView, resId, textText);
        if (textView != null)
        {
            textView.setTextColor(textColor);
        }

        return this;
    }

    public final ViewHolder setVisibility(int resId, int visibility)
    {
        View view = findView(resId);

        if (view != null)
            view.setVisibility(visibility);

        return this;
    }

    public final View findView(int resId)
    {
        return this.rootView == null ? null : this.rootView.findViewById(resId);
    }

    public final ViewHolder setImageResource(int resId, int imageResId)
    {
        // The cast throws ClassCastException if the id names a view that is not an ImageView.
        final ImageView view = (ImageView) findView(resId);
        if (view != null)
        {
            view.setImageResource(imageResId);
        }

        return this;
    }
}
