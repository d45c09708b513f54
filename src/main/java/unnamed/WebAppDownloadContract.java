package unnamed;

import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;

public interface WebAppDownloadContract {
	interface ReadyCheck extends BaseView {
		boolean isReady();

		/** Loads the web app's local entry page. */
		void loadUrl(String url);

		/** Sends an event to the loaded page. */
		void emit(EventBean event);
	}

	/**
	 * An unzip listener that can also report whether it is offline.
	 */
	interface OfflineAwareListener extends WebAppDownloadTask.WebAppUnzipListener {
		boolean isOffline();
	}
}
