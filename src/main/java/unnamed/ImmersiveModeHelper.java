/*
 * Puts a view's window into sticky immersive full screen on KitKat and later, hiding the status
 * and navigation bars while laying content out beneath them; null views and older versions are
 * left unchanged.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class ImmersiveModeHelper {
	public static void setImmersiveMode(View rootView) {
		if (rootView == null) return;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			flag = flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			rootView.setSystemUiVisibility(flag);
		}
	}
}
