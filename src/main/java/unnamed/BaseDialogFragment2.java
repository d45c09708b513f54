/*
 * Base for dialogs built from a single layout. createDialog inflates getLayoutRes into a Dialog
 * with getThemeRes, and onDialogCreated calls bindViews before wiring the btn_positive and
 * btn_negative views to onPositiveClick and onNegativeClick. Button text is set after bindViews,
 * so it replaces any text bindViews put there.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class BaseDialogFragment2 extends ActivityHost {


    /**
     * 获取 Dialog 窗口布局
     */
    protected abstract int getLayoutRes();

    /**
     * 进行 Dialog 控件的绑定
     */
    protected abstract void bindViews(Dialog dialog);

    /**
     * 默认样式
     */
    @Override
    public int getThemeRes() {
        return R.style.YtkFDialog_Theme_Dialog;
    }

    /**
     * Final, so every subclass dialog is built from getLayoutRes and getThemeRes; the layout is
     * inflated with no parent view.
     */
    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeRes());
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(getLayoutRes(), null));
        return dialog;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        bindViews(dialog);

        // init positive button
        final TextView positiveButton = (TextView) dialog.findViewById(R.id.btn_positive);
        positiveButton.setText(getPositiveText());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment2.this.onPositiveClick();
            }
        });

        // init negative
        final TextView negativeButton = (TextView) dialog.findViewById(R.id.btn_negative);
        negativeButton.setText(getNegativeText());
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment2.this.onNegativeClick();
            }
        });
    }

    /**
     * 肯定按钮上显示的文本
     */
    protected String getPositiveText() {
        return getString(R.string.ytkfdialog_ok);
    }

    /**
     * 否定按钮上显示的文本
     */
    protected String getNegativeText() {
        return getString(R.string.ytkfdialog_cancel);
    }

    /**
     * 肯定或是否定按钮被点击，弹框始终会消失
     */
    protected void onPositiveClick() {
        dismiss();
    }

    /**
     * Dismisses first and then sends the cancel broadcast; overrides that call super get both.
     */
    public void onNegativeClick() {
        dismiss();
        sendCancelBroadcast();
    }

}
