/*
 * Tests a point against a view's hit rectangle; Rect.contains counts the right and bottom edges as
 * outside.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils2
{
    // 坐标x, y是相对于父容器的坐标
    public static boolean isPointInView(View view, int x, int y)
    {
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains(x, y);
    }
}
