/*
 * Downloads a list of web apps as a normal-priority task group and reports cumulative byte
 * progress, errors and completion to one callback. The object is its own download params and
 * exposes the head of pending as the current app. On each success the app leaves pending, and the
 * sizes of its app zip and, if it has a config URL, its config zip are added to totalBytes. When
 * pending is empty, isReady and createParams both report completion and remove the group from the
 * manager.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.download.WebAppDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebAppBatchDownload extends WebAppDownloadManager.TaskGroup implements WebAppDownloadManager.DownloadParams {
	private KeynoteDownloadTask.DownloadListener2 callback;
	private WebAppDownloadManager.DownloadListener2 listener;
	private int userId;
	private WebAppInfo current;
	List<WebAppInfo> pending;
	/**
	 * Keyed by zip path, so a file's size is added at most once even if the same app succeeds
	 * again.
	 */
	Map<String, Long> sizeCache;
	/**
	 * Bytes of all finished zips; onProgress adds the current download's bytes on top.
	 */
	long totalBytes = 0;

	public WebAppBatchDownload(final int userId, List<WebAppInfo> webApps, KeynoteDownloadTask.DownloadListener2 callback) {
		super(WebAppDownloadManager.PRIORITY.NORMAL);
		this.callback = callback;
		this.listener = new WebAppDownloadManager.DownloadListener2() {
			@Override
			public final void onSuccess(WebAppInfo info) {
				pending.remove(info);
				long downloaded = totalBytes;
				long size = 0;
				if (info != null) {
					String filename = WebAppInfo.getAppZipFilePath(info, getSaveDir());
					if (!sizeCache.containsKey(filename)) {
						long s = FileUtils.sizeOf(new File(filename));
						sizeCache.put(filename, s);
						size += s;
					}
					if (!TextUtils.isEmpty(info.getAppConfigUrl())) {
						filename = WebAppInfo.getConfigZipFilePath(info, getSaveDir());
						if (!sizeCache.containsKey(filename)) {
							long s = FileUtils.sizeOf(new File(filename));
							sizeCache.put(filename, s);
							size += s;
						}
					}
				}
				// Example: totalBytes 1000 with an uncached 400-byte app zip and an uncached
				// 100-byte config zip gives 1500.
				totalBytes = downloaded + size;
				if (callback != null) {
					callback.onProgress(totalBytes);
				}
			}

			@Override
			public final void onProgress(long current, long total, boolean b) {
				if (callback != null) {
					// Example: 1500 finished bytes plus 200 bytes of the current file reports
					// 1700.
					callback.onProgress(totalBytes + current);
				}
			}

			@Override
			public final void onFailure(WebAppInfo info, LiveAndroid.ErrorType errorType) {
				// A failure does not remove the app from pending, so the next createParams picks
				// the same head again.
				if (callback != null) {
					callback.onError();
				}
			}
		};
		this.userId = userId;
		this.sizeCache = new HashMap<>();
		this.pending = new ArrayList<>(webApps);
		// Seeding current gives getWebAppInfo an item before createParams runs; an empty list
		// leaves it null.
		if (!pending.isEmpty()) {
			current = pending.get(0);
		}
	}

	public final void enqueue() {
		WebAppDownloadManager.addTaskGroup(this);
	}

	public final void cancel() {
		WebAppDownloadManager.removeTaskGroup(this);
	}

	@Override
	public final WebAppInfo getWebAppInfo() {
		return current;
	}

	@Override
	public final WebAppDownloadManager.DownloadListener2 getListener() {
		return listener;
	}

	@Override
	public final String getSaveDir() {
		return WebAppInfo.getWebAppDir(true, userId);
	}

	@Override
	public final WebAppDownloadManager.DownloadParams createParams() {
		if (finishIfEmpty()) return null;
		current = pending.get(0);
		return this;
	}

	/**
	 * Returns true after completing, so createParams returns null and isReady returns false.
	 */
	private boolean finishIfEmpty() {
		if (!pending.isEmpty()) return false;
		if (callback != null) callback.onComplete();
		cancel();
		return true;
	}

	@Override
	public final boolean isReady() {
		return !finishIfEmpty();
	}
}
