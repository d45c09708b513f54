/*
 * Configurable title bar. parseAttributes reads a mode, drawable and text for the left, right and
 * title slots, lets a subclass adjust them in applyDefaults, fills in missing modes and picks a
 * layout from the mode combination. NavigationBar then inflates that layout and calls bindViews,
 * which sets texts and click handling and forwards right taps and title toggles to the delegate.
 * applyTheme styles each slot with its drawable, or with a text color when it has no drawable and
 * is in text mode.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ResourceIds6;

public class TitleBar extends NavigationBar {

    private static final int defaultLayoutId = ResourceIds6.Layout.ytknavibar_view_title_bar;

    /**
     * Zero until parseAttributes picks a layout; getLayoutId returns it, so parseAttributes must
     * run before NavigationBar.setupViews inflates.
     */
    private int layoutId;

    // ------------- Data ------------

    protected String leftMode;
    /**
     * The modes checked here are "drawable", "text" and "toggle"; any other value matches no
     * layout branch and gets no text handling.
     */
    protected String rightMode;
    protected String titleMode;

    /**
     * Zero means no drawable; a non-zero id takes precedence over text color in applyTheme.
     */
    protected int leftDrawableId;
    protected int rightDrawableId;
    protected int titleDrawableId;

    /**
     * Text color for text-mode left and right views that have no drawable.
     */
    protected int textButtonColorId;

    protected String leftText;
    protected String rightText;
    protected String titleText;

    // ------------- Initialization ------------

    /**
     * A method to apply default attributes. Subclass should override it if
     * it needs to add different default values.
     */
    protected void applyDefaults() {
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds6.Styleable.YtkNavigationBar, 0, 0);

        leftMode = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarLeftMode);
        rightMode = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarRightMode);
        titleMode = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTitleMode);

        leftDrawableId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarLeftDrawable, 0);
        rightDrawableId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarRightDrawable, 0);
        titleDrawableId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTitleDrawable, 0);

        textButtonColorId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTextBtnColor, ResourceIds6.Color2.ytknavibar_selector_text);

        leftText = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarLeftText);
        rightText = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarRightText);
        titleText = a.getString(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTitleText);

        a.recycle();

        // Runs after the attributes are read, so subclass defaults can override XML values or only
        // fill zeros. It also runs before the null fallbacks, so a mode set by a subclass is kept.
        applyDefaults();

        if (leftMode == null) {
            leftMode = "drawable";
        }
        if (rightMode == null) {
            rightMode = "drawable";
        }
        if (titleMode == null) {
            titleMode = "text";
        }

        // Left "drawable" with right "text" gives the right-text layout for title "text" and the
        // toggle right-text layout for title "toggle". Left "text" with right and title "text"
        // gives the left-right-text layout. Every other mix leaves layoutId at zero, including the
        // defaults drawable, drawable, text.
        if (leftMode.equals("drawable")) {
            if (rightMode.equals("text")) {
                if (titleMode.equals("text")) {
                    layoutId = ResourceIds6.Layout.ytknavibar_view_title_bar_right_text;
                } else if (titleMode.equals("toggle")) {
                    layoutId = ResourceIds6.Layout.ytknavibar_view_toggle_bar_right_text;
                }
            }
        } else {
            if (rightMode.equals("text") && titleMode.equals("text")) {
                layoutId = ResourceIds6.Layout.ytknavibar_view_title_bar_left_right_text;
            }
        }

        if (layoutId == 0) {
            layoutId = defaultLayoutId;
        }
    }

    @Override
    protected void bindViews() {
        // Each slot is skipped when its view was not found; the modes are non-null here because
        // parseAttributes filled them.
        if (leftView != null) {
            if (leftMode.equals("text")) {
                getLeftView().setText(leftText);
            }
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (rightView != null){
            if (rightMode.equals("text")) {
                getRightView().setText(rightText);
            }
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        // Forwarded only when a delegate is set; taps before setDelegate are
                        // dropped.
                        delegate.onRightClick();
                    }
                }
            });
        }

        if (titleView != null) {
            if (titleMode.equals("toggle")) {
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles first so the delegate receives the new state: an unchecked title
                        // reports true.
                        getTitleView().toggle();
                        if (delegate != null) {
                            delegate.onTitleToggle(getTitleView().isChecked());
                        }
                    }
                });
            } else {
                // Non-toggle titles get the attribute text, which is null when ytknavibarTitleText
                // is absent.
                setTitle(titleText);
            }
        }
    }

    // -------------- Public methods ---------------

    public final CheckedTextView getLeftView() {
        // Casts the stored view, which throws ClassCastException if the layout's view is not a
        // CheckedTextView.
        return (CheckedTextView) leftView;
    }

    public final CheckedTextView getRightView() {
        return (CheckedTextView) rightView;
    }

    public final CheckedTextView getTitleView() {
        return (CheckedTextView) titleView;
    }

    public final CheckedTextView titleView() {
        return getTitleView();
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    public void setLeftDrawableId(int resId) {
        // Stores the id so that later applyTheme calls reapply it, then applies it at once.
        leftDrawableId = resId;
        getThemePlugin().setBackgroundDrawable(leftView, leftDrawableId);
    }

    public void setLeftText(CharSequence text) {
        getLeftView().setText(text);
    }

    public void setLeftVisibility(int visibility) {
        getLeftView().setVisibility(visibility);
    }

    public void setRightDrawableId(int resId) {
        rightDrawableId = resId;
        getThemePlugin().setBackgroundDrawable(rightView, rightDrawableId);
    }

    public void setRightText(CharSequence text) {
        getRightView().setText(text);
    }

    public void setRightVisibility(int visibility) {
        getRightView().setVisibility(visibility);
    }

    public void setRightEnabled(boolean enabled) {
        getRightView().setEnabled(enabled);
    }

    public void setTitleDrawableId(int resId) {
        titleDrawableId = resId;
        getThemePlugin().setBackgroundDrawable(titleView, titleDrawableId);
    }

    public void setTitleChecked(boolean checked) {
        getTitleView().setChecked(checked);
    }

    public void setTitle(CharSequence text) {
        getTitleView().setText(text);
    }

    public void setTitle(int text) {
        getTitleView().setText(text);
    }

    // ------------- Event delegate ------------

    public static abstract class TitleBarDelegateAdapter implements TitleBarDelegate {
    }

    public static interface TitleBarDelegate {
        /**
         * Required; called on each tap of the right view.
         */
        void onRightClick();

        /** Called after a toggle-mode title is tapped, with its new checked state. */
        default void onTitleToggle(boolean checked) {}
    }

    /**
     * Read at tap time, so it may be set or replaced after binding.
     */
    protected TitleBarDelegate delegate;

    public void setDelegate(TitleBarDelegate delegate) {
        this.delegate = delegate;
    }

    // ------------- Theme management ------------

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (leftView != null) {
            // A drawable wins over text color; a text-mode view without a drawable gets
            // textButtonColorId.
            if (leftDrawableId != 0) {
                getThemePlugin().setBackgroundDrawable(leftView, leftDrawableId);
            } else if (leftMode.equals("text")) {
                getThemePlugin().setTextColor(getLeftView(), textButtonColorId);
            }
        }

        if (rightView != null) {
            if (rightDrawableId != 0) {
                getThemePlugin().setBackgroundDrawable(rightView, rightDrawableId);
            } else if (rightMode.equals("text")) {
                getThemePlugin().setTextColor(getRightView(), textButtonColorId);
            }
        }

        if (titleView != null) {
            if (titleDrawableId != 0) {
                getThemePlugin().setBackgroundDrawable(titleView, titleDrawableId);
            } else if (titleMode.equals("text")) {
                // Reapplies the title color after NavigationBar.applyTheme, but only in text mode
                // without a title drawable.
                getThemePlugin().setTextColor(getTitleView(), titleColorId);
            }
        }
    }
}
