/*
 * Downloads a list of web apps as a UI-priority task group, drawing items from a round-robin list.
 * createParams takes the next pending item as current and returns this object as the params, and
 * isReady reports whether anything is pending. Success and failure both mark the item done before
 * forwarding to the outer listener, and progress is dropped. A static instance slot lets
 * cancelCurrent remove the group from the manager.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.download.WebAppDownloadManager;

import java.util.List;

public final class WebAppQueueDownloader extends WebAppDownloadManager.TaskGroup implements WebAppDownloadManager.DownloadParams {
	public KeynoteResourceResolver.RoundRobinList<WebAppInfo> queue;
	private WebAppInfo current;
	private WebAppDownloadManager.DownloadListener2 listener;
	public static WebAppQueueDownloader instance;

	public WebAppQueueDownloader(List<WebAppInfo> webApps,
			final WebAppDownloadManager.DownloadListener2 outerListener) {
		super(WebAppDownloadManager.PRIORITY.UI);
		this.listener = new WebAppDownloadManager.DownloadListener2() {
			@Override
			public final void onSuccess(WebAppInfo info) {
				queue.markDone(info);
				WebAppDownloadManager.DownloadListener2 listener2 = outerListener;
				if (listener2 != null) {
					listener2.onSuccess(info);
				}
			}

			@Override
			public final void onProgress(long current, long total,
					boolean b) {
			}

			@Override
			public final void onFailure(WebAppInfo info, LiveAndroid.ErrorType errorType) {
				queue.markDone(info);
				WebAppDownloadManager.DownloadListener2 listener2 = outerListener;
				if (listener2 != null) {
					listener2.onFailure(info, errorType);
				}
			}
		};
		this.queue = new KeynoteResourceResolver.RoundRobinList<>(webApps);
	}

	/**
	 * The slot is cleared after removal, so a second call does nothing.
	 */
	public static void cancelCurrent() {
		WebAppQueueDownloader d = instance;
		if (d != null) {
			WebAppDownloadManager.removeTaskGroup(d);
			instance = null;
		}
	}

	@Override
	public final WebAppInfo getWebAppInfo() {
		// Before createParams has set current, this falls back to the list's current item.
		WebAppInfo webAppInfo = current;
		if (webAppInfo != null) return webAppInfo;
		return queue.current();
	}

	@Override
	public final WebAppDownloadManager.DownloadListener2 getListener() {
		return listener;
	}

	@Override
	public final String getSaveDir() {
		// Passes false and 0, where the batch downloader passes true and a user id.
		return WebAppInfo.getWebAppDir(false, 0);
	}

	@Override
	public final WebAppDownloadManager.DownloadParams createParams() {
		// A null from nextPending clears current and returns null, so getWebAppInfo then falls
		// back to queue.current().
		current = queue.nextPending();
		if (current != null) {
			return this;
		}
		return null;
	}

	@Override
	public final boolean isReady() {
		return queue.hasPending();
	}
}
