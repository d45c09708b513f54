/*
 * Each field holds the R.id value of the same name, so ViewIds.titleBar and R.id.titleBar are one
 * id, and a lookup through either gives the same view.
 */
package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ViewIds {
    public static final int containerView = R.id.containerView;
    public static final int myFlowerImage = R.id.myFlowerImage;
    public static final int myFlowerSendContainer = R.id.myFlowerSendContainer;
    public static final int myFlowerText = R.id.myFlowerText;
    public static final int progressView = R.id.progressView;
    public static final int rewardAnimView = R.id.rewardAnimView;
    public static final int roomFlowerText = R.id.roomFlowerText;
    public static final int teacherAvatarImage = R.id.teacherAvatarImage;
    public static final int titleBar = R.id.titleBar;
    public static final int user1Text = R.id.user1Text;
    public static final int user2Text = R.id.user2Text;
    public static final int user3Text = R.id.user3Text;
    public static final int user4Text = R.id.user4Text;
    public static final int videoView = R.id.videoView;
    public static final int webView = R.id.webView;
    public static final int webViewContainer = R.id.webViewContainer;
    /**
     * The nested class named id lets these read as ViewIds.id.backImage, the same shape as
     * R.id.backImage.
     */
    public static final class id {
        public static final int backImage = R.id.backImage;
        public static final int enterText = R.id.enterText;
        public static final int maskView = R.id.maskView;
        public static final int screwImage1 = R.id.screwImage1;
        public static final int screwImage2 = R.id.screwImage2;
        public static final int transitionContainer = R.id.transitionContainer;
    }
}
