/*
 * Shows a whiteboard of strokes. Finished strokes go into an undoable history and are painted into
 * an offscreen bitmap the size of the view; a stroke that is still arriving is drawn live above
 * it. addStroke records an entry and then paints it on top of the bitmap or replays history,
 * depending on its type. setHeader begins a pending stroke and addPoints extends it. The top
 * undoCount history entries count as undone: replay skips them and the next addStroke throws them
 * away. Replay starts after the latest clear-screen entry, gathers erased ids and lasso offsets,
 * and then repaints the pen strokes that remain.
 */
package com.vallenix.tutor.live.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.Vector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import unnamed.ListUtils;
import unnamed.PointSequence;
import unnamed.PointXY;
import unnamed.StrokeComposer;
import unnamed.StrokeConsumer;
import unnamed.StrokeHeader;
import unnamed.StrokeRenderable;
import unnamed.StrokeRenderer2;
import unnamed.StrokeRendererFactory;

public class StrokePad extends View implements StrokeConsumer {

    /**
     * A history entry for one stroke.
     */
    final static class StrokeEntry {
        /** The stroke id. */
        private final long strokeId;
        /** The type. */
        private final StrokeType type;
        /** The stroke. */
        private final IStroke stroke;
        /** The renderable. */
        private final StrokeRenderable renderable;
        /** The related ids. */
        private final List<Long> relatedIds;

        /**
         * Instantiates a new stroke entry.
         *
         * @param stroke
         *            the stroke
         */
        public StrokeEntry(IStroke stroke) {
            this.strokeId = stroke.getStrokeId();
            this.type = stroke.getStrokeType();
            this.stroke = stroke;
            // Only pen strokes get a renderable, built with renderer code 0. Erase and lasso
            // entries keep the ids of the strokes they act on. Clear-screen and other types carry
            // neither, so code reading these fields must check the type first.
            switch (this.type) {
                case PEN:
                    this.renderable = new StrokeRenderer2(stroke, StrokeRendererFactory.create(0));
                    this.relatedIds = null;
                    break;
                case CLEAR_SCREEN:
                    this.renderable = null;
                    this.relatedIds = null;
                    break;
                case ERASE_STROKE:
                    this.renderable = null;
                    this.relatedIds = stroke.getRelatedStrokeIds();
                    break;
                case LASSO:
                    this.renderable = null;
                    this.relatedIds = stroke.getRelatedStrokeIds();
                    break;
                default:
                    this.renderable = null;
                    this.relatedIds = null;
            }
        }
    }

    /** The active layer. */
    public StrokeRenderable activeLayer;

    /**
     * The stroke being received point by point. Each setHeader replaces it, and onDraw paints it
     * above the bitmap on every frame.
     */
    public StrokeComposer pendingLayer;

    /** The bitmap. */
    private Bitmap bitmap;

    /** The paint. */
    private Paint paint;

    /** The erased ids. */
    private Set<Long> erasedIds = new HashSet<>();
    /** The lasso offsets. */
    private Map<Long, PointXY> lassoOffsets = new HashMap<>();

    /**
     * Index 0 is the oldest entry. undoCount must stay between 0 and history.size(), because
     * rebuildBitmap takes history.size() - undoCount - 1 as the last live index.
     */
    public Stack<StrokeEntry> history = new Stack<StrokeEntry>();
    /** The undo count. */
    public int undoCount = 0;

    /** The canvas. */
    private final Canvas canvas = new Canvas();

    public StrokePad(Context context) {
        this(context, null);
    }

    public StrokePad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokePad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rendering goes through the software layer, so drawing happens on the CPU.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cached pixels have the wrong size after a resize, so the old bitmap is freed and the
        // whole history is replayed into a new one. A zero width or height leaves bitmap null, and
        // painting then waits for a usable size.
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            canvas.setBitmap(null);
        }
        if (w > 0 && h > 0) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(this.bitmap);
            rebuildBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0, 0, null);
        }
        // Draw order is the cached bitmap first, then the pending stroke, then the active layer on
        // top.
        StrokeComposer pendingLayer = this.pendingLayer;
        if (pendingLayer != null)
            drawLayer(canvas, pendingLayer, null);

        StrokeRenderable activeLayer = this.activeLayer;
        if (activeLayer != null)
            drawLayer(canvas, activeLayer, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This rebuilds the bitmap that onDetachedFromWindow freed. History survives detaching, so
        // replay restores the picture.
        if (this.bitmap == null && getWidth() > 0 && getHeight() > 0) {
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(this.bitmap);
            rebuildBitmap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pixels are dropped on detach; history and undoCount are kept for the next
        // attach.
        if ((this.bitmap != null) && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
            canvas.setBitmap(null);
        }
    }

    /**
     * Adds the stroke.
     *
     * @param stroke
     *            the stroke
     */
    public final void addStroke(IStroke stroke) {
        // A new stroke first discards the undone entries, so they can no longer come back.
        discardUndone();
        history.push(new StrokeEntry(stroke));
        applyLast();
    }

    /**
     * Discard undone.
     */
    private void discardUndone() {
        while (this.undoCount > 0) {
            this.history.pop();
            this.undoCount--;
        }
    }

    private void applyLast() {
        // Without a bitmap the entry is still recorded, and it is painted by the replay that
        // follows the next bitmap creation.
        if (this.bitmap == null)
            return;
        StrokeEntry entry = history.peek();
        switch (entry.type) {
            case PEN: {
                if (this.bitmap != null) {
                    // A pen stroke is painted on top of the existing pixels, which avoids a full
                    // replay.
                    drawLayer(canvas, entry.renderable, null);
                    this.invalidate();
                }
                break;
            }
            case CLEAR_SCREEN: {
                // A clear-screen entry wipes the bitmap to transparent; earlier strokes stay in
                // history but lie before the replay start.
                this.bitmap.eraseColor(0);
                this.invalidate();
                break;
            }
            case ERASE_STROKE:
            case LASSO: {
                // Erasing and lasso moves change strokes that are already painted, so the whole
                // picture is rebuilt.
                rebuildBitmap();
                break;
            }
        }
    }

    public final void refresh() {
        rebuildBitmap();
    }

    public final void rebuildBitmap() {
        // Example: with 5 entries and undoCount 1, idx is 3. If entries 0 to 3 are pen a, clear,
        // pen b and erase of b, the backward scan stops at the clear entry, so fromIdx is 2. The
        // replay then collects b as erased and draws nothing.
        int idx = history.size() - undoCount - 1;
        // replay starts right after the most recent clear-screen entry
        int fromIdx = idx + 1;
        while (fromIdx > 0) {
            StrokeEntry entry = history.get(fromIdx - 1);
            if (entry.type == StrokeType.CLEAR_SCREEN)
                break;
            fromIdx--;
        }
        // Erasures and offsets are all collected before any drawing, so an erase or lasso later in
        // history still affects strokes drawn earlier in it. This step runs even when there is no
        // bitmap.
        erasedIds.clear();
        lassoOffsets.clear();
        for (int i = fromIdx; i <= idx; i++) {
            StrokeEntry entry = history.get(i);
            if (entry.type == StrokeType.ERASE_STROKE) {
                erasedIds.addAll(entry.relatedIds);
            } else if (entry.type == StrokeType.LASSO && !ListUtils.isEmpty(entry.relatedIds)) {
                for (Long strokeId : entry.relatedIds) {
                    // Repeated lasso moves of the same stroke are combined through Vector.add with
                    // the offset stored so far, which is null on the first move.
                    lassoOffsets.put(strokeId, Vector.add(lassoOffsets.get(strokeId),
                            entry.stroke.getVector()));
                }
            }
        }
        if (this.bitmap == null)
            return;
        this.bitmap.eraseColor(0);
        for (int i = fromIdx; i <= idx; i++) {
            StrokeEntry entry = history.get(i);
            if (entry.type != StrokeType.ERASE_STROKE && entry.type != StrokeType.LASSO
                    && !erasedIds.contains(entry.strokeId)) {
                PointXY offset = lassoOffsets.get(entry.strokeId);
                // The offset is null for strokes that were never lassoed, and drawLayer then
                // treats it as zero.
                drawLayer(canvas, entry.renderable, offset);
            }
        }
        this.invalidate();
    }

    /**
     * The offset is a fraction of the view size, while the layer is scaled from design units. For
     * example, an x offset of 0.1 on a 1000-pixel view shifts the stroke 100 pixels; a 500-unit
     * design width then scales by 2. The translation comes before the scale, so the offset is not
     * multiplied by it.
     */
    private void drawLayer(Canvas canvas, StrokeRenderable layer, PointXY offset) {
        final float w = this.getWidth();
        final float h = this.getHeight();
        final float x = offset != null ? offset.getX() : 0;
        final float y = offset != null ? offset.getY() : 0;
        canvas.save();
        canvas.translate(x * w, y * h);
        canvas.scale(w * 1f / layer.getDesignWidth(), h * 1f / layer.getDesignHeight());
        layer.draw(canvas, paint);
        canvas.restore();
    }

    @Override
    public final void setHeader(@NonNull StrokeHeader header) {
        // The renderer is chosen from the header, and the new composer replaces any earlier
        // pending stroke.
        int type = StrokeRendererFactory.strokeTypeCode(header);
        pendingLayer = new StrokeComposer(StrokeRendererFactory.create(type));
        pendingLayer.setHeader(header);
    }

    @Override
    public final void addPoints(@NonNull PointSequence points) {
        // Points that arrive before any setHeader are dropped.
        StrokeComposer pendingLayer = this.pendingLayer;
        if (pendingLayer != null) {
            pendingLayer.addPoints(points);
            this.invalidate();
        }
    }
}
