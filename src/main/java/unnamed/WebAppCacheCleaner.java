/*
 * Background task that prunes one folder under the external cache. It deletes every subdirectory
 * and, only when removeOld is set, each .zip file last modified at least seven days ago. Any error
 * is logged, and the task returns null.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

public final class WebAppCacheCleaner {
	public static final class CleanWebAppDirTask extends AsyncTask<Void, Void, Void> {
		private String dirName;
		private boolean removeOld;

		@Override
		protected final Void doInBackground(Void... voids) {
			return cleanDirectory();
		}

		public CleanWebAppDirTask(String dirName, boolean removeOld) {
			this.dirName = dirName;
			this.removeOld = removeOld;
		}

		private Void cleanDirectory() {
			try {
				File dir = CacheDirectories.subdirOfExternalCache(this.dirName);
				if (dir.exists() && dir.isDirectory()) {
					File[] list = dir.listFiles();
					if (!ListUtils.isEmpty(list)) {
						for (File file : Arrays.asList(list)) {
							// Directories go regardless of removeOld. 86400000 ms is one day, so
							// the limit is 604800000 ms; a lastModified of 0, returned when the
							// time can't be read, never counts as old.
							boolean needRemove = file != null
									&& file.exists()
									&& (file.isDirectory()
										|| (file.getName().endsWith(".zip")
											&& this.removeOld
											&& file.lastModified() != 0
											&& System.currentTimeMillis() - file.lastModified() >= 86400000L * 7L));
							if (needRemove) {
								FileUtils.delete(file);
							}
						}
					}
				}
			} catch (Exception e) {
				Logger2.errorWithThrowable("cleanWebAppDir: Error", e);
			}
			return null;
		}
	}
}
