/*
 * Shows a dialog that lets the user open this app's details page in one of the installed app
 * markets, limited to packages that are values in the channel-to-package map.
 * launchPreferredMarket can skip the dialog and go straight to the market mapped from the current
 * distribution channel. It returns false when that channel is unmapped or its market is not
 * installed. Otherwise createDialog builds the window, onDialogCreated queries and orders the
 * installed markets, and showMarketIcons lays them out four to a row. Each cell's tag holds its
 * ResolveInfo, which the shared click listener reads to launch that market or, for an entry
 * without activityInfo, to open a web page.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppMarketDialog extends BaseDialogFragment {
    private static final int horizontalPadding = SpacingConstants.marginTiny;
    private static final int verticalPadding = SpacingConstants.marginSmall;
    /**
     * Converted from dp to pixels once, at class load, and used for both the width and the height
     * of each market icon.
     */
    private static final int iconSize = ViewUtils4.dpToPx(48.0F);
    // channel name -> package name of that channel's app market
    private static final Map<String, String> marketPackages = new HashMap<>();
    @ViewId(R.id.container)
    private ViewGroup container;
    /**
     * Shared by every market cell and relies on showMarketIcons having set each cell's tag to a
     * ResolveInfo. The placeholder added when no market is installed has a null activityInfo,
     * which routes it to the web page branch. Both branches dismiss the dialog afterwards.
     */
    private View.OnClickListener marketClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ResolveInfo info = (ResolveInfo) view.getTag();
            if (info.activityInfo == null) {
                String url = "http://a.myapp.com/o/simple.jsp?pkgname=" + AppMarketDialog.this.getActivity().getPackageName();
                BaseIntentHelper.openUrl(AppMarketDialog.this.getActivity(), url);
            } else {
                AppMarketDialog.launchMarket(AppMarketDialog.this.getActivity(), info);
            }

            AppMarketDialog.this.dismiss();
        }
    };

    /**
     * Returns true only when the channel reported by ChannelHelper is a key in the map and an
     * installed activity from the mapped package handles the details intent. The first such
     * activity is launched. Example: for channel "baidu", if queryMarkets lists no activity from
     * its package, the loop ends and false is returned so the caller can fall back to the dialog.
     */
    public static boolean launchPreferredMarket(Context context) {
        String channel = ChannelHelper.INSTANCE.getChannel();
        if (marketPackages.containsKey(channel)) {
            String packageName = marketPackages.get(channel);

            // queryMarkets has already dropped unknown packages, so this loop only chooses among
            // known markets.
            for (ResolveInfo info : queryMarkets(context)) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    launchMarket(context, info);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Asks the PackageManager which activities handle a market details URI for this app, then
     * removes in place every entry whose package is not a value in the map. The list is the source
     * for both the direct launch and the dialog.
     */
    private static List<ResolveInfo> queryMarkets(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> iterator = infos.iterator();

        // keep only the known markets
        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            if (!marketPackages.containsValue(info.activityInfo.packageName)) {
                iterator.remove();
            }
        }

        return infos;
    }

    /**
     * Builds the same details intent as queryMarkets but pins it to the chosen activity with
     * setClassName, so that activity opens directly instead of any other handler.
     */
    private static void launchMarket(Context context, ResolveInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        context.startActivity(intent);
    }

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(this.getActivity(), 2131821063);
        dialog.setContentView(LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_fragment_app_market, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A tap on the content root dismisses the dialog. Market cells have their own click
        // listener, so a tap on a cell goes to marketClickListener instead.
        dialog.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppMarketDialog.this.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        // Final order: the package mapped from the "tencent" channel key comes first if it is
        // installed, then the remaining markets in query order.
        List<ResolveInfo> markets = new ArrayList<>();
        List<ResolveInfo> installed = queryMarkets(this.getActivity());
        Iterator<ResolveInfo> iterator = installed.iterator();

        // the Tencent market goes first
        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            if (info.activityInfo.packageName.equals("com.tencent.android.qqdownloader")) {
                markets.add(info);
                iterator.remove();
                // Stops at the first match, so only one entry is moved to the front.
                break;
            }
        }

        markets.addAll(installed);
        if (CollectionUtils2.isCollectionEmpty(markets)) {
            // no market installed: an entry without activityInfo opens the web page instead
            ResolveInfo placeholder = new ResolveInfo();
            placeholder.resolvePackageName = "tencent";
            markets.add(placeholder);
        }

        this.showMarketIcons(markets);
    }

    private void showMarketIcons(List<ResolveInfo> markets) {
        this.container.removeAllViews();
        // fill up to whole rows of four
        int cellCount = (int) (Math.ceil((float) markets.size() / 4.0F) * 4.0);

        // Example cell count: 5 markets gives ceil(5 / 4) = 2 rows, so 8 cells, and the last 3 are
        // empty filler views. At least one cell always exists, because onDialogCreated adds a
        // placeholder to an empty list.
        LinearLayout row = null;
        LinearLayout.LayoutParams params;
        View item;
        // A new row starts at every index divisible by four. The previous row is added to the
        // container only when the next one starts, which is why the last row is added after the
        // loop. Index 0 always creates a row, so row is never null when an item is added to it.
        for (int index = 0; index < cellCount; ++index) {
            PackageManager packageManager;
            if (index < markets.size()) {
                ResolveInfo info = markets.get(index);
                packageManager = this.getActivity().getPackageManager();
                if (info.activityInfo == null) {
                    // The placeholder has no activity to load a label or icon from, so a bundled
                    // label and drawable are used.
                    item = this.createMarketItem("应用宝", this.getResources().getDrawable(R.drawable.ic_launcher_tencent));
                } else {
                    item = this.createMarketItem(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager));
                }

                // The tag is what marketClickListener reads to decide what to launch.
                item.setTag(info);
                item.setOnClickListener(this.marketClickListener);
            } else {
                // Filler cells are blank views with no tag and no listener, so tapping them does
                // nothing.
                item = new View(this.getActivity());
            }

            if (index % 4 == 0) {
                if (row != null) {
                    this.container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                row = new LinearLayout(this.getActivity());
            }

            // A width of 0 with weight 1 splits each row equally among its four cells, so icons
            // keep the same width even in a partly filled row.
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0F;
            row.addView(item, params);
        }

        if (row != null) {
            this.container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Builds one cell: a vertical layout with an icon of iconSize by iconSize above a centred
     * label, with alpha and text colour supplied by the theme plugin and the class padding
     * constants applied.
     */
    private View createMarketItem(String label, Drawable icon) {
        LinearLayout layout = new LinearLayout(this.getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView iconView = new ImageView(this.getActivity());
        iconView.setImageDrawable(icon);
        this.getThemePlugin().setAlpha(iconView);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView labelView = new TextView(this.getActivity());
        ViewUtils4.setTextSizeRes(labelView, R.dimen.text_size_level_3);
        this.getThemePlugin().setTextColor(labelView, R.color.weak_color);
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, SpacingConstants.marginSmall, 0, 0);
        layout.addView(labelView, params);
        layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    static {
        // Filled when the class is loaded, so the map is complete before any static method or
        // dialog instance reads it.
        marketPackages.put("tencent", "com.tencent.android.qqdownloader");
        marketPackages.put("baidu", "com.baidu.appsearch");
        marketPackages.put("qihu", "com.qihoo.appstore");
        marketPackages.put("xiao_mi", "com.xiaomi.market");
        marketPackages.put("wandoujia", "com.wandoujia.phoenix2");
        marketPackages.put("an_zhi", "cn.goapk.market");
        marketPackages.put("huawei", "com.huawei.appmarket");
        marketPackages.put("hiapk", "com.hiapk.marketpho");
        marketPackages.put("app_china", "com.yingyonghui.market");
    }
}
