/*
 * Detects new screenshots by watching a media content URI. On each change notification the inner
 * observer reads the newest image row and calls the listener only when all of these hold: the file
 * is non-empty, it was taken within five seconds, its bounds decode as positive when its extension
 * maps to JPEG, PNG or WebP, its path contains a screenshot folder name, and it differs from the
 * last path reported. The outer class holds the context used for the query and the listener to
 * call.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public final class ScreenshotObserver {
	public Context context;
	public ContentObserver observer;
	public OnScreenshotListener listener;
	/**
	 * Each name is matched as a substring anywhere in the path, so "/DCIM/Screenshots/a.png"
	 * matches.
	 */
	private static final String[] screenshotDirs = new String[]{
		"Screenshots", "screenshots", "截屏", "screenshortcut"
	};

	public interface OnScreenshotListener {
		void onScreenshotTaken();
	}

	/**
	 * Only the file path and capture time are read; DATE_TAKEN is in milliseconds, the same unit
	 * as currentTimeMillis in the age check.
	 */
	private static final String[] projectionColumns = {
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.DATE_TAKEN
	};

	public ScreenshotObserver(Context context) {
		this.context = context;
	}

	public final class ScreenshotContentObserver extends ContentObserver {
		private String lastPath;
		private Uri uri;

		public ScreenshotContentObserver(Uri uri) {
			// new Handler() binds to the looper of the constructing thread, so onChange runs
			// there; constructing it on a thread without a looper throws.
			super(new Handler());
			this.uri = uri;
		}

		@Override
		public final void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Cursor cursor = null;
			try {
				// The sort string appends "limit 1" so the provider returns only the newest row by
				// date_added.
				cursor = context.getContentResolver().query(uri, projectionColumns,
						null, null, "date_added DESC limit 1");
				if (cursor != null && cursor.moveToFirst()) {
					int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
					String path = cursor.getString(dataIndex);
					long dateTaken = cursor.getLong(dateIndex);
					// only non-empty files taken within the last 5 seconds count
					boolean ok = false;
					if (!TextUtils.isEmpty(path)) {
						File file = new File(path);
						ok = file.exists() && file.length() != 0;
						// Example: taken at 1000 ms and checked at 7000 ms gives 6000 > 5000, so
						// the file is rejected.
						if (ok && System.currentTimeMillis() - dateTaken > 5000) {
							ok = false;
						}
					}
					if (ok) {
						// lastIndex > 0 rejects paths with no dot or only a leading dot. A
						// trailing dot gives an empty extension, the MIME lookup then matches none
						// of the three types, and ok stays true without a decode check.
						int lastIndex = path.lastIndexOf(".");
						String ext = "";
						if (lastIndex > 0 && lastIndex < path.length()) {
							ext = path.substring(lastIndex + 1);
						}
						String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
						if (TextUtils.equals("image/jpeg", mimeType) ||
								TextUtils.equals("image/png", mimeType) ||
								TextUtils.equals("image/webp", mimeType)) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// inJustDecodeBounds reads only the dimensions without allocating
							// pixels; a file that fails to decode leaves non-positive sizes and is
							// rejected.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);
							ok = (options.outWidth > 0 && options.outHeight > 0);
						}
					}
					if (ok && isScreenshotPath(path)) {
						// Several change notifications can report the same newest file, so
						// comparing with lastPath makes the listener fire once per path.
						if (!TextUtils.equals(path, lastPath)) {
							lastPath = path;
							if (listener != null) {
								listener.onScreenshotTaken();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		private boolean isScreenshotPath(String path) {
			for (int i = 0; i < screenshotDirs.length; i++) {
				if (path.contains(screenshotDirs[i])) return true;
			}
			return false;
		}
	}
}
