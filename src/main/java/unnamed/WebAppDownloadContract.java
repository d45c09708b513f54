package unnamed;

public interface WebAppDownloadContract {
	interface ReadyCheck extends BaseView {
		boolean isReady();

		/** Loads the web app's local entry page. */
		void loadUrl(String url);
	}

	/**
	 * An unzip listener that can also report whether it is offline.
	 */
	interface OfflineAwareListener extends WebAppDownloadTask.WebAppUnzipListener {
		boolean isOffline();
	}
}
