package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class LessonR {
    public static final class color {
        public static final int lesson_div_002 = R.color.lesson_div_002;
        public static final int lesson_selector_text_common_dialog_btn = R.color.lesson_selector_text_common_dialog_btn;
        public static final int lesson_text_006 = R.color.lesson_text_006;
    }
    public static final class dimen {
        public static final int text_13 = R.dimen.text_13;
    }
    public static final class drawable {
        public static final int lesson_dialog_shape_common_bg_noborder = R.drawable.lesson_dialog_shape_common_bg_noborder;
        public static final int lesson_selector_common_dialog_btn = R.drawable.lesson_selector_common_dialog_btn;
        public static final int lesson_selector_common_dialog_btn_left = R.drawable.lesson_selector_common_dialog_btn_left;
        public static final int lesson_selector_common_dialog_btn_right = R.drawable.lesson_selector_common_dialog_btn_right;
    }
    public static final class id {
        public static final int progress_view = R.id.progress_view;
    }
    public static final class style {
        public static final int YtkBase_Theme_Dialog = R.style.YtkBase_Theme_Dialog;
    }
}
