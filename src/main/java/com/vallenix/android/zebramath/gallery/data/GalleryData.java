/*
 * Fixed-capacity array of gallery items with a live count, read by the gallery pager through
 * getCount, getItem and indexOfItem. size starts at the capacity and drops by one on each
 * removeItem, while the slots past it keep stale copies.
 */
package com.vallenix.android.zebramath.gallery.data;

import com.zensazo.android.common.data.BaseData;

public class GalleryData extends BaseData {
    private GalleryItem[] items;
    private int size;
    /**
     * Serves both as the next free slot for addItem and as the page to open; after n adds it
     * equals n unless setIndex changes it.
     */
    private int index;

    public GalleryData() {
    }

    /**
     * Fixed capacity. addItem fills slots in order, starting at 0.
     */
    public GalleryData(int capacity) {
        this.size = capacity;
        this.items = new GalleryItem[capacity];
        this.index = 0;
    }

    public void addItem(GalleryItem galleryItem) {
        GalleryItem[] galleryItemArr = this.items;
        int i = this.index;
        galleryItemArr[i] = galleryItem;
        this.index = i + 1;
    }

    public int indexOfItem(GalleryItem galleryItem) {
        // Only the first size slots are searched, so stale copies past size are never matched.
        for (int i = 0; i < this.size; i++) {
            if (this.items[i].equals(galleryItem)) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return this.size;
    }

    public GalleryItem getItem(int position) {
        return this.items[position];
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Out-of-range position is ignored. Example: size 3 holding [a,b,c], remove 1 gives [a,c,c] with size
     * 2. The array keeps its length.
     */
    public void removeItem(int position) {
        if (this.size > 0 && position >= 0 && position < this.size) {
            for (int i = position; i < this.size - 1; i++) {
                this.items[i] = this.items[i + 1];
            }
            this.size--;
        }
    }
}
