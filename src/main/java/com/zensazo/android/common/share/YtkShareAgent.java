/*
 * Lists the share destinations as ShareMode and holds one class-wide single-thread executor, which
 * runs submitted tasks one at a time.
 */
package com.zensazo.android.common.share;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class YtkShareAgent {

    public enum ShareMode {
        MY_COMPUTER, QQ, QZONE, WECHAT, WECHAT_TIMELINE, WEIBO, COPY, EMAIL_PDF, SAVE_IMAGE, OTHER;
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

}
