/*
 * Defines the contract for one stroke: its points as an iterable of T, an id, a vector, related
 * stroke ids, its StrokeType and color. Also holds a pen enum that maps wire integers to Android
 * colors.
 */
package com.vallenix.tutor.live.data.stroke;

import android.graphics.Color;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PointXY;

/**
 * 一个笔画数据的抽象结构类
 */
public interface IStroke<T> {

    enum PEN_TYPE {
        PEN_NONE(0, Color.GREEN),
        PEN_RED(1, Color.RED),
        PEN_GREEN(2, Color.GREEN),
        PEN_BLUE(3, Color.BLUE);

        private final int value;
        private final int color;

        PEN_TYPE(int value, int color) {
            this.value = value;
            this.color = color;
        }
        public final int toInt() {
            return value;
        }

        public final int getColor() {
            return color;
        }
        /**
         * Unknown numbers fall back to PEN_NONE, so fromInt(9) gives PEN_NONE, whose color is
         * Color.GREEN like PEN_GREEN.
         */
        public static PEN_TYPE fromInt(int n) {
            PEN_TYPE pentype = INT2VALUE.get(n);
            return pentype == null ? PEN_NONE : pentype;
        }


        private static final Map<Integer, PEN_TYPE > INT2VALUE = new HashMap<>();
        static {
            // The map is filled here, after the constants exist, because an enum constructor may
            // not touch this static map.
            for (PEN_TYPE e : values()) INT2VALUE.put(e.toInt(), e);
        }
    }

    /**
     * 笔迹的点阵
     * 可以通过{@link Iterable#iterator()}遍历
     */
    Iterable<T> toPenPointIterable();

    PointXY getVector();

    long getStrokeId();

    /**
     * 笔迹的类型
     */
    StrokeType getStrokeType();

    /**
     * 笔迹的颜色
     */
    int getColor();

    List<Long> getRelatedStrokeIds();
}
