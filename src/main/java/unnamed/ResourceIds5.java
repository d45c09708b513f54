/*
 * Resource ids for an image-crop view and its screens: a styleable attribute array with one index
 * constant per entry, plus layout, tutor and view ids. The index constants 0 to 28 are positions
 * in ytkimagecrop_CropImageView, so a TypedArray obtained with that array is read at those
 * indexes. The layout and view ids are literal numbers, while the attribute array takes its
 * entries from R.attr.
 */
package unnamed;

/**
 * Namespace only; every member is a static constant in a nested class.
 */
public final class ResourceIds5 {

    /**
     * The index constants and the attribute array must stay in step: the attribute at position N
     * of the array is the one read at index N.
     */
    public static final class CropImageViewStyleable {

        /**
         * Example: a TypedArray from obtainStyledAttributes(attrs, ytkimagecrop_CropImageView)
         * holds cropAspectRatioY at index 1, which is the array's second entry.
         */
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioX = 0;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioY = 1;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAutoZoomEnabled = 2;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBackgroundColor = 3;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerColor = 4;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerLength = 5;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerOffset = 6;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerThickness = 7;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineColor = 8;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineThickness = 9;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropFixAspectRatio = 10;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelines = 11;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesColor = 12;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesThickness = 13;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropInitialCropWindowPaddingRatio = 14;
        /**
         * Height comes before width here because all 29 entries follow the alphabetical order of
         * the attribute names.
         */
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxCropResultHeightPX = 15;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxCropResultWidthPX = 16;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxZoom = 17;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropResultHeightPX = 18;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropResultWidthPX = 19;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropWindowHeight = 20;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropWindowWidth = 21;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMultiTouchEnabled = 22;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropScaleType = 23;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShape = 24;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShowCropOverlay = 25;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShowProgressBar = 26;
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropSnapRadius = 27;
        /**
         * The last index is 28, so the array has 29 entries; a new attribute needs both a new
         * index and an array slot at that same position.
         */
        public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropTouchRadius = 28;
        /**
         * Filled from R.attr fields when the class initializes, unlike the literal ids in the
         * other nested classes.
         */
        public static final int[] ytkimagecrop_CropImageView = {
                R.attr.ytkimagecrop_cropAspectRatioX, R.attr.ytkimagecrop_cropAspectRatioY, R.attr.ytkimagecrop_cropAutoZoomEnabled, R.attr.ytkimagecrop_cropBackgroundColor, R.attr.ytkimagecrop_cropBorderCornerColor,
                R.attr.ytkimagecrop_cropBorderCornerLength, R.attr.ytkimagecrop_cropBorderCornerOffset, R.attr.ytkimagecrop_cropBorderCornerThickness, R.attr.ytkimagecrop_cropBorderLineColor, R.attr.ytkimagecrop_cropBorderLineThickness,
                R.attr.ytkimagecrop_cropFixAspectRatio, R.attr.ytkimagecrop_cropGuidelines, R.attr.ytkimagecrop_cropGuidelinesColor, R.attr.ytkimagecrop_cropGuidelinesThickness, R.attr.ytkimagecrop_cropInitialCropWindowPaddingRatio,
                R.attr.ytkimagecrop_cropMaxCropResultHeightPX, R.attr.ytkimagecrop_cropMaxCropResultWidthPX, R.attr.ytkimagecrop_cropMaxZoom, R.attr.ytkimagecrop_cropMinCropResultHeightPX, R.attr.ytkimagecrop_cropMinCropResultWidthPX,
                R.attr.ytkimagecrop_cropMinCropWindowHeight, R.attr.ytkimagecrop_cropMinCropWindowWidth, R.attr.ytkimagecrop_cropMultiTouchEnabled, R.attr.ytkimagecrop_cropScaleType, R.attr.ytkimagecrop_cropShape,
                R.attr.ytkimagecrop_cropShowCropOverlay, R.attr.ytkimagecrop_cropShowProgressBar, R.attr.ytkimagecrop_cropSnapRadius, R.attr.ytkimagecrop_cropTouchRadius
        };
    }

    /**
     * The crop view itself and two fragment layouts, one of them with a _for_tutor suffix.
     */
    public static final class LayoutIds {

        public static final int ytkimagecrop_crop_image_view = 2131558887;
        public static final int ytkimagecrop_fragment_crop_image = 2131558888;
        public static final int ytkimagecrop_fragment_crop_image_for_tutor = 2131558889;
    }

    /**
     * Holds one id, kept apart from the layout and view groups.
     */
    public static final class TutorIds {

        public static final int tutor_file_provider_authority = 2131755411;
    }

    /**
     * Besides the ytkimagecrop_ widgets, this group lists short names such as center, oval and
     * onTouch, stored as ids like the rest.
     */
    public static final class ViewIds {

        public static final int center = 2131361909;
        public static final int centerCrop = 2131361910;
        public static final int centerInside = 2131361911;
        public static final int fitCenter = 2131362108;
        public static final int off = 2131362555;
        public static final int on = 2131362557;
        public static final int onTouch = 2131362558;
        public static final int oval = 2131362571;
        public static final int rectangle = 2131362648;
        public static final int ytkimagecrop_btn_close = 2131363312;
        public static final int ytkimagecrop_btn_crop = 2131363313;
        public static final int ytkimagecrop_btn_retake = 2131363314;
        public static final int ytkimagecrop_btn_rotate = 2131363315;
        public static final int ytkimagecrop_crop_image_view = 2131363316;
        public static final int ytkimagecrop_crop_overlay_view = 2131363317;
        public static final int ytkimagecrop_crop_progress_bar = 2131363318;
        public static final int ytkimagecrop_image = 2131363319;
        public static final int ytkimagecrop_tips = 2131363320;
    }
}
