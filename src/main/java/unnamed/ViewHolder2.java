/*
 * Base for holders that fill themselves from a non-null view in bindView.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ViewHolder2
{
  protected abstract void bindView(@NonNull View paramView);
}
