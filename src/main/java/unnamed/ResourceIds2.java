/*
 * Two nested holders of string resource ints: one with fixed literal values, one that reads each
 * value from R.
 */
package unnamed;

public final class ResourceIds2 {
    /**
     * Fixed literals, so these do not follow later changes to R.
     */
    public static final class TutorStringIds {
        public static final int tutor_qq_not_installed = 2131755416;
        public static final int tutor_qq_pay_failed = 2131755417;
        public static final int tutor_qq_wallet_not_support_to_pay = 2131755418;
        public static final int tutor_wx_not_installed = 2131755424;
        public static final int tutor_wx_version_old = 2131755425;
    }

    // Nested classes in the R style, for callers that name resources as in R.
    public static final class string {
        public static final int tutor_qq_not_installed = R.string.tutor_qq_not_installed;
        public static final int tutor_qq_pay_failed = R.string.tutor_qq_pay_failed;
        public static final int tutor_qq_wallet_not_support_to_pay = R.string.tutor_qq_wallet_not_support_to_pay;
        public static final int tutor_wx_not_installed = R.string.tutor_wx_not_installed;
        public static final int tutor_wx_version_old = R.string.tutor_wx_version_old;
    }
}
