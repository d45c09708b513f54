package com.vallenix.tutor.live.data.stroke;

import unnamed.PointXY;
import unnamed.StrokePoint;

/**
 * A stroke point in normalized coordinates; a plain point has the unit width.
 */
public class Point implements StrokePoint, PointXY {
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getWidth() {
        return 1.0f;
    }
}
