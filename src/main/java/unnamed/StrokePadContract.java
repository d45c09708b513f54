package unnamed;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;

public interface StrokePadContract {
	interface StrokeActions {
		void clear();
		void addStroke(IStroke stroke);
	}

	/**
	 * An immutable pair of a stroke index and an enabled flag.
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

	/**
	 * Each default method maps one live input onto a consumer or action method, so implementers
	 * only supply setHeader, addPoints and addStroke.
	 */
	interface StrokeHandler extends BaseView, StrokeConsumer, StrokeActions {
		/** A live stroke's header starts the stroke being drawn. */
		default void showRealTimeStrokeHeader(StrokeHeader header) {
			setHeader(header);
		}

		/** Live points extend the stroke being drawn. */
		default void showRealTimeStroke(PointSequence points) {
			addPoints(points);
		}

		/**
		 * A lasso state goes through addStroke, so an implementation handles it like any other
		 * stroke.
		 */
		default void showLassoState(LassoState lassoState) {
			addStroke(lassoState);
		}
	}
}
