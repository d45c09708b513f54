package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class FDialogR {
    public static final class color {
        public static final int ytkfdialog_bg_01 = R.color.ytkfdialog_bg_01;
        public static final int ytkfdialog_div_01 = R.color.ytkfdialog_div_01;
        public static final int ytkfdialog_text_00 = R.color.ytkfdialog_text_00;
        public static final int ytkfdialog_text_03 = R.color.ytkfdialog_text_03;
        public static final int ytkui_div_common_dialog_btn = R.color.ytkui_div_common_dialog_btn;
        public static final int ytkui_selector_text_common_dialog_btn = R.color.ytkui_selector_text_common_dialog_btn;
    }
    public static final class dimen {
        public static final int text_13 = R.dimen.text_13;
    }
    public static final class drawable {
        public static final int ytkfdialog_shape_common_bg_noborder = R.drawable.ytkfdialog_shape_common_bg_noborder;
        public static final int ytkui_selector_bg_section_item = R.drawable.ytkui_selector_bg_section_item;
        public static final int ytkui_selector_common_dialog_btn = R.drawable.ytkui_selector_common_dialog_btn;
        public static final int ytkui_selector_common_dialog_btn_left = R.drawable.ytkui_selector_common_dialog_btn_left;
        public static final int ytkui_selector_common_dialog_btn_right = R.drawable.ytkui_selector_common_dialog_btn_right;
    }
    public static final class id {
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_positive = R.id.btn_positive;
    }
    public static final class string {
        public static final int ytkfdialog_cancel = R.string.ytkfdialog_cancel;
        public static final int ytkfdialog_ok = R.string.ytkfdialog_ok;
    }
    public static final class style {
        public static final int YtkFDialog_Theme_Dialog = R.style.YtkFDialog_Theme_Dialog;
    }
}
