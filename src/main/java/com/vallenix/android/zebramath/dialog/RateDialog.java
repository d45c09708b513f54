/*
 * Lets the user rate the app by opening its details page in an installed app market.
 * queryMarketApps asks the PackageManager which activities handle a market details link for this
 * app, and keeps only those whose package is a value in MARKET_PACKAGES. onDialogCreated orders
 * that list, adds a web fallback entry when the list is empty, and hands it to showMarketIcons,
 * which lays out one tappable cell per entry in rows of four. rateViaMarket is a static shortcut
 * that skips the dialog and opens the market tied to the build's channel.
 */
package com.vallenix.android.zebramath.dialog;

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

import com.vallenix.android.zebramath.R;
import com.zensazo.android.common.base.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BrowserUtils;
import unnamed.ChannelHelper;
import unnamed.CollectionUtils2;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class RateDialog extends BaseDialogFragment {

    /**
     * Per-cell padding and icon size are fixed once at class load; ICON_SIZE converts 48 dp to
     * pixels.
     */
    private static final int PADDING_HORIZONTAL = Dimens.HORIZONTAL_SPACING;
    private static final int PADDING_VERTICAL = Dimens.VERTICAL_SPACING;
    private static final int ICON_SIZE = DensityUtils.dpToPx(48.0F);
    /**
     * Looked up by key in rateViaMarket and by value in queryMarketApps, so one table both picks
     * the channel's market and limits which installed markets are listed.
     */
    private static final Map<String, String> MARKET_PACKAGES;

    // Channel name to market app package
    static {
        MARKET_PACKAGES = new HashMap<String, String>();
        MARKET_PACKAGES.put("tencent", "com.tencent.android.qqdownloader");
        MARKET_PACKAGES.put("baidu", "com.baidu.appsearch");
        MARKET_PACKAGES.put("qihu", "com.qihoo.appstore");
        MARKET_PACKAGES.put("xiao_mi", "com.xiaomi.market");
        MARKET_PACKAGES.put("wandoujia", "com.wandoujia.phoenix2");
        MARKET_PACKAGES.put("an_zhi", "cn.goapk.market");
        MARKET_PACKAGES.put("huawei", "com.huawei.appmarket");
        MARKET_PACKAGES.put("hiapk", "com.hiapk.marketpho");
        MARKET_PACKAGES.put("app_china", "com.yingyonghui.market");
    }

    @ViewId(R.id.container)
    private ViewGroup container;

    /**
     * Each cell carries its ResolveInfo as its view tag. The fallback entry has a null
     * activityInfo and opens the web page in a browser, while a real entry launches its market.
     * Either way the dialog then closes.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ResolveInfo resolveInfo = (ResolveInfo) view.getTag();
            if (resolveInfo.activityInfo == null) {
                String url = "http://a.myapp.com/o/simple.jsp?pkgname="
                        + getActivity().getPackageName();
                BrowserUtils.openUrl(getActivity(), url);
            } else {
                openMarketApp(getActivity(), resolveInfo);
            }
            dismiss();
        }
    };

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), 2131821062);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(2131558455, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Taps on the content frame that no cell consumes close the dialog, on top of back-press
        // and outside-touch cancelling.
        View view = dialog.findViewById(android.R.id.content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        List<ResolveInfo> showedApps = new ArrayList<ResolveInfo>();
        // The loop moves at most one entry, the preferred market's, to the front; removing it from
        // resolves keeps addAll from listing it twice.
        List<ResolveInfo> resolves = queryMarketApps(getActivity());
        // 腾讯应用宝排在第一
        for (Iterator<ResolveInfo> it = resolves.iterator(); it.hasNext(); ) {
            ResolveInfo item = it.next();
            if (item.activityInfo.packageName.equals(MARKET_PACKAGES.get("tencent"))) {
                showedApps.add(item);
                it.remove();
                break;
            }
        }
        showedApps.addAll(resolves);
        // The fallback ResolveInfo has no activityInfo, and that null is what the click listener
        // and showMarketIcons test to choose the web page.
        if (CollectionUtils2.isEmpty(showedApps)) {
            // No market app installed: offer the web page instead
            ResolveInfo resolve = new ResolveInfo();
            resolve.resolvePackageName = "tencent";
            showedApps.add(resolve);
        }

        showMarketIcons(showedApps);
    }

    /**
     * Returns true only when the channel has a key in MARKET_PACKAGES and that market is installed
     * and handles the link. E.g. an unknown channel returns false without querying any packages,
     * and nothing is launched.
     */
    public static boolean rateViaMarket(Context context) {
        String marketKey = ChannelHelper.INSTANCE.getChannel();
        if (MARKET_PACKAGES.containsKey(marketKey)) {
            String marketPackage = MARKET_PACKAGES.get(marketKey);
            List<ResolveInfo> resolves = queryMarketApps(context);
            for (ResolveInfo resolveInfo : resolves) {
                if (resolveInfo.activityInfo.packageName.equals(marketPackage)) {
                    openMarketApp(context, resolveInfo);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<ResolveInfo> queryMarketApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        for (Iterator<ResolveInfo> iterator = list.iterator(); iterator.hasNext(); ) {
            ResolveInfo info = iterator.next();
            // Trims the list in place so that every returned entry's package is a MARKET_PACKAGES
            // value.
            if (!MARKET_PACKAGES.containsValue(info.activityInfo.packageName)) {
                iterator.remove();
            }
        }
        return list;
    }

    private static void openMarketApp(Context context, ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // Naming the exact component sends the details URI straight to the chosen market, with no
        // system chooser.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        context.startActivity(intent);
    }

    private void showMarketIcons(List<ResolveInfo> resolves) {
        container.removeAllViews();

        // Pad the cell count up to full rows of four
        int rowCount = (int) (Math.ceil(resolves.size() / 4f) * 4);
        LinearLayout row = null;
        for (int i = 0; i < rowCount; i++) {
            View marketView;
            if (i < resolves.size()) {
                ResolveInfo resolveInfo = resolves.get(i);
                PackageManager packageManager = getActivity().getPackageManager();
                if (resolveInfo.activityInfo == null) {
                    // The fallback entry has no package to load a label or icon from, so it gets a
                    // fixed label and a bundled drawable.
                    marketView = createAppItem("应用宝",
                            getResources().getDrawable(2131232247));
                } else {
                    marketView = createAppItem(resolveInfo.loadLabel(packageManager).toString(),
                            resolveInfo.loadIcon(packageManager));
                }
                marketView.setTag(resolveInfo);
                marketView.setOnClickListener(itemClickListener);
            } else {
                marketView = new View(getActivity());
            }

            // A new row starts at every fourth cell; the previous full row is attached just before
            // it is replaced, and the last row is attached after the loop.
            if (i % 4 == 0) {
                if (row != null) {
                    container.addView(row,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            ));
                }
                row = new LinearLayout(getActivity());
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Zero width with weight 1 splits each row into four equal columns.
            params.weight = 1;
            row.addView(marketView, params);
        }
        if (row != null) {
            container.addView(row,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
        }
    }

    /**
     * Builds a vertical cell with a fixed-size icon above a centered label set off by a top
     * margin, both styled through the base class's theme plugin.
     */
    private View createAppItem(String text, Drawable icon) {
        LinearLayout item = new LinearLayout(getActivity());
        item.setOrientation(LinearLayout.VERTICAL);

        ImageView iconView = new ImageView(getActivity());
        iconView.setImageDrawable(icon);
        getThemePlugin().applyTheme(iconView);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ICON_SIZE,
                ICON_SIZE
        );
        item.addView(iconView, iconParams);

        TextView textView = new TextView(getActivity());
        DensityUtils.setTextSizeFromDimen(textView, 2131165507);
        getThemePlugin().applyTextColor(textView, 2131100215);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.setMargins(0, Dimens.VERTICAL_SPACING, 0, 0);
        item.addView(textView, textParams);

        item.setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        return item;
    }
}
