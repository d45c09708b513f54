package com.vallenix.tutor.live.data.stroke;

import unnamed.PointXY;

/**
 * A displacement of a stroke in normalized coordinates.
 */
public class Vector extends Point {

    public Vector(float x, float y) {
        super(x, y);
    }

    /** The sum of two displacements; a null one counts as no displacement. */
    public static Vector add(PointXY a, PointXY b) {
        float x = (a != null ? a.getX() : 0) + (b != null ? b.getX() : 0);
        float y = (a != null ? a.getY() : 0) + (b != null ? b.getY() : 0);
        return new Vector(x, y);
    }
}
