/*
 * Reports whether an object is non-null; a null throws AssertionError in debug builds, and
 * otherwise it is logged and gives false.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

public final class Assertions {
	public static boolean assertNotNull(Object object) {
		if (object != null) {
			return true;
		} else {
			if (LiveAndroid.getConfig().isDebug()) {
				throw new AssertionError();
			} else {
				Logger2.error("assert error");
				return false;
			}
		}
	}
}
