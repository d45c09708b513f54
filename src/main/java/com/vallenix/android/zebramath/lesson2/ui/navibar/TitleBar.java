/*
 * Configures the navigation bar's three views from XML modes. parseAttributes reads the mode,
 * drawable and text attributes and lets subclasses adjust them through onAttributesRead. It then
 * fills in default modes and picks a layout from the mode combination. bindListeners sets texts,
 * click forwarding to a TitleBarDelegate, and colours or backgrounds. The views are treated as
 * CheckedTextView, and the public setters change them after setup.
 */
package com.vallenix.android.zebramath.lesson2.ui.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.R;

public class TitleBar extends NavigationBar {
    /**
     * Modes are plain strings compared against "drawable", "text" and "toggle". parseAttributes
     * replaces null with "drawable" for left and right, and with "text" for the title.
     */
    protected String leftMode;
    protected String rightMode;
    protected String titleMode;
    /**
     * Zero means no drawable. In that case a text-mode view gets a colour state list instead.
     */
    protected int leftDrawableId;
    protected int rightDrawableId;
    protected int titleDrawableId;
    protected String leftText;
    protected String rightText;
    protected String titleText;
    protected int textBtnColorId;

    /**
     * May be null. Clicks then do nothing, except that a toggle title still flips its checked
     * state.
     */
    protected TitleBarDelegate delegate;

    /**
     * Chosen in parseAttributes, so getLayoutId only returns a real layout after that method has
     * run.
     */
    private int layoutId;
    private static final int defaultLayoutId = R.layout.lesson_view_title_bar;

    public interface TitleBarDelegate {
        public void onLeftClick();

        public void onRightClick();

        /** Called after a toggle-mode title is tapped, with its new checked state. */
        public default void onTitleToggle(boolean checked) {}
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

    @Override
    public final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.lesson_NavigationBar, 0, 0);
        leftMode = a.getString(R.styleable.lesson_NavigationBar_navibarLeftMode);
        rightMode = a.getString(R.styleable.lesson_NavigationBar_navibarRightMode);
        titleMode = a.getString(R.styleable.lesson_NavigationBar_navibarTitleMode);

        leftDrawableId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarLeftDrawable, 0);
        rightDrawableId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarRightDrawable, 0);
        titleDrawableId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarTitleDrawable, 0);
        textBtnColorId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarTextBtnColor, R.color.lesson_selector_text_navibar);

        leftText = a.getString(R.styleable.lesson_NavigationBar_navibarLeftText);
        rightText = a.getString(R.styleable.lesson_NavigationBar_navibarRightText);
        titleText = a.getString(R.styleable.lesson_NavigationBar_navibarTitleText);

        a.recycle();
        // Runs after the attributes are stored but before modes are defaulted and the layout is
        // chosen. An override therefore sees null modes for unset attributes, and it can change
        // drawable ids, as BackBar does.
        onAttributesRead();

        if (leftMode == null) {
            leftMode = "drawable";
        }
        if (rightMode == null) {
            rightMode = "drawable";
        }
        if (titleMode == null) {
            titleMode = "text";
        }

        // Three cases (left/right/title) get a dedicated layout: drawable/text/text,
        // drawable/text/toggle, and any non-drawable left mode with text/text. For example, left
        // "text", right "drawable", title "text" matches none of them, so layoutId stays 0 and the
        // default layout is used. Unknown mode strings fall through the same way.
        if (leftMode.equals("drawable")) {
            if (rightMode.equals("text")) {
                if (titleMode.equals("text")) {
                    layoutId = R.layout.lesson_view_title_bar_right_text;
                } else if (titleMode.equals("toggle")) {
                    layoutId = R.layout.lesson_view_toggle_bar_right_text;
                }
            }
        } else {
            if (rightMode.equals("text") && titleMode.equals("text")) {
                layoutId = R.layout.lesson_view_title_bar_left_right_text;
            }
        }
        if (layoutId == 0) {
            layoutId = defaultLayoutId;
        }
    }

    protected void onAttributesRead() {

    }

    /**
     * Works in three passes, in order: texts, then click listeners, then backgrounds and colours.
     * Text-mode views and the title are reached through CheckedTextView casts, so those views must
     * be CheckedTextView in the chosen layout.
     */
    @Override
    protected void bindListeners() {
        if (leftView != null) {
            if (leftMode.equals("text")) {
                getLeftView().setText(leftText);
            }
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onLeftClick();
                    }
                }
            });
        }
        if (rightView != null) {
            if (rightMode.equals("text")) {
                getRightView().setText(rightText);
            }
            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onRightClick();
                    }
                }
            });
        }
        if (titleView != null) {
            // A toggle title flips its checked state on click and tells the delegate, and titleText
            // is not applied to it. All other title modes get titleText.
            if (titleMode.equals("toggle")) {
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTitleView().toggle();
                        if (delegate != null) {
                            delegate.onTitleToggle(getTitleView().isChecked());
                        }
                    }
                });
            } else {
                setTitle(titleText);
            }
        }

        // A non-zero drawable id takes precedence: the view gets it as its background, and its
        // text colour is left as the layout set it.
        if (leftView != null) {
            if (leftDrawableId != 0) {
                leftView.setBackgroundResource(leftDrawableId);
            } else if (leftMode.equals("text")) {
                getLeftView().setTextColor(getResources().getColorStateList(textBtnColorId));
            }
        }
        if (rightView != null) {
            if (rightDrawableId != 0) {
                rightView.setBackgroundResource(rightDrawableId);
            } else if (rightMode.equals("text")) {
                getRightView().setTextColor(getResources().getColorStateList(textBtnColorId));
            }
        }
        if (titleView != null) {
            if (titleDrawableId != 0) {
                titleView.setBackgroundResource(titleDrawableId);
            } else if (titleMode.equals("text")) {
                // Replaces the single colour that setupViews applied with the full state list from
                // the same titleColorId. A toggle title without a drawable keeps that single
                // colour.
                getTitleView().setTextColor(getResources().getColorStateList(titleColorId));
            }
        }
    }

    /**
     * Each getter casts the stored view. It throws ClassCastException when the layout used another
     * view type, and returns null when the view was not found.
     */
    public final CheckedTextView getLeftView() {
        return (CheckedTextView) leftView;
    }

    public final CheckedTextView getRightView() {
        return (CheckedTextView) rightView;
    }

    public final CheckedTextView getTitleView() {
        return (CheckedTextView) titleView;
    }

    @Override
    protected final int getLayoutId() {
        return layoutId;
    }

    /**
     * Updates both the stored id and the view at once. The left view must exist, because it is
     * used without a null check.
     */
    public void setLeftDrawableId(int leftDrawableId) {
        this.leftDrawableId = leftDrawableId;
        leftView.setBackgroundResource(leftDrawableId);
    }

    public void setLeftText(CharSequence text) {
        getLeftView().setText(text);
    }

    public void setLeftVisibility(int visibility) {
        getLeftView().setVisibility(visibility);
    }

    public void setRightDrawableId(int rightDrawableId) {
        this.rightDrawableId = rightDrawableId;
        rightView.setBackgroundResource(rightDrawableId);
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

    public void setTitleDrawableId(int titleDrawableId) {
        this.titleDrawableId = titleDrawableId;
        titleView.setBackgroundResource(titleDrawableId);
    }

    /**
     * Sets the state directly and does not call the delegate, unlike a tap on a toggle title.
     */
    public void setTitleChecked(boolean checked) {
        getTitleView().setChecked(checked);
    }

    public void setTitle(CharSequence title) {
        getTitleView().setText(title);
    }

    /**
     * res is a string resource id.
     */
    public void setTitle(int res) {
        getTitleView().setText(res);
    }

    /**
     * Can be set or replaced at any time, because the click listeners read this field on every
     * click.
     */
    public void setDelegate(TitleBarDelegate delegate) {
        this.delegate = delegate;
    }
}
