/*
 * Confirmation dialog that fills a title, a description and up to two buttons from overridable
 * getters, hiding whatever is null, then colors everything in applyTheme. The button texts come
 * from the inherited getPositiveText and getNegativeText; a missing button also hides the middle
 * divider and lets the other use the single-button background. A positive click sends a
 * DialogButtonClickIntent carrying the fragment's arguments before the inherited click handling
 * runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialogFragment extends BaseDialogFragment2 {
    @ViewId(name = "ytkfdialog_container")
    private View containerView;
    @ViewId(name = "ytkfdialog_title")
    private TextView titleView;
    @ViewId(name = "ytkfdialog_desc")
    private TextView descView;
    @ViewId(name = "divider_top")
    private View topDivider;
    @ViewId(name = "divider_middle")
    private View middleDivider;
    @ViewId(name = "btn_positive")
    private TextView positiveButton;
    @ViewId(name = "btn_negative")
    private TextView negativeButton;

    @Override
    public void bindViews(Dialog dialog) {
        String title = getTitle();
        String desc = getDesc();
        String positive = getPositiveText();
        String negative = getNegativeText();

        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (desc != null) {
            // The text_13 size is applied only when a description is shown.
            ViewUtils4.setTextSizeRes(descView, R.dimen.text_13);
            descView.setText(desc);
            descView.setGravity(getDescGravity());
        } else {
            descView.setVisibility(View.GONE);
        }
        // With no positive text the negative button stands alone and takes the full-width
        // selector; if both texts are null, both buttons and the divider are hidden.
        if (positive == null) {
            positiveButton.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        }
        if (negative == null) {
            negativeButton.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        }
        // applyTheme runs last and sets the button backgrounds again with the same null checks, so
        // both paths agree.
        applyTheme();
    }

    protected int getDescGravity() {
        return Gravity.LEFT;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.lesson_dialog_alert;
    }

    @Override
    public final void applyTheme() {
        containerView.setBackgroundResource(R.drawable.lesson_dialog_shape_common_bg_noborder);

        titleView.setTextColor(getResources().getColor(R.color.lesson_text_006));
        descView.setTextColor(getResources().getColor(getDescColorRes()));

        topDivider.setBackgroundResource(R.color.lesson_div_002);
        middleDivider.setBackgroundResource(R.color.lesson_div_002);

        // A button gets the left or right half selector only when its partner has text, e.g. both
        // texts set gives a left negative and a right positive.
        if (getPositiveText() == null) {
            negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        } else {
            negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn_left);
        }
        negativeButton.setTextColor(getResources().getColor(getNegativeColorRes()));
        if (getNegativeText() == null) {
            positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        } else {
            positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn_right);
        }
        positiveButton.setTextColor(getResources().getColor(getPositiveColorRes()));
    }

    @Override
    public void onPositiveClick() {
        // The intent carries this fragment's arguments and is sent before super.onPositiveClick
        // runs.
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
        intent.setArgs(getArguments());
        delegate.sendBroadcast(intent);

        super.onPositiveClick();
    }

    protected int getDescColorRes() {
        return R.color.lesson_text_006;
    }

    protected int getNegativeColorRes() {
        return R.color.lesson_selector_text_common_dialog_btn;
    }

    protected int getPositiveColorRes() {
        return R.color.lesson_selector_text_common_dialog_btn;
    }

    /**
     * Returns null by default, which hides the title; subclasses override it to show one, and
     * getDesc works the same way for the description.
     */
    protected String getTitle() {
        return null;
    }

    protected String getDesc() {
        return null;
    }
}
