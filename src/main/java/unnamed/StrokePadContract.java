package unnamed;

import com.vallenix.tutor.live.data.stroke.IStroke;

public interface StrokePadContract {
	interface StrokeActions {
		void clear();
		void addStroke(IStroke stroke);
	}

	/**
	 * Pairs a stroke index with an enabled flag; neither changes after construction here.
	 */
	final class StrokeIndexFlag {
		private int index;
		private boolean enabled;

		public StrokeIndexFlag(int index, boolean enabled) {
			this.index = index;
			this.enabled = enabled;
		}

		public final int getIndex() {return index;}
		public final boolean isEnabled() {return enabled;}
	}

	interface StrokeHandler extends BaseView, StrokeConsumer, StrokeActions {}
}
