/*
 * Holds one node of a chapter tree: an id, its parent's id, display text and a list of child
 * chapters, so a single root chapter can describe a nested outline that OutlineTree walks.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class Chapter extends BaseData {
    int id;
    int parentId;
    /**
     * Null or empty for a leaf chapter; OutlineTree treats both cases as a leaf.
     */
    List<Chapter> children;
    String name;
    List<String> desc;
    String imageUrl;
    String shortName;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public List<Chapter> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public List<String> getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortName() {
        return shortName;
    }
}
