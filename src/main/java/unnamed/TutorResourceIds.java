package unnamed;

import com.vallenix.android.zebramath.R;

/**
 * Resource ids of the live (tutor) module's shared views.
 */
public final class TutorResourceIds {

    public static final class LayoutIds {

        public static final int tutor_view_toast = R.layout.tutor_view_toast;
    }
}
