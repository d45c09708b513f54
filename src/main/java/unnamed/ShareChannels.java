/*
 * Keeps a static, process-wide registry of nine share channels with fixed ids 0 to 8, plus a
 * default set of selected ids. refreshChannels rewrites every channel's installed and selected
 * flags. Ids 6, 7 and 8 are always marked installed; the others are marked installed only when a
 * package they list handles an image ACTION_SEND intent. dispatchShare relies on those flags, so
 * it should run after a refresh; before one, each channel still has its constructor defaults of
 * selected and not installed. Channel objects are shared and changed in place by every caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShareChannels {
    /**
     * Registry order is display order: ShareDialogFragment lays out the selected channels in this
     * order.
     */
    private static List<ShareChannel> CHANNELS = new ArrayList<ShareChannel>();
    /**
     * Defaults to ids 1 to 5. getSelectedIds returns this same live set, so any change to it
     * affects later refreshes.
     */
    private static final Set<Integer> selectedChannelIds;

    public static final class ShareChannel {

        private int channelId;
        private String channelName;
        private String[] packageNames;
        private String label;
        /**
         * Shown in the not-installed toast from dispatchShare. It is empty for the channels that
         * need no app.
         */
        String groupLabel;
        private int iconRes;
        private int smallIconRes;
        /**
         * Set only by refreshChannels. dispatchShare refuses any channel where it is false.
         */
        boolean installed;
        public boolean selected;
        public String lastResult;
        public String pendingError;

        ShareChannel(int channelId, String channelName,
                     String[] packageNames, String label, String groupLabel,
                     int iconRes,
                     int smallIconRes) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.packageNames = packageNames;
            this.label = label;
            this.groupLabel = groupLabel;
            this.iconRes = iconRes;
            this.smallIconRes = smallIconRes;
            // Starts as selected, but refreshChannels overwrites it from the selected-id set.
            selected = true;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getName() {
            return channelName;
        }

        public String[] getPackageNames() {
            return packageNames;
        }

        public void setLastResult(String lastResult) {
            this.lastResult = lastResult;
        }

        public void setPendingError(String pendingError) {
            this.pendingError = pendingError;
        }


        public String getLabel() {
            return label;
        }

        public void setGroupLabel(String label) {
            this.label = label;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }

    }

    static {
        CHANNELS.add(
                new ShareChannel(0, "Computer", new String[]{"com.tencent.mobileqq"}, "我的电脑", "QQ",
                        R.drawable.ytkshare_icon_mycomputer, -1));
        CHANNELS.add(
                new ShareChannel(1, "QQ", new String[]{"com.tencent.mobileqq"}, "QQ好友", "QQ",
                        R.drawable.ytkshare_icon_qq, R.drawable.ytkshare_icon_qq_small));
        CHANNELS.add(
                new ShareChannel(2, "QZone", new String[]{"com.tencent.mobileqq"}, "QQ空间", "QQ",
                        R.drawable.ytkshare_icon_qzone, R.drawable.ytkshare_icon_qzone_small));
        CHANNELS.add(
                new ShareChannel(3, "WeChat", new String[]{"com.tencent.mm"}, "微信好友", "微信",
                        R.drawable.ytkshare_icon_weixin, R.drawable.ytkshare_icon_weixin_small));
        CHANNELS.add(new ShareChannel(4, "WeChatTimeline",
                new String[]{"com.tencent.mm"}, "微信朋友圈", "微信",
                R.drawable.ytkshare_icon_weixin_timeline, R.drawable
                .ytkshare_icon_weixin_timeline_small));
        CHANNELS.add(
                new ShareChannel(5, "SinaWeibo", new String[]{"com.sina.weibo",
                        "com.sina.weibog3"}, "新浪微博", "微博",
                        R.drawable.ytkshare_icon_weibo, R.drawable.ytkshare_icon_weibo_small));
        CHANNELS.add(
                new ShareChannel(6, "EmailPdf", new String[0], "电子邮件", "",
                        R.drawable.ytkshare_icon_mail, -1));
        CHANNELS.add(
                new ShareChannel(7, "Copy", new String[0], "复制", "",
                        R.drawable.ytkshare_icon_copy, -1));
        CHANNELS.add(
                new ShareChannel(8, "SaveImage", new String[0], "保存图片", "",
                        R.drawable.ytkshare_icon_save_image, 0));

        selectedChannelIds = new HashSet<Integer>();
        selectedChannelIds.add(1);
        selectedChannelIds.add(2);
        selectedChannelIds.add(3);
        selectedChannelIds.add(4);
        selectedChannelIds.add(5);
    }

    public static List<ShareChannel> getChannels() {
        return CHANNELS;
    }

    /**
     * Linear scan that returns the first match, or null for an id not in the registry.
     */
    public static ShareChannel findChannel(int channelId) {
        for (ShareChannel channel : CHANNELS) {
            if (channel.getChannelId() == channelId) {
                return channel;
            }
        }
        return null;
    }

    public static Set<Integer> getSelectedIds() {
        return selectedChannelIds;
    }

    public static void refreshChannels(Set<Integer> selectedIds, Context context) {
        for (ShareChannel channel : CHANNELS) {
            // Channels 6, 7 and 8 list no packages, so they are marked installed unconditionally.
            // All others are reset to false before the package scan.
            if (channel.getChannelId() == 7 || channel.getChannelId() == 6 || channel
                    .getChannelId() == 8) {
                channel.setInstalled(true);
            } else {
                channel.setInstalled(false);
            }

            // A null set deselects every channel.
            if (selectedIds != null && selectedIds.contains(channel.getChannelId())) {
                channel.setSelected(true);
            } else {
                channel.setSelected(false);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> shareTargets = pm.queryIntentActivities(intent, 0);
        // Several channels can list the same package, so one matching handler marks all of them
        // installed. A channel listing two packages counts as installed if either one handles the
        // intent.
        for (ResolveInfo target : shareTargets) {
            for (ShareChannel channel : CHANNELS) {
                for (String packageName : channel.getPackageNames()) {
                    if (packageName.equals(target.activityInfo.packageName)) {
                        channel.setInstalled(true);
                    }
                }
            }
        }
    }

    public static void dispatchShare(ShareChannel channel, ShareDialogFragment.ShareActions shareCallback) {
        // An uninstalled channel shows a toast with its groupLabel and never reaches the callback.
        // A null callback ends silently.
        if (!channel.installed) {
            Toaster.showShort(String.format("没有安装%s客户端", channel.groupLabel));
            return;
        } else if (shareCallback == null) {
            return;
        }

        // Each registry id maps to one ShareActions method; 6 is email and 7 is copy.
        if (channel.getChannelId() == 0) {
            shareCallback.shareToComputer();
        } else if (channel.getChannelId() == 1) {
            shareCallback.shareToQq();
        } else if (channel.getChannelId() == 2) {
            shareCallback.shareToQzone();
        } else if (channel.getChannelId() == 3) {
            shareCallback.shareToWechat();
        } else if (channel.getChannelId() == 4) {
            shareCallback.shareToWechatTimeline();
        } else if (channel.getChannelId() == 5) {
            shareCallback.shareToWeibo();
        } else if (channel.getChannelId() == 7) {
            shareCallback.copyLink();
        } else if (channel.getChannelId() == 6) {
            shareCallback.shareToEmail();
        } else if (channel.getChannelId() == 8) {
            shareCallback.saveImage();
        } else {
            // Reached only for an id other than 0 to 8.
            shareCallback.shareOther();
        }
    }
}
