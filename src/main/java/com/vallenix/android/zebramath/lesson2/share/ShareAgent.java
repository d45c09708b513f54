/*
 * Loads a ShareInfo that a subclass builds, off the main thread, and sends it through the QQ,
 * Qzone, WeChat or Weibo share calls. Each share entry point starts a LoadShareInfoTask on the
 * static single-thread executor. onPreExecute shows the loading dialog. doInBackground builds and
 * caches shareInfo once, then preloads the share image or thumbnail into BitmapLoader2.
 * onPostExecute dismisses the dialog and either shows a retry toast or calls onInfoLoaded, where
 * each task subclass picks the platform call. For image shares, cacheShareImage first copies the
 * cached bitmap under a new key, and the code reads it back from there; the static helpers only
 * build the SDK bundles or messages and can be called directly.
 */
package com.vallenix.android.zebramath.lesson2.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.vallenix.android.zebramath.lesson2.share.data.ShareInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.tauth.Tencent;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConfig;
import unnamed.AppHelper;
import unnamed.CollectionUtils2;
import unnamed.BitmapLoader2;
import unnamed.Logger;
import unnamed.ProgressDialogFragment;
import unnamed.R;
import unnamed.ShareConfig;
import unnamed.StringPair;
import unnamed.StringUtils;
import unnamed.Toaster;
import unnamed.UrlUtils;
import unnamed.WeChatShare;
import unnamed.WeiboHandler;
import unnamed.WeiboLogger;
import unnamed.WeiboMessage;
import unnamed.WeiboRequest;

/**
 * 分享模块，使用时需 extends，然后实现抽象方法
 */
public abstract class ShareAgent {
	public enum ShareMode {
		MY_COMPUTER, QQ, QZONE, WECHAT, WECHAT_TIMELINE, WEIBO, COPY, EMAIL_PDF,
		SAVE_IMAGE, OTHER
	}

	/**  加载分享内容时显示的对话框类 **/
	protected static Class<? extends LoadingDialog> getLoadingDialogClass() {
		// onPreExecute and onPostExecute both ask for this class, so the dialog that is dismissed
		// is looked up by the same class as the one that was shown.
		return LoadingDialog.class;
	}

	// 静态资源
	public static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Read once when the class initialises; getWxAppId returns this value.
	 */
	private static String wxAppId = AppConfig.getWxAppId();
	private static String shareTitle = "";
	private static String shareSummary = "";

	// 成员变量
	private Set<String> cachedUrls = new HashSet<String>();

	// 分享数据
	public ShareInfo shareInfo;

	// 抽象方法

	protected abstract ShareInfo createShareInfo();

	/**
	 * Called by ensureShareInfo with the info just created, and the result becomes that info's
	 * share url. The image paths load that url as a bitmap, and the QQ and Weibo tasks test it for
	 * null to choose a text or link share instead of an image.
	 */
	protected abstract String buildShareUrl(ShareInfo shareInfo);

	/**
	 * Builds shareInfo lazily: createShareInfo, then buildShareUrl on that object, and only then
	 * stores it in the field, so a failure in either step leaves the field null rather than half
	 * built. Exceptions are logged and swallowed, so the caller gets null and a later call tries
	 * again; once the field is set, later calls return it without calling the abstract methods.
	 */
	private ShareInfo ensureShareInfo() {
		if (shareInfo == null) {
			try {
				ShareInfo info = createShareInfo();
				info.setShareUrl(buildShareUrl(info));
				shareInfo = info;
			} catch (Exception e) {
				Logger.error(ShareAgent.this, "getShareInfo failed");
			}
		}
		return shareInfo;
	}

	public static String getWxAppId() {
		return wxAppId;
	}

	/**
	 * 将缓存中这个url的图片另存到带时间戳的新url下，并返回新的url；未缓存时返回原url
	 */
	private String cacheShareImage(String url) {
		// The url is recorded in cachedUrls even when no bitmap is cached for it.
		cachedUrls.add(url);
		BitmapLoader2 cacheLoader = BitmapLoader2.getInstance();
		Bitmap bitmap = cacheLoader.loadCached(url);
		if (bitmap != null) {
			// The copy's key is the url with the current millisecond count appended, so each call
			// writes a new entry and leaves the original one untouched.
			String newUrl = url + String.valueOf(System.currentTimeMillis());
			// The new key stays locked for the whole write; the finally block releases it on both
			// the success path and the IOException path.
			cacheLoader.lockKey(newUrl);
			try {
				cacheLoader.diskCache.writeBitmap(newUrl, bitmap);
			} catch (IOException e) {
				Logger.error(cacheLoader, e);
				// On a failed write the caller falls back to the original url, whose bitmap was
				// just found in the cache.
				return url;
			} finally {
				cacheLoader.unlockKey(newUrl);
			}
			// The new URL is returned only when the write succeeded.
			return newUrl;
		}
		// No cached bitmap for url: nothing is written and url comes back unchanged.
		return url;
	}

	/**
	 * 为 url 设置 from 参数，替换已有的同名参数
	 */
	public static String withFromParam(String url, String from) {
		// A null url yields an empty string rather than a url carrying only the from parameter.
		if (url == null) {
			return "";
		}
		// names and values run in parallel: index i of one pairs with index i of the other when
		// the new pairs are appended.
		String[] names = new String[] {"from"};
		String[] values = new String[] {from};

		if (CollectionUtils2.isArrayEmpty(names) || CollectionUtils2.isArrayEmpty(values)) {
			throw new IllegalArgumentException("names and values doesn't match");
		}

		// Index 0 is the part before the query and index 1 is the query string.
		String[] segments = UrlUtils.splitQuery(url);
		String path = segments[0]; // no query string
		String query = segments[1]; // query string
		// remove duplicated Params
		List<StringPair> params = UrlUtils.parseParams(query);
		// Each existing pair whose name matches an entry in names is dropped through the iterator,
		// which lets the list shrink while it is being walked.
		Iterator<StringPair> iterator = params.iterator();
		while (iterator.hasNext()) {
			StringPair param = iterator.next();
			for (int j = 0; j < names.length; j++) {
				if (param.getFirst().equals(names[j])) {
					iterator.remove();
					break;
				}
			}
		}
		// append new params
		for (int i = 0; i < names.length; i++) {
			// Example: with b=1 and from=x in the query and from set to qq, the list goes from
			// [b=1, from=x] to [b=1] and then to [b=1, from=qq], so the parameter appears once and
			// last.
			params.add(new StringPair(names[i], values[i]));
		}
		query = UrlUtils.buildQuery(params);

		return UrlUtils.appendQuery(path, query);
	}

    /**
     * Puts the title, the target url, an optional summary and at most one thumbnail url into a
     * Bundle for the Tencent SDK; a null description or thumbUrl just leaves that key out. Unlike
     * shareToQq, the jump url is sent as given with no from parameter, and SDK exceptions are not
     * caught here.
     */
    public static void shareToQzone(YtkActivity activity, String title,
            String jumpUrl, String description, String thumbUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", jumpUrl);
        if (description != null) {
            params.putString("summary", description);
        }
        if (thumbUrl != null) {
            ArrayList<String> images = new ArrayList<String>();
            images.add(thumbUrl);
            params.putStringArrayList("imageUrl", images);
        }
        params.putInt("cflag", 1);
        ShareConfig.getInstance().getTencent(activity).shareToQzone(activity, params, null);
    }

    public static void shareInfoToQzone(final YtkActivity activity, ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // A null title falls back to the share text.
        params.putString("title", shareInfo.getTitle() != null ? shareInfo.getTitle() : shareInfo.getText());
        String targetUrl = shareInfo.getJumpUrl();
        // The jump url is tagged from=qzone; a null jump url becomes an empty target through
        // withFromParam.
        params.putString("targetUrl", withFromParam(targetUrl, "qzone"));
        if (shareInfo.getDescription() != null) {
            params.putString("summary", shareInfo.getDescription());
        }
        String thumbUrl = shareInfo.getThumbUrl();
        if (thumbUrl != null){
            ArrayList<String> images = new ArrayList<String>();
            images.add(thumbUrl);
            params.putStringArrayList("imageUrl", images);
        }
        params.putInt("cflag", 1);
        ShareConfig.getInstance().getTencent(activity).shareToQzone(activity, params, null);
    }

	public static void shareToQq(final YtkActivity activity, final String title,
			final String summary, final String jumpUrl, final String imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		// The target url is tagged from=qq, while title and summary are put even when null.
		params.putString("targetUrl", withFromParam(jumpUrl, "qq"));
		if (imageUrl != null){
			params.putString("imageUrl", imageUrl);
		}
		// The app name comes from the app's string resources.
		String appName = AppHelper.getAppResources().getString(R.string.app_name);
		params.putString("appName", appName);
		Tencent tencent = ShareConfig.getInstance().getTencent(activity);
		// Any Throwable from the SDK is logged and not rethrown.
		try {
			tencent.shareToQQ(activity, params, null);
		} catch (Throwable e) {
			Logger.error(activity, e);
		}
	}

	/**
	 * 以缓存中该 url 对应的图片文件调用 QQ sdk 分享
	 */
	public static void shareImageToQQ(final YtkActivity activity, String imageUrl) {
		// The image is read from the file BitmapLoader2 keeps for imageUrl, so the url has to be
		// one already written to the cache, such as a key returned by cacheShareImage; the SDK
		// receives the file's local path.
		Uri imageUri = Uri.fromFile(BitmapLoader2.getInstance().getCacheFile(imageUrl));
		if (imageUri != null) {
	        Bundle params = new Bundle();
	        params.putString("imageLocalUrl", imageUri.getPath());
	        params.putInt("req_type", 5);
	        Tencent tencent = ShareConfig.getInstance().getTencent(activity);
	        try {
		        tencent.shareToQQ(activity, params, null);
	        } catch (Throwable e) {
		        Logger.error(activity, e);
	        }
		}
	}

	/**
	 * 分享到微信好友
	 * @param activity 启动分享动作的 Activity
	 * @param isWebMode 是否分享为网页(链接卡片)形式
	 */
    public final void shareToWechat(final YtkActivity activity, boolean isWebMode) {
        // Web mode preloads only the thumbnail and sends a link card built from the jump url;
        // image mode preloads the share url's bitmap and sends the bitmap itself. The boolean
        // given to executeOnExecutor is what prepareShareInfo reads to choose which image to
        // preload, so it must match the branch.
        if (isWebMode) {
            new LoadShareInfoTask(activity){
                @Override
                public final void onInfoLoaded(ShareInfo info) {
                	// A blank thumb url or a cache miss leaves thumb null, and the card is sent
                	// without it.
                	Bitmap thumb = StringUtils.isNotBlank(info.getThumbUrl()) ? BitmapLoader2.getInstance().loadCached(info.getThumbUrl()) : null;
                    WeChatShare.shareWebpage(info.getJumpUrl(), thumb, info.getTitle(), info.getDescription());
                }
            }.executeOnExecutor(executor, true);
        } else {
            new LoadShareInfoTask(activity) {
                @Override
                public final void onInfoLoaded(ShareInfo info) {
                    // The image is copied under a time-stamped key and read back; if it was not in
                    // the cache, nothing is shared and no message is shown.
                    String url = cacheShareImage(info.getShareUrl());
                    Bitmap bitmap = BitmapLoader2.getInstance().loadCached(url);
                    if (bitmap != null) {
                        WeChatShare.shareImage(bitmap, info.getText());
                    }
                }
            }.executeOnExecutor(executor, false);
        }
    }

    /**
     * 分享到微信朋友圈
     * @param activity 启动分享动作的 Activity
     * @param isWebMode 是否分享为网页(链接卡片)形式
     */
    public final void shareToWechatTimeline(final YtkActivity activity, boolean isWebMode) {
        // Same flow as shareToWechat, but using the timeline calls of WeChatShare.
        if (isWebMode) {
            new LoadShareInfoTask(activity){
                @Override
                public final void onInfoLoaded(ShareInfo info) {
                	Bitmap thumb = StringUtils.isNotBlank(info.getThumbUrl()) ? BitmapLoader2.getInstance().loadCached(info.getThumbUrl()) : null;
                    WeChatShare.shareWebpageToTimeline(info.getJumpUrl(), thumb, info.getTitle(), info.getDescription());
                }
            }.executeOnExecutor(executor, true);
        } else {
            new LoadShareInfoTask(activity) {
                @Override
                public final void onInfoLoaded(ShareInfo info) {
                    // When the image was not cached, no timeline post is made.
                    String url = cacheShareImage(info.getShareUrl());
                    Bitmap bitmap = BitmapLoader2.getInstance().loadCached(url);
                    if (bitmap != null) {
                    	WeChatShare.shareImageToTimeline(bitmap, info.getText());
                    }
                }
            }.executeOnExecutor(executor, false);
        }
    }

	/**
	 * Shares to Qzone once loading is done. With isLocalShare it sends the ShareInfo-based
	 * request, using the jump url tagged from=qzone and the thumb url. Otherwise it sends the text
	 * as title and the share url as both target and thumbnail. Preloading runs in image mode
	 * (false), so the share url's bitmap is fetched; any exception while building or sending is
	 * only logged.
	 */
	public final void shareCurrentInfo(final YtkActivity activity, final boolean isLocalShare) {
	    new LoadShareInfoTask(activity){
            @Override
            public final void onInfoLoaded(ShareInfo info) {
                try {
                    if (isLocalShare){
                        shareInfoToQzone(activity, info);
                    } else {
                        shareToQzone(activity, info.getText(), info.getShareUrl(),
                                info.getDescription(), info.getShareUrl());
                    }
                } catch (Exception e) {
                    Logger.error(this, e);
                }
            }
        }.executeOnExecutor(executor, false);
	}

    /**
     * 分享图片到新浪微博，文字和图片均可为空
     */
    public static void shareImageToWeibo(final YtkActivity activity, String text, Bitmap bitmap) {
        // Text is attached only when it is not blank, and the image only when bitmap is non-null,
        // so with both missing the request carries an empty message.
        WeiboHandler weiboHandler = ShareConfig.getInstance().getWeiboHandler(activity);
        WeiboMessage message = new WeiboMessage();
        if (StringUtils.isNotBlank(text)) {
            TextObject textObj = new TextObject();
            textObj.g = text;
            message.textObject = textObj;
        }
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                // Compressed as JPEG at quality 85, and the byte array becomes the image object's
                // data. If compression throws, the failure is logged and the image object is still
                // attached.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                imageObject.g = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                WeiboLogger.log("Weibo.ImageObject", "put thumb failed");
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            message.imageObject = imageObject;
        }
        WeiboRequest request = new WeiboRequest();
        // The request id is the current time in milliseconds as a string.
        request.requestId = String.valueOf(System.currentTimeMillis());
        request.message = message;
        weiboHandler.sendRequest(activity, request);
    }

    /**
     * 分享文本到新浪微博
     */
    public static void shareTextToWeibo(final YtkActivity activity, String text) {
        WeiboHandler weiboHandler = ShareConfig.getInstance().getWeiboHandler(activity);
        WeiboMessage message = new WeiboMessage();
        // Unlike shareImageToWeibo, the text object is always attached, even for null or blank
        // text.
        TextObject textObj = new TextObject();
        textObj.g = text;
        message.textObject = textObj;
        WeiboRequest request = new WeiboRequest();
        request.requestId = String.valueOf(System.currentTimeMillis());
        request.message = message;
        weiboHandler.sendRequest(activity, request);
    }

	// 加载分享内容并预加载图片的任务
	abstract class LoadShareInfoTask extends AsyncTask<Boolean, Void, ShareInfo> {
		/**
		 * The activity whose delegate shows and dismisses the loading dialog. As an inner class,
		 * the task also reads and writes the enclosing agent's shareInfo.
		 */
		private YtkActivity activity;

		public LoadShareInfoTask(YtkActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
		    // Runs on the main thread before doInBackground; the dialog stays up until
		    // onPostExecute, which runs even when loading fails.
		    activity.getDelegate().showDialog(getLoadingDialogClass());
		}

		@Override
		protected ShareInfo doInBackground(Boolean... params) {
			// Runs on the static single-thread executor, so loads started from any ShareAgent run
			// one after another, and a later load sees the shareInfo cached by an earlier one.
			return prepareShareInfo(params);
		}

		@Override
		protected void onPostExecute(ShareInfo result) {
			activity.getDelegate().dismissDialog(getLoadingDialogClass());
			// Null means building the info failed or preloading threw; onInfoLoaded is then
			// skipped and only the retry toast appears.
			if (result == null) {
				Toaster.show("加载失败，请重试", false);
			} else {
				onInfoLoaded(result);
			}
		}

		/**
		 * Called on the main thread, only with a non-null result; each share path overrides it to
		 * send to one platform.
		 */
		public abstract void onInfoLoaded(ShareInfo result);

		/**
		 * 调用本方法并预加载图片
		 * @param isWebPage 是否分享为网页(链接卡片)形式
		 * @return 分享信息，失败时为 null
		 */
		private ShareInfo prepareShareInfo(Boolean... isWebPage) {
			// Only the first argument is read: true preloads the thumbnail, false preloads the
			// share url's image.
			Boolean shareAsWebPage = isWebPage[0];
			try {
				if (shareInfo == null) {
					ensureShareInfo();
				}
				// Checked again because ensureShareInfo leaves the field null when building fails.
				if (shareInfo == null) {
					return null;
				}
				if (!shareAsWebPage) {
					// Loads the image on the background thread; onInfoLoaded later reads it only
					// with loadCached.
					BitmapLoader2.getInstance().loadBitmap(shareInfo.getShareUrl());
				} else {
					// webpage 需要加载 thumb
					if (StringUtils.isNotBlank(shareInfo.getThumbUrl())) {
						BitmapLoader2.getInstance().loadBitmap(shareInfo.getThumbUrl());
					}
				}
				return shareInfo;
			} catch (Throwable e) {
				Logger.error(this, e);
			}
			return null;
		}
	}

	/**
	 * A static nested class has no implicit enclosing agent, so it keeps shareAgent itself and
	 * reaches the private cacheShareImage through it.
	 */
	public static final class WeiboShareTask extends LoadShareInfoTask {
	    final ShareAgent shareAgent;
	    final YtkActivity activity;

        public WeiboShareTask(ShareAgent shareAgent, YtkActivity activity, YtkActivity activity2) {
            // Qualified superclass constructor call: shareAgent becomes the enclosing instance of
            // LoadShareInfoTask, whose loading then uses that agent's shareInfo. The first
            // activity drives the loading dialog, and the second one is used for the Weibo
            // request.
            shareAgent.super(activity);
            this.shareAgent = shareAgent;
            this.activity = activity2;
        }

        @Override
        public final void onInfoLoaded(ShareInfo info) {
            // A null share url means text only. Otherwise the image is copied under a new key and
            // sent with the text; a cache miss passes a null bitmap, so only the text is attached.
            if (info.getShareUrl() == null) {
                shareTextToWeibo(activity, info.getText());
            } else {
                String url = shareAgent.cacheShareImage(info.getShareUrl());
                Bitmap bitmap = BitmapLoader2.getInstance().loadCached(url);
                shareImageToWeibo(activity, info.getText(), bitmap);
            }
        }

    }

	/**
	 * 分享到 QQ
	 **/
	public static final class QqShareTask extends LoadShareInfoTask {
	    final ShareAgent shareAgent;
	    final YtkActivity activity;

	    public QqShareTask(ShareAgent shareAgent, YtkActivity activity,
                YtkActivity activity2) {
            // As in WeiboShareTask, shareAgent is the enclosing instance for loading, the first
            // activity owns the dialog, and the second one is used for the QQ calls.
            shareAgent.super(activity);
            this.shareAgent = shareAgent;
            this.activity = activity2;
        }

        @Override
        public final void onInfoLoaded(ShareInfo info) {
            try {
                // A null share url sends a link share with title, description, the jump url tagged
                // from=qq and the thumbnail. Otherwise the image is copied to a new cache key and
                // its local file is shared; exceptions are only logged.
                if (info.getShareUrl() == null) {
                    shareToQq(activity, info.getTitle(), info.getDescription(),
                            info.getJumpUrl(), info.getThumbUrl());
                } else {
                    String url = shareAgent.cacheShareImage(info.getShareUrl());
                    shareImageToQQ(activity, url);
                }
            } catch (Exception e) {
                Logger.error(this, e);
            }
        }
	 }

	public static void resolveShareMode(ShareMode mode) {
	    if (mode != ShareMode.MY_COMPUTER && mode != ShareMode.QQ && mode != ShareMode.QZONE
	            && mode != ShareMode.WECHAT && mode != ShareMode.WECHAT_TIMELINE
	            && mode != ShareMode.COPY && mode != ShareMode.EMAIL_PDF) {
	        ShareMode weiboMode = ShareMode.WEIBO;
	    }
	}

	// 加载分享内容时显示的对话框
	public static class LoadingDialog extends ProgressDialogFragment {
		@Override
		public final String getLoadingMessage() {
			return "";
		}
	}
}
