package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class R2 {
    public static final class color {
        public static final int transparent = R.color.transparent;
    }
    public static final class drawable {
        public static final int ic_download = R.drawable.ic_download;
        public static final int ic_downloading = R.drawable.ic_downloading;
    }
    public static final class id {
        public static final int closeIv = R.id.closeIv;
        public static final int downloadingImage = R.id.downloadingImage;
        public static final int failedBackImage = R.id.failedBackImage;
        public static final int failedTipText = R.id.failedTipText;
        public static final int progressView = R.id.progressView;
        public static final int splashIv = R.id.splashIv;
    }
    public static final class styleable {
        public static final int[] SectionItemCell = R.styleable.SectionItemCell;
        public static final int SectionItemCell_asiContentHint = R.styleable.SectionItemCell_asiContentHint;
        public static final int SectionItemCell_asiDescInvisible = R.styleable.SectionItemCell_asiDescInvisible;
        public static final int SectionItemCell_asiDivider = R.styleable.SectionItemCell_asiDivider;
        public static final int SectionItemCell_asiDividerMarginLeft = R.styleable.SectionItemCell_asiDividerMarginLeft;
        public static final int SectionItemCell_asiDividerMarginRight = R.styleable.SectionItemCell_asiDividerMarginRight;
        public static final int SectionItemCell_asiEnterable = R.styleable.SectionItemCell_asiEnterable;
        public static final int SectionItemCell_asiLabel = R.styleable.SectionItemCell_asiLabel;
        public static final int SectionItemCell_asiLabelResId = R.styleable.SectionItemCell_asiLabelResId;
    }
}
