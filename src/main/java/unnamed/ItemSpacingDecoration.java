/*
 * Offsets RecyclerView items by half the configured spacing on each side that faces another item,
 * leaving outer edges at zero, so neighbours end up one full spacing apart. Linear and grid
 * layouts are both handled, with grid row membership worked out from span sizes. Leading and
 * trailing sides are swapped for reversed or right-to-left layouts. The boolean fields are
 * recomputed on every getItemOffsets call and serve only as scratch state.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private boolean horizontal;
    private boolean vertical;
    public int spacing;
    private boolean isFirst;
    private boolean isLast;
    private boolean isGrid;
    private boolean isFirstInRow;
    private boolean isLastInRow;
    private boolean inFirstRow;
    private boolean inLastRow;

    public ItemSpacingDecoration() {
        this.setSpacing(0);
    }

    public final void setSpacing(@Px int spacing) {
        this.spacing = spacing;
    }

    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.setEmpty();
        int itemPosition = parent.getChildAdapterPosition(view);
        // An item with no adapter position (-1) keeps the empty offsets set above.
        if (itemPosition != -1) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int itemCount = parent.getAdapter().getItemCount();
            this.isFirst = itemPosition == 0;
            this.isLast = itemPosition == itemCount - 1;
            this.horizontal = layoutManager.canScrollHorizontally();
            this.vertical = layoutManager.canScrollVertically();
            this.isGrid = layoutManager instanceof GridLayoutManager;
            int spanIndex;
            int i;
            if (this.isGrid) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                int spanSize = lookup.getSpanSize(itemPosition);
                int spanCount = gridLayoutManager.getSpanCount();
                spanIndex = lookup.getSpanIndex(itemPosition, spanCount);
                // For example, with spanCount 3, an item of span size 1 at span index 2 gives 2 +
                // 1 == 3, so it is last in its row.
                this.isFirstInRow = spanIndex == 0;
                this.isLastInRow = spanIndex + spanSize == spanCount;
                boolean ok = true;
                i = 0;

                int sum;
                // Sums span sizes from item 0 through this item, and the item is in the first row
                // if they still fit in spanCount. With three spans and single-span items,
                // positions 0 to 2 fit, and position 3 reaches 4.
                for (sum = 0; i <= itemPosition; ++i) {
                    sum += lookup.getSpanSize(i);
                    if (sum > spanCount) {
                        ok = false;
                        break;
                    }
                }

                this.inFirstRow = ok;
                if (this.inFirstRow) {
                    this.inLastRow = false;
                } else {
                    ok = true;

                    // Walks backwards from the last item down to this one, summing spans, and the
                    // item is in the last row if they fit. itemCount serves as the cursor here, so
                    // it no longer holds the item count after this loop.
                    for (sum = 0; itemPosition <= itemCount - 1; --itemCount) {
                        sum += lookup.getSpanSize(itemCount - 1);
                        if (sum > spanCount) {
                            ok = false;
                            break;
                        }
                    }

                    this.inLastRow = ok;
                }
            }

            boolean start;
            if (this.isGrid) {
                // In a grid, a horizontal layout spaces between rows and a vertical one between
                // spans in a row; a linear list only adds space along its scroll axis.
                start = this.horizontal && !this.inFirstRow || this.vertical && !this.isFirstInRow;
            } else {
                start = this.horizontal && !this.isFirst;
            }

            boolean end;
            if (this.isGrid) {
                end = this.horizontal && !this.inLastRow || this.vertical && !this.isLastInRow;
            } else {
                end = this.horizontal && !this.isLast;
            }

            boolean top;
            if (this.isGrid) {
                top = this.horizontal && !this.isFirstInRow || this.vertical && !this.inFirstRow;
            } else {
                top = this.vertical && !this.isFirst;
            }

            boolean bottom;
            if (this.isGrid) {
                bottom = this.horizontal && !this.isLastInRow || this.vertical && !this.inLastRow;
            } else {
                bottom = this.vertical && !this.isLast;
            }

            boolean reverse = layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getReverseLayout();

            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean rtl = layoutManager.getLayoutDirection() == 1;

            // A right-to-left horizontal layout inverts the reverse setting
            boolean justifyPatched = this.horizontal && rtl ? !reverse : reverse;
            // For a reversed vertical list, top and bottom swap, so the first item, drawn at the
            // bottom, gets its gap on top where its neighbour sits.
            if (justifyPatched) {
                boolean swapped;
                if (this.horizontal) {
                    swapped = start;
                    start = end;
                    end = swapped;
                } else {
                    swapped = top;
                    top = bottom;
                    bottom = swapped;
                }
            }

            // Integer division halves the spacing; e.g. spacing 9 gives 4 per side and 8 between
            // neighbours.
            i = this.spacing / 2;
            outRect.right = end ? i : 0;
            outRect.left = start ? i : 0;
            outRect.top = top ? i : 0;
            outRect.bottom = bottom ? i : 0;
        }
    }
}
