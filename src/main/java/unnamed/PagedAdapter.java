/*
 * RecyclerView adapter keeping a bounded window of items in a map keyed by consecutive integers
 * from firstKey to nextKey minus one; evicting advances firstKey, so positions stay zero-based.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class PagedAdapter<T> extends RecyclerView.Adapter {
    protected HashMap<Integer, T> items = new HashMap<>(128);
    protected int nextKey = 0;
    protected int firstKey = 0;

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(getItem(position));
    }

    /**
     * Example: with firstKey 3, position 2 reads key 5.
     */
    protected final T getItem(int position) {
        return this.items.get(Integer.valueOf(this.firstKey + position));
    }

    @Override
    public int getItemCount() {
        return size();
    }

    public final int size() {
        return this.items == null ? 0 : this.items.size();
    }

    protected abstract int typeOf(T specificMessage);

    private void evictOldest() {
        this.items.remove(Integer.valueOf(this.firstKey));
        this.firstKey++;
    }

    /**
     * History items are capped at 500 and live ones at 700; at the cap the oldest item is evicted
     * before the new one takes the next key.
     */
    public final void add(T item, boolean isHistory) {
        if (isHistory) {
            if (this.items.size() >= 500) {
                evictOldest();
            }
        } else if (this.items.size() >= 700) {
            evictOldest();
        }
        int key = this.nextKey;
        this.nextKey = key + 1;
        this.items.put(Integer.valueOf(key), item);
    }

    /**
     * Evicts oldest items until 500 remain, e.g. 700 items lose the 200 lowest keys.
     */
    public final void trimToLimit() {
        if (this.items.size() > 500) {
            int toClear = this.items.size() - 500;
            for (int i = 0; i < toClear; i++) {
                evictOldest();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }
}
