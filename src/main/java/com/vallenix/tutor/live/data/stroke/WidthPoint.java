/*
 * A point whose width fades to zero over the 1500 ms after it is constructed.
 */
package com.vallenix.tutor.live.data.stroke;

public class WidthPoint extends Point {
    private float width = -1.0f;
    private long startTime = 0;
    private long endTime = 0;
    public WidthPoint(float x, float y) {
        super(x, y);
        width = 1.0f;
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis() + 1500;
    }

    public WidthPoint(float x, float y, float width) {
        super(x, y);
        this.width = width;
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis() + 1500;
    }

    @Override
    public float getWidth() {
        // Each call shrinks the stored width again: width 1.0 read 750 ms in becomes 0.5, and a
        // second read at that moment gives 0.25.
        width = width * (float)(endTime - System.currentTimeMillis())/1500f;
        return width > 0 ? width : 0;
    }
}
