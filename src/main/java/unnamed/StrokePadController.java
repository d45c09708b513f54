package unnamed;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.engine.common.userdata.LassoState;
import com.vallenix.tutor.live.tutorial.StrokePad;

public final class StrokePadController implements StrokePadContract.StrokeHandler {
	private StrokePad pad;

	public StrokePadController(@NonNull StrokePad pad) {
		this.pad = pad;
	}

	@Override
	public final void clear() {
		// Zeroing undoneCount with the list keeps it within 0..strokes.size(), which UNDO relies
		// on.
		pad.strokes.clear();
		pad.undoneCount = 0;
		pad.composer = null;
		pad.lassoSelection = null;
		pad.redraw();
	}

	@Override
	public final void addStroke(IStroke stroke) {
		// finish a stroke that is still being composed
		if (pad.composer != null) {
			StrokeComposer composer = pad.composer;
			// A composer may be finished only once; finishing it again throws.
			if (composer.completed) {
				throw new IllegalStateException("composer has already been completed");
			}
			composer.completed = true;
			if (composer.pending != null) {
				composer.target.accept(composer.pending);
				composer.target.accept(composer.pending);
			}
			pad.composer = null;
		}
		switch (stroke.getStrokeType()) {
			case PEN:
			case CLEAR_SCREEN:
			case ERASE_STROKE:
				pad.drawStroke(stroke);
				return;
			case LASSO: {
				// Every lasso stroke drops the current selection first.
				pad.lassoSelection = null;
				boolean isLassoState = stroke instanceof LassoState;
				// A plain lasso stroke carrying a vector is drawn like a pen stroke instead of
				// becoming a selection.
				if (!isLassoState && stroke.getVector() != null) {
					pad.drawStroke(stroke);
					break;
				}
				// Strokes that are not LassoState always count as available.
				boolean available = !isLassoState || ((LassoState) stroke).isAvailable();
				pad.clearLasso();
				if (available) {
					pad.lassoSelection = new LassoSelection(stroke, StrokeStyles.get(1));
					pad.invalidate();
				}
				return;
			}
			case REDO:
				// Ignored when nothing is undone, so undoneCount never goes below zero.
				if (pad.undoneCount > 0) {
					pad.undoneCount--;
					pad.redraw();
				}
				return;
			case UNDO:
				// Capped at the stroke count, so extra UNDOs do nothing.
				if (pad.undoneCount < pad.strokes.size()) {
					pad.undoneCount++;
					pad.redraw();
				}
				return;
			default:
				break;
		}
	}

	@Override
	public final void setHeader(@NonNull StrokeHeader header) {
		pad.setHeader(header);
	}

	@Override
	public final void addPoints(@NonNull PointSequence points) {
		pad.addPoints(points);
	}
}
