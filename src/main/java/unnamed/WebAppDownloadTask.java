/*
 * Unzips an already downloaded web app on a background thread, and also its config when the app
 * has a config URL, timing each extraction. A failed unzip has its target folder deleted. A
 * successful one is logged through the listener and WebAppLogHelper with its time and unpacked
 * size. The task result is true only when every required archive unzipped, and onPostExecute then
 * tells the listener on the UI thread that the resource is ready.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogData;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogHelper;

import java.io.File;

public final class WebAppDownloadTask extends AsyncTask<WebAppInfo, Void, Boolean> {
	private WebAppUnzipListener listener;
	private WebAppInfo appInfo;
	private String baseDir;
	/**
	 * One timer serves both archives, so each cost is read right after its stop, before the next
	 * start.
	 */
	private WebAppLoadTimer.PeriodTimer stats = new WebAppLoadTimer.PeriodTimer();

	@Override
	protected final Boolean doInBackground(WebAppInfo... webAppInfoList) {
		// Only the first info is used; when the array counts as empty the task returns false
		// without touching any files.
		if (!ListUtils.isEmpty(webAppInfoList)) {
			this.appInfo = webAppInfoList[0];
			boolean appUnzipSuccessed = false, configUnzipSuccessed = false;
			// A cost stays "0" when its archive is absent and was never timed.
			String appTimeCost = "0", configTimeCost = "0";
			File appZipFile = new File(WebAppInfo.getAppZipFilePath(appInfo, baseDir));
			// A missing app zip leaves appUnzipSuccessed false, so the target folder is deleted
			// below and the task fails.
			if (WebAppInfo.checkWebAppFileExists(appZipFile.getPath())) {
				stats.start();
				appUnzipSuccessed = ZipUtils.unzip(appZipFile, WebAppInfo.getAppTargetFilePath(appInfo, baseDir));
				stats.stop();
				appTimeCost = stats.getTimeCost();
			}
			if (appInfo.getAppConfigUrl() != null) {
				File configZipFile = new File(WebAppInfo.getConfigZipFilePath(appInfo, baseDir));
				if (WebAppInfo.checkWebAppFileExists(configZipFile.getPath())) {
					stats.start();
					configUnzipSuccessed = ZipUtils.unzip(configZipFile, WebAppInfo.getConfigTargetFilePath(appInfo, baseDir));
					stats.stop();
					configTimeCost = stats.getTimeCost();
				}
			}
			// Deleting the target after a failed unzip keeps a partly extracted folder from being
			// left behind.
			if (!appUnzipSuccessed) {
				FileUtils.delete(WebAppInfo.getAppTargetFilePath(appInfo, baseDir));
			}
			if (appInfo.getAppConfigUrl() != null && !configUnzipSuccessed) {
				FileUtils.delete(WebAppInfo.getConfigTargetFilePath(appInfo, baseDir));
			}

			if (listener != null) {
				if (appUnzipSuccessed) {
					listener.logDecompressed(
							WebAppLogData.DownloadType.APP,
							WebAppInfo.getAppTargetFilePath(appInfo, baseDir), false);
					WebAppLogHelper.logDownloadTime(
							WebAppLogHelper.WebAppDownloadTimeType.WEBAPP_UNZIP_TIME,
							appTimeCost,
							appInfo.getAppId(),
							appInfo.getAppVersion(),
							WebAppLoadTimer.getFileSize(WebAppInfo.getAppTargetFilePath(appInfo, baseDir)));
				}
				if (appInfo.getAppConfigUrl() != null && configUnzipSuccessed) {
					listener.logDecompressed(
							WebAppLogData.DownloadType.CONFIG,
							WebAppInfo.getConfigTargetFilePath(appInfo, baseDir), false);
					WebAppLogHelper.logConfigDownloadTime(
							WebAppLogHelper.WebAppDownloadTimeType.WEBAPP_CONFIG_UNZIP_TIME,
							configTimeCost,
							appInfo.getAppConfigId(),
							WebAppLoadTimer.getFileSize(WebAppInfo.getConfigTargetFilePath(appInfo, baseDir)));
				}
			}

			// Example: with a config URL, an app that unzipped but a missing config zip gives
			// false; without a config URL only the app result counts.
			if (appInfo.getAppConfigUrl() == null) {
				return appUnzipSuccessed;
			} else {
				boolean success = appUnzipSuccessed && configUnzipSuccessed;
				return success;
			}
		}
		return false;
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// doInBackground returns a non-null Boolean, so unboxing success here cannot throw.
		if (listener != null && success) {
			listener.onResourceReady(appInfo);
		}
	}

	public WebAppDownloadTask(WebAppUnzipListener listener, String baseDir) {
		this.listener = listener;
		this.baseDir = baseDir;
	}

	/**
	 * onResourceReady is called only after a full success; logDecompressed is called once for each
	 * archive that unzipped.
	 */
	public interface WebAppUnzipListener {
		void onResourceReady(WebAppInfo info);
		void logDecompressed(WebAppLogData.DownloadType type, String targetFilePath, boolean hasExisted);
	}
}
