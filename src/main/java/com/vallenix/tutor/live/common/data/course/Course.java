/*
 * Subject record holding id, name and prefix, plus a nested enum that maps numeric subject ids to
 * constants through a lookup map built once when the enum loads.
 */
package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.HashMap;

/**
 * 辅导科目信息：比如高中数学
 */
public class Course extends BaseData {
    public enum CourseType {
        CZ_SHUXUE(2),
        CZ_WULI(4),
        CZ_HUAXUE(5);

        private int id;

        CourseType(int id) {
            this.id = id;
        }

        /**
         * Filled by the static block below from every constant, keyed by its id; a repeated id
         * would overwrite the earlier constant.
         */
        private static HashMap<Integer, CourseType> INT2ENUM = new HashMap<>();

        static {
            for (CourseType e : values()) {
                INT2ENUM.put(e.getId(), e);
            }
        }

        /**
         * Returns null for an id with no constant, for example fromId(3).
         */
        public static CourseType fromId(int id) {
            return INT2ENUM.get(id);
        }

        public final int getId() {
            return id;
        }
    }

    public int id;
    public String name;

    public String prefix;

    public Course(int id, String name, String prefix) {
        this.id = id;
        this.name = name;
        this.prefix = prefix;
    }

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }
}
