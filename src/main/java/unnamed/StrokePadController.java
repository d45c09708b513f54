/*
 * Applies stroke commands to a StrokePad by editing its fields directly: history, undo count, the
 * pending composer and the active lasso layer. Each addStroke first closes any stroke still being
 * composed and then dispatches on stroke type. Live headers and points are passed straight to the
 * pad.
 */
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
		// Resetting undoCount along with history keeps it within 0..history.size(), which the UNDO
		// and REDO bounds rely on.
		pad.history.clear();
		pad.undoCount = 0;
		pad.pendingLayer = null;
		pad.activeLayer = null;
		pad.rebuildBitmap();
	}

	@Override
	public final void addStroke(IStroke stroke) {
		// finish a stroke that is still being composed
		if (pad.pendingLayer != null) {
			StrokeComposer composer = pad.pendingLayer;
			// A composer may be finished only once; ended is set before pendingLayer is dropped.
			if (composer.ended) {
				throw new IllegalStateException("composer has already been completed");
			}
			composer.ended = true;
			if (composer.lastPoint != null) {
				composer.renderer.addPoint(composer.lastPoint);
				composer.renderer.addPoint(composer.lastPoint);
			}
			pad.pendingLayer = null;
		}
		switch (stroke.getStrokeType()) {
			case PEN:
			case CLEAR_SCREEN:
			case ERASE_STROKE:
				pad.addStroke(stroke);
				return;
			case LASSO: {
				// Every lasso clears the current selection layer first.
				pad.activeLayer = null;
				boolean isLassoState = stroke instanceof LassoState;
				// A plain lasso stroke with a vector is stored like a pen stroke; a LassoState or
				// a vectorless lasso only updates the overlay.
				if (!isLassoState && stroke.getVector() != null) {
					pad.addStroke(stroke);
					break;
				}
				// A stroke that is not a LassoState reaching here has no vector and counts as
				// available; an unavailable LassoState leaves the overlay cleared.
				boolean available = !isLassoState || ((LassoState) stroke).isAvailable();
				pad.invalidate();
				if (available) {
					pad.activeLayer = new StrokeRenderer2(stroke, StrokeRendererFactory.create(1));
					pad.invalidate();
				}
				return;
			}
			case REDO:
				// undoCount stays within 0..history.size(): REDO lowers it and UNDO raises it,
				// each followed by a rebuild, and a command at its bound is ignored. Example: 3
				// strokes with undoCount 3 makes UNDO do nothing.
				if (pad.undoCount > 0) {
					pad.undoCount--;
					pad.rebuildBitmap();
				}
				return;
			case UNDO:
				if (pad.undoCount < pad.history.size()) {
					pad.undoCount++;
					pad.rebuildBitmap();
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
