/*
 * Turns each data row of the header/footer adapter into a DividerWrapper around a subclass-built
 * item. Creation pairs createListItem with getDivider, and binding shows both dividers before it
 * delegates to bindListItem.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensazo.android.common.ui.list.DividerWrapper;
import com.zensazo.android.common.ui.list.ListDivider;

public abstract class DividedListAdapter<T> extends HeaderFooterAdapter2<T> {

    public DividedListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null by default, so the wrapper gets no divider unless a subclass overrides this.
     */
    @Nullable
    protected ListDivider getDivider() {
        return null;
    }

    @Override
    protected final View createContentView() {
        View listItem = createListItem();
        ListDivider divider = getDivider();
        return new DividerWrapper(context, listItem, divider);
    }

    @Override
    protected final void bindView(int position, View convertView) {
        // The cast relies on the base getView reusing a view only when its id equals
        // getItemViewId, the id it stamps on each wrapper made here.
        DividerWrapper wrapper = (DividerWrapper) convertView;

        showDivider(wrapper.getAboveDivider());
        bindListItem(position, wrapper.getListItem());
        showDivider(wrapper.getBelowDivider());
    }

    private static void showDivider(@Nullable ListDivider divider){
        if (divider == null) {
            return;
        }
        divider.setVisibility(View.VISIBLE);
    }

    protected abstract void bindListItem(int position, @NonNull View listItem);

    /**
     * user define list item
     */
    protected abstract View createListItem();


}
