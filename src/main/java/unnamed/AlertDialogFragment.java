/*
 * Shows an alert dialog whose title, description and two buttons come from overridable getters,
 * hiding any part whose getter returns null. bindViews runs from
 * BaseDialogFragment2.onDialogCreated and hides the missing views. applyTheme styles the views and
 * picks each button's shape from the same null checks, so a lone remaining button spans the full
 * width. A positive click broadcasts a DialogButtonClickIntent carrying the fragment arguments
 * before the base class dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AlertDialogFragment extends BaseDialogFragment2 {

    @BindView("ytkfdialog_container")
    private View container;
    @BindView("ytkfdialog_title")
    private TextView titleView;
    @BindView("ytkfdialog_desc")
    private TextView descriptionView;
    @BindView("divider_top")
    private View dividerTop;
    @BindView("divider_middle")
    private View dividerMiddle;
    @BindView("btn_positive")
    private TextView positiveButton;
    @BindView("btn_negative")
    private TextView negativeButton;

    /**
     * 获取用于控件绑定的layout资源id
     */
    @Override
    protected final int getLayoutRes() {
        return R.layout.ytkfdialog_alert;
    }

    @Override
    protected final void bindViews(Dialog dialog) {
        // Each getter is read once here, but applyTheme calls the button getters again, so
        // overrides need to return the same value on every call for the visibility and the shapes
        // to agree.
        String title = getTitle();
        String description = getDescription();
        String positiveText = getPositiveText();
        String negativeText = getNegativeText();

        // set title
        if (title != null) {
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // set text
        if (description != null) {
            ViewUtils4.setTextSizeRes(this.descriptionView, R.dimen.text_13);
            this.descriptionView.setText(description);
            this.descriptionView.setGravity(getDescriptionGravity());
        } else {
            this.descriptionView.setVisibility(View.GONE);
        }

        // set button text
        if (positiveText == null) {
            this.positiveButton.setVisibility(View.GONE);
            this.dividerMiddle.setVisibility(View.GONE);
            //重置按钮样式
            getThemePlugin().applyStyle((View) this.negativeButton, R.drawable.ytkui_selector_common_dialog_btn);
        }
        if (negativeText == null) {
            this.negativeButton.setVisibility(View.GONE);
            this.dividerMiddle.setVisibility(View.GONE);
            //重置按钮样式
            getThemePlugin().applyStyle((View) this.positiveButton, R.drawable.ytkui_selector_common_dialog_btn);
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyStyle(this.container, R.drawable.ytkfdialog_shape_common_bg_noborder);
        getThemePlugin().applyStyle(this.titleView, R.color.ytkfdialog_text_00);
        getThemePlugin().applyStyle(this.descriptionView, R.color.ytkfdialog_text_00);

        getThemePlugin().applyBackground(this.dividerTop, R.color.ytkui_div_common_dialog_btn);
        getThemePlugin().applyBackground(this.dividerMiddle, R.color.ytkui_div_common_dialog_btn);

        // The (View) cast picks the View overload, which takes a drawable for the button shape;
        // the uncast TextView calls that follow pass colour resources for the text.
        if (getPositiveText() == null) {
            getThemePlugin().applyStyle((View) this.negativeButton, R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().applyStyle((View) this.negativeButton, R.drawable.ytkui_selector_common_dialog_btn_left);
        }

        int negativeBackgroundRes = getNegativeBackground();
        getThemePlugin().applyStyle(this.negativeButton, negativeBackgroundRes);

        if (getNegativeText() == null) {
            getThemePlugin().applyStyle((View) this.positiveButton, R.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().applyStyle((View) this.positiveButton, R.drawable.ytkui_selector_common_dialog_btn_right);
        }

        int positiveBackgroundRes = getPositiveBackground();
        getThemePlugin().applyStyle(this.positiveButton, positiveBackgroundRes);
    }

    /**
     * Hook for subclasses giving the colour resource passed to the TextView overload for the
     * negative button; both defaults use the same selector.
     */
    protected int getNegativeBackground() {
        return R.color.ytkui_selector_text_common_dialog_btn;
    }

    protected int getPositiveBackground() {
        return R.color.ytkui_selector_text_common_dialog_btn;
    }

    /**
     * The default null hides the title; subclasses override this, and getDescription, to show
     * text.
     */
    protected String getTitle() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected int getDescriptionGravity() {
        return Gravity.LEFT;
    }

    @Override
    protected void onPositiveClick() {
        // The broadcast goes out before super.onPositiveClick dismisses the dialog, and it carries
        // the fragment's arguments as its args, which may be null if none were set.
        DialogButtonClickIntent clickIntent = new DialogButtonClickIntent(this);
        clickIntent.setArgs(getArguments());
        delegate.sendBroadcast(clickIntent);
        super.onPositiveClick();
    }

}
